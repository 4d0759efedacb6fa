/*
 * Builds a list of single-id entries. Code can assemble the list and read it back through matching
 * setters and getters.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * A list of store ids, each entry holding one id.
 */
public class Store_Id {
    public List<StoreId> store_id;

    public void setStore_id(List<StoreId> store_id) {
        this.store_id = store_id;
    }

    public List<StoreId> getStore_id() {
        return store_id;
    }

    public static class StoreId {

        public String store_id;

        /**
         * This is the only constructor and it takes the id, so new StoreId() with no argument does
         * not compile.
         */
        public StoreId(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_id() {
            return this.store_id;
        }
    }
}
