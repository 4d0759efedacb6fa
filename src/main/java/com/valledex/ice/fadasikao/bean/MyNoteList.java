/*
 * Holds one group's name and its questions as raw JSON text; the id can only be set, and nothing
 * here parses the JSON.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 笔记/收藏/错题的一组；question为该组试题的JSON文本
 */
public class MyNoteList {
    private String id;
    private String name;
    private String question;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
