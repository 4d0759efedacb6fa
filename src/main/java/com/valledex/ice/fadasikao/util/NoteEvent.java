/*
 * Pairs a boolean flag with an int id; getMsg boxes the flag into a Boolean.
 */
package com.valledex.ice.fadasikao.util;

public class NoteEvent {
    private boolean msg;
   private int id;
    public int getId() {
        return id;
    }

    public NoteEvent(boolean msg, int id) {
        this.msg = msg;
        this.id = id;
    }
    public Boolean getMsg() {
        return msg;
    }
}
