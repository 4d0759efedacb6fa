/*
 * Carries a store id and an optional message to its receiver; the one-argument constructor leaves
 * mMsg null, so getMsg then returns null.
 */
package com.valledex.ice.fadasikao.util;

public class FenXiaoEvent {
    private String mMsg;
    private String store_id;

    public FenXiaoEvent(String msg, String store_id) {
        mMsg = msg;
        this.store_id = store_id;
    }
    public FenXiaoEvent( String store_id) {
        this.store_id = store_id;
    }
    public String getMsg() {
        return mMsg;
    }

    public String getStore_id() {
        return store_id;
    }
}
