/*
 * Shows one Order passed in the intent, offers two pay ways as mutually exclusive checkboxes, and
 * starts payment on confirm. payWay 1 goes straight to an AliPayAgent, whose result comes back as
 * a message on mHandler; mHandler then opens PayResultActivity with a result extra. payWay 2 first
 * requests pay parameters from the server through MyHttpRequest, builds a WXPayAgent from the
 * response, then calls pay. The order is also published as BaseApplication's currentPayOrder, and
 * the activity registers itself in tempActivityList.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.bean.WXPayResult;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.valledex.ice.fadasikao.pay.AliPayAgent;
import com.valledex.ice.fadasikao.pay.WXPayAgent;
import com.valledex.ice.fadasikao.pay.alipay.PayResult;
import com.umeng.analytics.MobclickAgent;

public class SelectPaymentActivity extends BaseActivity {
    private Order order;
    private TextView tv_order_num;
    private TextView tv_order_cost;
    private CheckBox cb_zhifubao;
    private CheckBox cb_weixin;
    private TextView tv_confirm_pay;
    /**
     * The checkbox now checked. It is unchecked before another is checked, so only one shows as
     * selected.
     */
    private CheckBox selectedCheckBox;
    private WXPayAgent wxPayAgent;
    /**
     * 1 selects the AliPayAgent path and 2 the WXPayAgent path; initData sets it to 1.
     */
    private int payWay;
    /**
     * Message code that mHandler turns into a PayResultActivity launch.
     */
    private final int ALI_PAY_RESULT = 1;
    private final int UP_GET_TN_RESULT = 2;
    private final int UP_PAY_RESULT = 3;

    @Override
    public int getLayout() {
        return R.layout.fdsk_shopcart_select_payment_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

        setTitle("支付");
        BaseApplication.getInstance().tempActivityList.add(this);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        // Null when the intent has no "order" extra; initData handles that case.
        order = (Order) getIntent().getSerializableExtra("order");
    }

    private void initView() {
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_cost = (TextView) findViewById(R.id.tv_order_cost);
        cb_zhifubao = (CheckBox) findViewById(R.id.cb_zhifubao);
        cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
        tv_confirm_pay = (TextView) findViewById(R.id.tv_confirm_pay);
        setViewClick(R.id.rl_zhifubao);
        setViewClick(R.id.rl_weixin);
        setViewClick(R.id.tv_confirm_pay);

    }

    private void initData() {
        // Without an order the confirm button is made unclickable and deactivated.
        if (order == null) {
            ToastUtil.showToast("获取订单数据失败");
            tv_confirm_pay.setClickable(false);
            tv_confirm_pay.setActivated(false);
        } else {
            BaseApplication.getInstance().currentPayOrder = order;
            tv_order_num.setText(order.getOrder_number());
            try {
                // Example: pay_money "12.5" shows as "¥ 12.50". A value that fails to parse is
                // shown unformatted.
                tv_order_cost.setText("¥ " + String.format("%.2f", Double.parseDouble(order.getPay_money())));
            } catch (NumberFormatException e) {
                tv_order_cost.setText("¥ " + order.getPay_money());
            }
            tv_confirm_pay.setClickable(true);
            tv_confirm_pay.setActivated(true);
        }
        // payWay and the selection are set even when the order is null, so the first option is the
        // default.
        payWay = 1;
        selectedCheckBox = cb_zhifubao;
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zhifubao:
                if (selectedCheckBox != null) selectedCheckBox.setChecked(false);
                cb_zhifubao.setChecked(true);
                selectedCheckBox = cb_zhifubao;
                payWay = 1;
                break;
            case R.id.rl_weixin:
                if (selectedCheckBox != null) selectedCheckBox.setChecked(false);
                cb_weixin.setChecked(true);
                selectedCheckBox = cb_weixin;
                payWay = 2;
                break;
            case R.id.tv_confirm_pay:
                requestServerPay();
                break;
        }
    }

    private void requestServerPay() {

        // payWay 1 needs no server call here, while payWay 2 must first fetch the parameters the
        // WXPayAgent needs.
        if (payWay == 1) {

            pay();

        } else if (payWay == 2) {
            // Both the amount and the order id must be non-empty before the request is sent.
            if (TextUtils.isEmpty(order.getPay_money()) || TextUtils.isEmpty(order.getOrder_id())) {
                ToastUtil.showToast("订单数据异常");
            } else {
                MyHttpRequest.getInstance().sendPay(this, "Wechat", order.getOrder_id(), order.getOrder_number(), UserAuth
                        .getInstance().getToken(), new QGHttpHandler<WXPayResult>(this, false) {
                    @Override
                    public void onGetDataSuccess(WXPayResult result) {
                        SelectPaymentActivity.this.disMissDialog();
                        // The agent is built from the server response and stored in wxPayAgent,
                        // which case 2 of pay() reads.
                        wxPayAgent = new WXPayAgent(SelectPaymentActivity.this,
                                result.getPartnerid(),
                                result.getPrepay_id(),
                                result.getNonce_str(),
                                result.getTimeStamp(),
                                result.getSign());

                        pay();

                    }

                    @Override
                    public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                        // Defers entirely to the base handler; nothing specific to this screen
                        // happens on failure.
                        super.onFailure(statusCode, message, responseString, throwable);
                    }
                });
            }
        }
    }

    private void pay() {
        switch (payWay) {
            case 1:

                // Checked here too, since requestServerPay reaches this branch with no prior
                // check.
                if (TextUtils.isEmpty(order.getPay_money()) || TextUtils.isEmpty(order.getOrder_id())) {
                    ToastUtil.showToast("订单数据异常");
                } else {
                    // mHandler, created with the activity on its thread, receives the payment
                    // result message.
                    AliPayAgent mAliPayAgent = new AliPayAgent(this, "订单标题", "订单描述", order.getPay_money(), order
                            .getOrder_number(), "http://app.company.example/Home/Paydemo/notify_url", mHandler);
                    mAliPayAgent.pay();
                }
                break;


            case 2:
                wxPayAgent.pay();
                break;

        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The intent is built before the switch. "9000" adds result "success", "6001" adds
            // "cancel" with a toast, and "4000" adds "fail" with a toast. Any other status still
            // starts PayResultActivity, but with no result extra.
            Intent intent = new Intent(SelectPaymentActivity.this, PayResultActivity.class);
            switch (msg.what) {
                case ALI_PAY_RESULT:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.e("resultStatus---------------------" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra("result", "success");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("取消支付");
                        intent.putExtra("result", "cancel");

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtil.showToast("支付失败");
                        intent.putExtra("result", "fail");

                    }
                    startActivity(intent);
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late payment result cannot start PayResultActivity after
        // this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("selectPayment");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("selectPayment");
        MobclickAgent.onPause(this);
    }
}
