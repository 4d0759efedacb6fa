/*
 * Carries only a store id, fixed at construction, with no message.
 */
package com.valledex.ice.fadasikao.util;

public class FenXiaoEvent1 {
    private String store_id;

    public FenXiaoEvent1(String store_id) {
        this.store_id = store_id;
    }
    public String getStore_id() {
        return store_id;
    }
}
