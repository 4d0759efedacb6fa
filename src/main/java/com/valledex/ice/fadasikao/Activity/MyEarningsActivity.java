/*
 * Shows the user's earnings and lets the user ask to withdraw an amount. load requests the
 * earnings with the stored token. On success it keeps the result in mEarnings and then switches
 * contentView to its success state; on failure it switches to the error state. getChidView fills
 * both balance labels from mEarnings, so they stay empty if mEarnings is still null when it runs.
 * A tap on the withdraw button runs chekMoney, and only an amount that passes every check reaches
 * applyDrawMoney.
 */
package com.valledex.ice.fadasikao.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.Earnings;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

public class MyEarningsActivity extends LoadingBaseActivity {

    private TextView tv_left_balance;
    private TextView tv_apply_draw_money;
    private TextView tv_left_usable_balance;
    private EditText et_money;
    private String money;
    private View view;
    private Earnings mEarnings;

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_myself_my_earnings_layout, null);
        tv_left_balance = (TextView) view.findViewById(R.id.tv_left_balance);
        tv_left_usable_balance = (TextView) view.findViewById(R.id.tv_left_usable_balance);
        // Both labels show the same getAblemoney value.
        if (mEarnings != null) {
            tv_left_balance.setText("¥ " + mEarnings.getAblemoney());
            tv_left_usable_balance.setText("¥ " + mEarnings.getAblemoney());
        }

        et_money = (EditText) view.findViewById(R.id.et_money);
        tv_apply_draw_money = (TextView) view.findViewById(R.id.tv_apply_draw_money);
        tv_apply_draw_money.setOnClickListener(this);
        return view;
    }

    @Override
    protected void load() {

        setTitle("我的收益");
        //请求接口
        MyHttpRequest.getInstance().getMyEarnings(this, UserAuth.getInstance().getToken(), new QGHttpHandler<Earnings>(this, false) {

            @Override
            public void onGetDataSuccess(Earnings data) {
                // The result is stored before showResult so the content built for the success
                // state can read the balance.
                mEarnings = data;
                contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_draw_money:// 申请提现
                chekMoney();
                break;
        }

    }

    /**
     * 校验用户输入的提现金额
     */
    private void chekMoney() {
        money = et_money.getText().toString().trim();
        // Input is rejected if it is empty, longer than 8 characters, or not parsable as a double.
        // For example, "123456789" fails on length, "abc" fails isNumber, and "1e3" passes as
        // 1000.
        if (TextUtils.isEmpty(money) || money.length() > 8 || !isNumber(money)) {
            et_money.setError("输入不合法");
            et_money.requestFocus();
        } else if (!TextUtils.isEmpty(money) && Double.parseDouble(money) < 100) {
            et_money.setError("提现金额不能少于100");
            et_money.requestFocus();
        } else if (!TextUtils.isEmpty(money) && Double.parseDouble(money) > 10000) {
            et_money.setError("提现金额不能多于10000");
            et_money.requestFocus();
        } else if (mEarnings != null && mEarnings.getAblemoney() < Double.parseDouble(money)) {
            et_money.setError("提现金额不能超过可用余额");
            et_money.requestFocus();
        } else if (mEarnings == null) {
            et_money.setError("提现金额不能超过可用余额");
            et_money.requestFocus();
        }else {
            // The dialog opened here is closed by both the success and failure callbacks in
            // applyDrawMoney.
            showProgressDialog("申请提现中");
            applyDrawMoney();
        }
    }

    /**
     * Returns true for any string that Double.parseDouble accepts, including exponent forms.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 提现
     */
    private void applyDrawMoney() {
        // The trimmed text from the field is sent as it was typed, not as the parsed number.
        MyHttpRequest.getInstance().applyDrawMoney(this, UserAuth.getInstance().getToken(), money, new QGHttpHandler<Earnings>(MyEarningsActivity.this, false) {
            @Override
            public void onGetDataSuccess(Earnings data) {
                disMissDialog();
                ToastUtil.showToast("提现成功");
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics SDK can
        // pair the two calls.
        MobclickAgent.onPageStart("myEarnings");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myEarnings");
        MobclickAgent.onPause(this);
    }


}
