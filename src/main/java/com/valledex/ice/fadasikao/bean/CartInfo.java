/*
 * Groups one store's entries: the store_id, gys_id and shop_name Strings, a List of Goods and an
 * int pro_select, each with plain accessors that store and return values unchanged.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class CartInfo {
    private String store_id;
    private String gys_id;
    private List<Goods> goods;
    /**
     * pro_select is a primitive int, so it reads 0 until setPro_select is called.
     */
    private int pro_select;


    private String shop_name;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setGys_id(String gys_id) {
        this.gys_id = gys_id;
    }

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show through getGoods.
     */
    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getGys_id() {
        return gys_id;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getPro_select() {
        return pro_select;
    }

    public void setPro_select(int pro_select) {
        this.pro_select = pro_select;
    }
}
