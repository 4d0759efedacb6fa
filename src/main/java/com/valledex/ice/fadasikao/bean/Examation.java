/*
 * Holds one exam question as seven strings, each set and read through plain accessors with no
 * validation, so an unset field reads as null.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 课详详情模拟考试
 */
public class Examation {
    private String id;
    /**
     * question_type is text, so a check against a type must compare strings, not numbers.
     */
    private String question_type;
    private String question_title;
    /**
     * question_select is one string, and nothing here splits it into parts.
     */
    private String question_select;
    /**
     * Answers are plain strings, so comparing question_answer with error_answer or with other
     * input needs equals, since == compares object identity.
     */
    private String question_answer;
    private String question_describe;
    private String error_answer;

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public void setQuestion_select(String question_select) {
        this.question_select = question_select;
    }

    public void setQuestion_answer(String question_answer) {
        this.question_answer = question_answer;
    }

    public void setQuestion_describe(String question_describe) {
        this.question_describe = question_describe;
    }

    public void setError_answer(String error_answer) {
        this.error_answer = error_answer;
    }

    public String getId() {
        return id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public String getQuestion_select() {
        return question_select;
    }

    public String getQuestion_answer() {
        return question_answer;
    }

    public String getQuestion_describe() {
        return question_describe;
    }

    public String getError_answer() {
        return error_answer;
    }
}
