/*
 * Gathers the figures and lists for one order confirmation: an item count, three money amounts,
 * grouped cart entries, and address and card lists. The class and its CartInfo are both
 * Serializable, so the whole graph can be written to a stream. Each value comes in through a
 * setter and leaves through a getter, with no calculation.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;
import java.util.List;

/**
 *     确认订单实体类
 */
public class ConfirmOrder implements Serializable{
    private int sumCount;
    private double sum_money;
    private double freight;
    /**
     * Stored as given; nothing here computes it from sum_money and freight, so callers must keep
     * the three amounts consistent.
     */
    private double sum_summoney;
    private List<CartInfo> cartInfo;
    private List<Address> address_list;
    private List<Card> card_list;

    public void setCartInfo(List<CartInfo> cartInfo) {
        this.cartInfo = cartInfo;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setSum_money(double sum_money) {
        this.sum_money = sum_money;
    }

    public void setAddress_list(List<Address> address_list) {
        this.address_list = address_list;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setSum_summoney(double sum_summoney) {
        this.sum_summoney = sum_summoney;
    }

    public void setCard_list(List<Card> card_list) {
        this.card_list = card_list;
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

    public List<Address> getAddress_list() {
        return address_list;
    }

    public double getFreight() {
        return freight;
    }

    public double getSum_summoney() {
        return sum_summoney;
    }

    public List<Card> getCard_list() {
        return card_list;
    }

    /**
     * A non-static inner class: serializing a CartInfo also writes its hidden reference to the
     * enclosing ConfirmOrder, and building one needs that outer instance.
     */
    public class CartInfo implements Serializable{
        private String store_id;
        private String gys_id;
        private String shop_name;
        /**
         * Serialization succeeds only if this list and its elements are serializable at run time.
         */
        private List<Goods> goods;

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setGys_id(String gys_id) {
            this.gys_id = gys_id;
        }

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
    }

}
