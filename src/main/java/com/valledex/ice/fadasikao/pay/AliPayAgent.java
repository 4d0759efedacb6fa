/*
 * Keeps the activity, the order fields and the Handler for one payment. pay() builds the order
 * string on the calling thread, then makes the blocking PayTask call on a new thread, so pay can
 * be started from the main thread. Each call sends one message.
 */
package com.valledex.ice.fadasikao.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：拼出订单信息交给支付宝SDK，在子线程中等待结果，
 * 再以 Message(what=1, obj=原始结果字符串) 发给调用方的 Handler
 */
public class AliPayAgent {
    /**
     * The receiving Handler compares msg.what with this value to recognise the payment result.
     */
    public static final int SDK_PAY_FLAG = 1;
    // 商户的合作者身份和收款账号（本工程未提供）
    private static final String PARTNER = "";
    private static final String SELLER = "";

    private Activity activity;
    private String subject, body, price, outTradeNo, notifyUrl;
    private Handler handler;

    public AliPayAgent(Activity activity, String subject, String body, String price, String outTradeNo,
                       String notifyUrl, Handler handler) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.outTradeNo = outTradeNo;
        this.notifyUrl = notifyUrl;
        this.handler = handler;
    }

    public void pay() {
        final String orderInfo = getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment returns its result string, which is why it
                // runs off the calling thread.
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage hands the result to the Handler's own looper, so the caller reads it
                // on that thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 订单信息（商户私钥签名不在本工程中） */
    private String getOrderInfo() {
        // Each field is written as key="value" and the fields are joined with '&'; values go in as
        // given, so a null field appears as the text null.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }
}
