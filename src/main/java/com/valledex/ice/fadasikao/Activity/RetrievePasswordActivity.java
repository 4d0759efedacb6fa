/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * then submits the code for the server to check. validatePhone and retrievePassword are reached
 * through OnViewClick, and both write the shared phone field, so the number forwarded is the one
 * present at the last click on next. Once the code is accepted, the phone is passed to
 * ModifyPasswordActivity and this screen closes. A 60-second countdown locks the get-code label
 * after each send.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.RegexUtil;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

public class RetrievePasswordActivity extends BaseActivity {

    /**
     * Views bound by id in initView; phone and authCode hold the values read at the latest click.
     */
    private EditText et_phone;
    private EditText et_auth_code;
    private TextView tv_get_validatecode;
    private TextView tv_next;
    private String phone;
    private String authCode;

    private Context mContext;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_retrieve_password;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        setTitle("找回密码");

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_auth_code = (EditText) findViewById(R.id.et_auth_code);
        tv_get_validatecode = (TextView) findViewById(R.id.tv_get_validatecode);
        tv_next = (TextView) findViewById(R.id.tv_next);

        // Both labels report clicks to OnViewClick, which dispatches on view id.
        setViewClick(R.id.tv_get_validatecode);
        setViewClick(R.id.tv_next);
    }

    private void initData() {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_validatecode:
                validatePhone();
                break;
            case R.id.tv_next:
                retrievePassword();
                break;
            default:
                break;
        }
    }

    /**
     * 验证手机
     */
    private void validatePhone() {
        //验证手机
        phone = et_phone.getText().toString();
        // The text is checked as typed, without the trim retrievePassword applies; an invalid
        // number marks the field and sends no request.
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            et_phone.setError("请输入正确格式的手机号！");
            return;
        }
        //获取验证码
        showProgressDialog("正在获取验证码...");
        // The code is requested through the same call the registration screen uses for its
        // verification code.
        MyHttpRequest.getInstance().getRegisterVerfityCodeRequest(this, phone, new QGHttpHandler<String>(this, false) {
            @Override
            public void onGetDataSuccess(String data) {
                // Locks the get-code label for 60000 ms, updating every 1000 ms, before the user
                // may ask again.
                new TimerCountDown(60 * 1000, 1000).start();
                ToastUtil.showToast("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing in both onFailure and onFinish closes the progress dialog whichever
                // way the request ends.
                disMissDialog();
            }
        });
    }


    /**
     * 找回密码
     */
    public void retrievePassword() {
        phone = et_phone.getText().toString().trim();
        authCode = et_auth_code.getText().toString().trim();
        // Phone is checked before the code, and each failure marks and focuses its field and
        // returns without a request.
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            et_phone.setError("请输入正确格式的手机号！");
            et_phone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            et_auth_code.setError("验证码不能为空！");
            et_auth_code.requestFocus();
            return;
        }
        showProgressDialog("验证中...");
        // The server checks the phone and code pair; this handler overrides only success and
        // finish, so failures get QGHttpHandler's default handling.
        MyHttpRequest.getInstance().checkVerfityCodeRequest(this, phone, authCode, new QGHttpHandler<String>(this, false) {
            @Override
            public void onGetDataSuccess(String data) {
                disMissDialog();
                //启动修改密码界面
                Intent intent = new Intent(RetrievePasswordActivity.this, ModifyPasswordActivity.class);
                // The verified phone is passed under the key "phone"; finishing afterwards removes
                // this screen from the back stack.
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disMissDialog();
            }
        });
    }

    //倒计时
    class TimerCountDown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimerCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the label becomes clickable again and offers a retry.
            tv_get_validatecode.setText("重新获取");
            tv_get_validatecode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_validatecode.setClickable(false);
            // Shows whole seconds left, e.g. 30999 ms gives 30, and keeps the label unclickable on
            // each tick.
            tv_get_validatecode.setText((millisUntilFinished / 1000) + "秒后可重试");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same name in onResume and onPause, so the analytics time each
        // visit to this screen.
        MobclickAgent.onPageStart("retrievePassword"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("retrievePassword");
        MobclickAgent.onPause(this);
    }
}
