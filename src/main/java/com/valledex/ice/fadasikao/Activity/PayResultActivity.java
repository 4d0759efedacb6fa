/*
 * Shows the outcome of a payment. The order stored in BaseApplication.currentPayOrder supplies the
 * order number and amount. The result intent extra chooses which panel is shown: a success result
 * is first confirmed by a server order query, while cancel and fail show the failure panel with a
 * reason. The three buttons then go back to retry, open the order list, or return to the home
 * screen; the last two also finish this screen.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {
    /**
     * Panels switched by initData. Both query callbacks set all three panels, while the cancel and
     * fail branches set only the first two.
     */
    private RelativeLayout rl_pay_success, rl_pay_fail, rl_recharge_success;
    private TextView tv_reason, tv_retry, tv_wait_receive, tv_home, tv_order_num, tv_order_cost;

    @Override
    public int getLayout() {
        return R.layout.fdsk_pay_result;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("支付结果");
        initView();
        initData();
    }

    private void initView() {
        rl_pay_success = (RelativeLayout) findViewById(R.id.rl_pay_success);
        rl_pay_fail = (RelativeLayout) findViewById(R.id.rl_pay_fail);
        rl_recharge_success = (RelativeLayout) findViewById(R.id.rl_recharge_success);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_wait_receive = (TextView) findViewById(R.id.tv_wait_receive);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_cost = (TextView) findViewById(R.id.tv_order_cost);
        tv_retry.setOnClickListener(this);
        tv_wait_receive.setOnClickListener(this);
        tv_home.setOnClickListener(this);
    }

    private void initData() {
        // The pending order is read from the application singleton, so it must be stored there
        // before this screen starts. When it is null, the order fields keep their layout text and
        // the success branch is skipped.
        final Order orderDetail = BaseApplication.getInstance().currentPayOrder;
        if (orderDetail != null) {
            tv_order_num.setText(orderDetail.getOrder_number());
            tv_order_cost.setText("￥" + orderDetail.getPay_money());
        }

        // Handled values are success, cancel and fail. A null or other value, or success with no
        // stored order, matches no branch and leaves the panels as the layout set them.
        String result = getIntent().getStringExtra("result");
        if ("success".equals(result) && orderDetail != null) {
            // Both query callbacks dismiss this dialog, so it closes on either outcome.
            showProgressDialog("订单加载中...");
            //支付宝同步回调
            MyHttpRequest.getInstance().orderQuery(this,
                    "Alipay",
                    orderDetail.getOrder_id(),
                    orderDetail.getOrder_number(),
                    UserAuth.getInstance().getToken(),
                    new QGHttpHandler<String>(PayResultActivity.this, false) {
                        @Override
                        public void onGetDataSuccess(String data) {
                            disMissDialog();
                            ToastUtil.showToast("支付成功");
                            // The success panel appears only after the server query returns data,
                            // and the returned string is not read. The temporary activity list
                            // kept by BaseApplication is cleared afterwards.
                            rl_pay_success.setVisibility(View.VISIBLE);
                            rl_pay_fail.setVisibility(View.GONE);
                            rl_recharge_success.setVisibility(View.GONE);

                            // 清除之前的activity
                            BaseApplication.getInstance().clearTempActivityList();
                        }

                        @Override
                        public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                            // Every query failure, whatever its status code, shows the same
                            // network-problem reason as the fail result.
                            disMissDialog();

                            tv_reason.setText("亲，由于网络出现问题");
                            rl_pay_fail.setVisibility(View.VISIBLE);
                            rl_pay_success.setVisibility(View.GONE);
                            rl_recharge_success.setVisibility(View.GONE);

                        }
                    });
        } else if ("cancel".equals(result)) {
            //支付宝同步返回
            tv_reason.setText("亲，您中途取消了付款");
            // Unlike the query callbacks, this branch and the fail branch leave
            // rl_recharge_success untouched.
            rl_pay_success.setVisibility(View.GONE);
            rl_pay_fail.setVisibility(View.VISIBLE);
        } else if ("fail".equals(result)) {
            tv_reason.setText("亲，由于网络出现问题");
            rl_pay_success.setVisibility(View.GONE);
            rl_pay_fail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry:
                // Retry returns to the previous screen through onBackPressed, which finishes this
                // activity by default.
                onBackPressed();
                break;
            case R.id.tv_wait_receive:
                // Opens the store order list with the extras shopcart and indent 1;
                // StoreIndentActivity decides what these values select.
                Intent intent1 = new Intent(this, StoreIndentActivity.class);
                intent1.putExtra("shopcart", "shopcart");
                intent1.putExtra("indent", 1);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_home:
                // MainActivity is opened with index 0, and this screen is finished so that Back
                // does not return to the result.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here under the name payResult and ends in onPause under the same
        // name, so the two names must match.
        MobclickAgent.onPageStart("payResult");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("payResult");
        MobclickAgent.onPause(this);
    }
}
