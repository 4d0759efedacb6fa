/*
 * Holds an order's id, number and amount to pay, all as strings. It is Serializable so it can be
 * put into an Intent extra or Bundle for the payment screen.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;

/**
 * 提交订单返回的订单，交给支付页
 */
public class Order implements Serializable {
    private String order_id;
    private String order_number;
    private String pay_money;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
