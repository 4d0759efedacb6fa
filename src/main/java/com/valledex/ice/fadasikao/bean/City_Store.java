/*
 * Wraps a single store_id String; its only constructor requires that value, so no no-argument
 * constructor exists, although setStore_id can replace the value afterwards.
 */
package com.valledex.ice.fadasikao.bean;

public class City_Store {
    private String store_id;

    public City_Store(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_id() {
        return store_id;
    }
}
