/*
 * Holds a two-level response: a statusCode string at the top and a nested Content carrying a
 * status and a msg, readable through getters or directly through the public fields.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 添加购物车
 */
public class AddShopCart {

    public Content content;
    public String statusCode;

    public String getStatusCode () {
        return statusCode;
    }

    public Content getContent () {
        return content;
    }

    public static class Content{

        public String status;
        public String msg;

        public String getStatus () {
            return status;
        }

        public String getMsg () {
            return msg;
        }
    }
}
