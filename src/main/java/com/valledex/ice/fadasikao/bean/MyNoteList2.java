/*
 * Plain holder for the id and title of one question in a group, both strings with getters and
 * setters.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 笔记/收藏/错题组里的一道题
 */
public class MyNoteList2 {
    private String question_id;
    private String question_title;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }
}
