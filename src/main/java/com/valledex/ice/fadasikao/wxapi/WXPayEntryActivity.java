/*
 * Shows the result of a WeChat payment. The WeChat SDK parses the launching intent and hands the
 * response to onResp, which picks one of the result panels from the response's error code.
 * initData reads the order once from BaseApplication.currentPayOrder to fill the order number and
 * amount. A reported success is confirmed by an order query to the server before the success panel
 * appears. Views must be bound before handleIntent runs, because onResp writes to them. Taps lead
 * back, to the order list or home, and page timings go to the analytics agent.
 */
package com.valledex.ice.fadasikao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.StoreIndentActivity;
import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:微信回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, View.OnClickListener {

    private IWXAPI api;
    private LinearLayout ll_title_left_back;
    private TextView title_name_text;
    /**
     * Order taken from the application in initData; it is null when no pay order was set, and then
     * a success response is shown as a failure.
     */
    private Order orderDetail;
    private RelativeLayout rl_pay_success;
    private RelativeLayout rl_pay_fail;
    private RelativeLayout rl_recharge_success;
    private TextView tv_reason;
    private TextView tv_retry;
    private TextView tv_wait_receive;
    private TextView tv_home;
    private TextView tv_order_num;
    private TextView tv_order_cost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdsk_pay_result);
        initView();
        initData();
        // handleIntent parses the launching intent and calls back onReq or onResp on this
        // activity.
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

    private void initView() {
        ll_title_left_back = (LinearLayout) findViewById(R.id.ll_title_left_back);
        title_name_text = (TextView) findViewById(R.id.title_name_text);
        rl_pay_success = (RelativeLayout) findViewById(R.id.rl_pay_success);
        rl_pay_fail = (RelativeLayout) findViewById(R.id.rl_pay_fail);
        rl_recharge_success = (RelativeLayout) findViewById(R.id.rl_recharge_success);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_wait_receive = (TextView) findViewById(R.id.tv_wait_receive);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_cost = (TextView) findViewById(R.id.tv_order_cost);

        ll_title_left_back.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        tv_wait_receive.setOnClickListener(this);
        tv_home.setOnClickListener(this);
    }

    private void initData() {
        title_name_text.setText("支付结果");
        orderDetail = BaseApplication.getInstance().currentPayOrder;
        if (orderDetail != null) {
            tv_order_num.setText(orderDetail.getOrder_number());
            // The amount is prefixed with the yuan sign; when no order is set, both fields keep
            // their layout text.
            tv_order_cost.setText("￥" + orderDetail.getPay_money());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later use; the new intent is then parsed the same
        // way as in onCreate when an existing instance receives it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // errCode 0 means the client reported success; the order is then queried from the
            // server before success is shown, and a failed query is shown as a payment failure.
            // orderDetail comes from BaseApplication.currentPayOrder; without it nothing can be
            // queried, and the failure panel shows.
            if (resp.errCode == 0 && orderDetail != null) {
                // The query sends the channel name, the order's id and number, and the current
                // user's token; the reply string is not inspected, so any successful reply counts
                // as paid.
                MyHttpRequest.getInstance().orderQuery(WXPayEntryActivity.this, "Wechat", orderDetail.getOrder_id(), orderDetail.getOrder_number(), UserAuth.getInstance().getToken(), new QGHttpHandler<String>(WXPayEntryActivity.this, false) {
                    @Override
                    public void onGetDataSuccess(String data) {
                        ToastUtil.showToast("支付成功");
                        rl_pay_success.setVisibility(View.VISIBLE);
                        rl_pay_fail.setVisibility(View.GONE);
                        rl_recharge_success.setVisibility(View.GONE);

                        // The temporary activity list is cleared only on a confirmed payment, not
                        // on a cancel or a failure.
                        BaseApplication.getInstance().clearTempActivityList();
                    }

                    @Override
                    public void onFailure(int statusCode, String msg, String responseString, Throwable throwable) {
                        //检测失败就显示支付失败，请知晓
                        tv_reason.setText("亲，由于网络出现问题");
                        rl_pay_fail.setVisibility(View.VISIBLE);
                        rl_pay_success.setVisibility(View.GONE);
                        rl_recharge_success.setVisibility(View.GONE);
                    }
                });
            } else if (resp.errCode == -2) {
                tv_reason.setText("亲，您中途取消了付款");
                rl_pay_fail.setVisibility(View.VISIBLE);
                rl_pay_success.setVisibility(View.GONE);
                rl_recharge_success.setVisibility(View.GONE);
            } else {
                tv_reason.setText("亲，由于网络出现问题");
                rl_pay_fail.setVisibility(View.VISIBLE);
                rl_pay_success.setVisibility(View.GONE);
                rl_recharge_success.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // intent stays null for the back and retry cases, which only call onBackPressed.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_title_left_back:
                onBackPressed();
                break;
            // Retry does the same as back: it leaves this screen without starting a new payment
            // request.
            case R.id.tv_retry:
                onBackPressed();
                break;
            case R.id.tv_wait_receive:
                // Opens the store order list with indent 1, a shopcart marker and index 1, then
                // finishes this activity so back does not return to the result page.
                intent = new Intent(this, StoreIndentActivity.class).putExtra("indent", 1).putExtra("shopcart", "shopcart");
                intent.putExtra("index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_home:
                // Home opens MainActivity at index 0 but, unlike the order-list case, does not
                // finish this activity.
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and session resume here are paired with the end and pause calls in
        // onPause under the same page name.
        MobclickAgent.onPageStart("wxPayEntry");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("wxPayEntry");
        MobclickAgent.onPause(this);
    }
}
