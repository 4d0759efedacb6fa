/*
 * Describes one recommended product, with its ids, store id, price, image path, title and a list
 * of Group tags, each behind a setter and getter.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class ShopcartRecommend {
    /**
     * skn_id and sku_id are ints here and read 0 when unset, while store_id is a String and reads
     * null.
     */
    private int skn_id;
    private String store_id;
    private List<Group> protag;
    /**
     * sell_price is a double, so it holds a binary floating-point value and reads 0.0 when unset.
     */
    private double sell_price;
    private int sku_id;
    private String pic_path;
    private String title;

    public void setSkn_id(int skn_id) {
        this.skn_id = skn_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setProtag(List<Group> protag) {
        this.protag = protag;
    }

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSkn_id() {
        return skn_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public List<Group> getProtag() {
        return protag;
    }

    public double getSell_price() {
        return sell_price;
    }

    public int getSku_id() {
        return sku_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getTitle() {
        return title;
    }

}
