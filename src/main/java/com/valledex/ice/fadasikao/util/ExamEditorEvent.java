package com.valledex.ice.fadasikao.util;

/**
 * Event object carrying a single message string for the exam editor.
 */
public class ExamEditorEvent {
    private String mMsg;

    public ExamEditorEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
