/*
 * Fills one PayReq at construction from the order fields the server returned, together with the
 * app id and a fixed package value; pay() creates the SDK API for that id, registers it, then
 * sends the request.
 */
package com.valledex.ice.fadasikao.pay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器下单返回的参数交给微信SDK，结果回到 wxapi.WXPayEntryActivity
 */
public class WXPayAgent {
    // 微信开放平台的应用id（本工程未提供，与 WXPayEntryActivity 所用的一致）
    public static final String APP_ID = "";

    private Activity activity;
    private PayReq req = new PayReq();

    public WXPayAgent(Activity activity, String partnerId, String prepayId, String nonceStr, String timeStamp,
                      String sign) {
        this.activity = activity;
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
    }

    public void pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        // Registration happens before sendReq on every call, with the same id the request carries.
        api.registerApp(APP_ID);
        api.sendReq(req);
    }
}
