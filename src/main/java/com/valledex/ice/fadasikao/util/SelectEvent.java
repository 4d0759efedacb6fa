/*
 * Carries a selection string and, through the two-argument constructor, a question number; the
 * one-argument constructor leaves question_num at zero.
 */
package com.valledex.ice.fadasikao.util;

public class SelectEvent {
    private String select;

    public SelectEvent(String select) {
        this.select = select;
    }
    private int question_num;

    public SelectEvent(String select, int question_num) {
        this.question_num = question_num;
        this.select = select;
    }

    public String getSelect() {
        return select;
    }

    public int getQuestion_num() {
        return question_num;
    }
}
