/*
 * Immutable carrier of a single message string, set at construction.
 */
package com.valledex.ice.fadasikao.util;

public class CommentEvent {

    private String msg;

    public CommentEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
