/*
 * Read-only holder for the parameters of a WeChat Pay request: partner id, prepay id, nonce, time
 * stamp and signature, all strings with getters only.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 微信支付下单返回的参数
 */
public class WXPayResult {
    private String partnerid;
    private String prepay_id;
    private String nonce_str;
    private String timeStamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
