/*
 * Holds cart totals next to the list of CartInfo entries: sumCount and sum_money, plus a second
 * pair, sl_sumCount and sl_sum_money, each with a setter and getter. The totals are stored as set
 * and are not computed from cartInfo here, so nothing recomputes them when the list changes.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCartProduct implements Serializable{
    private int sumCount;
    private double sum_money;
    private int sl_sumCount;
    private double sl_sum_money;
    private List<CartInfo> cartInfo;

    public void setCartInfo(List<CartInfo> cartInfo) {
        this.cartInfo = cartInfo;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setSum_money(double sum_money) {
        this.sum_money = sum_money;
    }

    public void setSl_sumCount(int sl_sumCount) {
        this.sl_sumCount = sl_sumCount;
    }

    public void setSl_sum_money(double sl_sum_money) {
        this.sl_sum_money = sl_sum_money;
    }

    public List<CartInfo> getCartInfo() {
        return cartInfo;
    }

    public int getSumCount() {
        return sumCount;
    }

    public double getSum_money() {
        return sum_money;
    }

    public int getSl_sumCount() {
        return sl_sumCount;
    }

    public double getSl_sum_money() {
        return sl_sum_money;
    }
}
