/*
 * Holds one cart line for a single SKU: identifiers, spec text, unit price, line subtotal,
 * quantity, image path, title and two selection markers. All are plain fields read and written
 * through accessors, and the class implements Serializable so instances can go through Java
 * serialization.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;

public class Goods  implements Serializable {
    private String cart_proid;
    private String skn_id;
    private String specifications;
    /**
     * Unit price as a double; nothing in this class ties it to subtotal.
     */
    private double sell_price;
    private String limit_tipinfo;
    /**
     * Stored as given: no method derives it from sell_price and shop_count, so whoever changes
     * either must also set this, e.g. 2 items at 9.5 need a subtotal of 19.0 set by hand.
     */
    private double subtotal;
    private int sku_id;
    private String pic_path;
    private String title;
    /**
     * Quantity as an int with no bound enforced; zero or negative values are kept unchanged.
     */
    private int shop_count;
    /**
     * Boolean selection marker exposed as isSelected() and setIsSelected; it and pro_select are
     * separate fields that no code here keeps in step.
     */
    private boolean isSelected;
    private int pro_select;

    public void setCart_proid(String cart_proid) {
        this.cart_proid = cart_proid;
    }

    public void setSkn_id(String skn_id) {
        this.skn_id = skn_id;
    }

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    public void setLimit_tipinfo(String limit_tipinfo) {
        this.limit_tipinfo = limit_tipinfo;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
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

    public void setShop_count(int shop_count) {
        this.shop_count = shop_count;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getCart_proid() {
        return cart_proid;
    }

    public String getSkn_id() {
        return skn_id;
    }

    public double getSell_price() {
        return sell_price;
    }

    public String getLimit_tipinfo() {
        return limit_tipinfo;
    }

    public double getSubtotal() {
        return subtotal;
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

    public int getShop_count() {
        return shop_count;
    }

    public String getSpecifications() {
        return specifications;
    }

    public int getPro_select() {
        return pro_select;
    }

    public void setPro_select(int pro_select) {
        this.pro_select = pro_select;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
