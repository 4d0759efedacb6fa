package com.valledex.ice.fadasikao.util;

/**
 * Event object carrying the saved note text of one question from the exam editor.
 */
public class ExamEditorEvent {
    private String mMsg;
    private String mQuestionId;

    public ExamEditorEvent(String msg, String questionId) {
        mMsg = msg;
        mQuestionId = questionId;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getQuestionId() {
        return mQuestionId;
    }
}
