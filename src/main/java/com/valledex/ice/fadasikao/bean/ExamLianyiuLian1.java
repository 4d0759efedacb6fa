/*
 * Holds one practice subject: an id that can only be set, a name, and its sections as raw JSON
 * text for the caller to parse.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 练一练的科目；section为其章节的JSON文本
 */
public class ExamLianyiuLian1 {
    private String id;
    private String name;
    private String section;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
