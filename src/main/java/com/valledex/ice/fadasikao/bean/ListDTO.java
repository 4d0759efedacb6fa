/*
 * Holds one practice chapter: its title text, a free flag, and two lists of knowledge point names
 * and ids. The id can only be set.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.ArrayList;

/**
 * 练一练的一章：章名及其知识点的名称和id（下标对应）
 */
public class ListDTO {
    private int id;
    private String content;
    private ArrayList<String> lists;
    private ArrayList<String> list_id;
    /**
     * A String rather than a boolean, so callers compare its text.
     */
    private String is_free;

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getLists() {
        return lists;
    }

    public void setLists(ArrayList<String> lists) {
        this.lists = lists;
    }

    public ArrayList<String> getList_id() {
        return list_id;
    }

    public void setList_id(ArrayList<String> list_id) {
        this.list_id = list_id;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }
}
