package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * The list is typed as Store_Id, not the nested StoreId, so it holds objects of this same outer
 * class.
 */
public class Store_Id {
    public List<Store_Id> store_id;

    public void setStore_id(List<Store_Id> store_id) {
        this.store_id = store_id;
    }

    public List<Store_Id> getStore_id() {
        return store_id;
    }

    /**
     * Holds a single store id. The constructor requires an id, so this class has no no-argument
     * constructor.
     */
    public static class StoreId {

        public String store_id;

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
