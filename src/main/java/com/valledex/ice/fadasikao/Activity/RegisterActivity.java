/*
 * Collects a nickname, phone number, password, optional invite code and SMS verification code,
 * asks the server to send that code, then submits the registration and logs the new account in.
 * Clicks go through OnViewClick to requestAuthCode or register. register checks the fields in
 * order, stops at the first bad one, and on success chains into login, which reuses the phone and
 * password that register stored in fields. A successful login hands the user to UserAuth and
 * closes the screen, while a failed one opens LoginActivity instead. A 60-second countdown locks
 * the get-code label after each code is sent.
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
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity {

    /**
     * Input fields and the two clickable labels, bound by id in initView before any click can read
     * them.
     */
    private EditText et_user_name;
    private EditText et_phone;
    private EditText et_password;
    private EditText et_invitation_code;
    private EditText et_auth_code;
    private TextView tv_get_auth_code;
    private TextView tv_register;

    /**
     * Trimmed field values captured on each click; login reads phone and password from here, so
     * register must set them before login runs.
     */
    private String nickname;
    private String phone;
    private String phoneVerifyCode;
    private String password;
    private String inviteCode;

    private Context mContext;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_register_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        setTitle("注册");

        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_invitation_code = (EditText) findViewById(R.id.et_invitation_code);
        et_auth_code = (EditText) findViewById(R.id.et_auth_code);
        tv_get_auth_code = (TextView) findViewById(R.id.tv_get_auth_code);
        tv_register = (TextView) findViewById(R.id.tv_register);

        // Registers both labels so their clicks arrive in OnViewClick, where they are dispatched
        // by view id.
        setViewClick(R.id.tv_get_auth_code);
        setViewClick(R.id.tv_register);
    }

    private void initData() {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                // 注册
                register();
                break;
            case R.id.tv_get_auth_code:
                //获取验证码
                requestAuthCode();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        // Only the phone is needed to request a code; an empty or non-matching number shows both a
        // toast and an inline error and sends no request.
        phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            showToast("请输入正确格式的手机号！");
            et_phone.setError("请输入正确格式的手机号！");
            return;
        }
        showProgressDialog("正在获取验证码...");
        MyHttpRequest.getInstance().getRegisterVerfityCodeRequest(this, phone, new QGHttpHandler<String>(this, false) {
            @Override
            public void onGetDataSuccess(String data) {
                // Starts a new 60000 ms countdown ticking every 1000 ms, locking the label for the
                // wait; each successful send creates its own timer.
                new TimerCountDown(60 * 1000, 1000).start();
                ToastUtil.showToast("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                // The progress dialog is dismissed on both failure and finish so it is closed on
                // either path.
                disMissDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disMissDialog();
            }
        });
    }


    /**
     * 注册
     */
    private void register() {
        nickname = et_user_name.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();
        inviteCode = et_invitation_code.getText().toString().trim();
        phoneVerifyCode = et_auth_code.getText().toString().trim();
        // Checks run in the order nickname, phone, password, code, and each failure marks and
        // focuses that field and returns, so only the first problem is shown; the invite code is
        // not checked and may be empty.
        if (TextUtils.isEmpty(nickname)) {
            et_user_name.setError("用户名不能为空");
            et_user_name.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            et_phone.setError("请输入正确格式的手机号！");
            et_phone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password) || !RegexUtil.isPwd(password)) {
            et_password.setError("密码由6-18位的字母、数字、下划线组成，请重新输入！");
            et_password.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(phoneVerifyCode)) {
            et_auth_code.setError("验证码不能为空！");
            et_auth_code.requestFocus();
            return;
        }
        showProgressDialog("正在注册...");
        // The same password value is passed in both password positions of the request.
        MyHttpRequest.getInstance().registerRequest(this, phone, nickname, password, password, inviteCode, phoneVerifyCode, new QGHttpHandler<String>(this, false) {
            @Override
            public void onGetDataSuccess(String data) {
                disMissDialog();
                ToastUtil.showToast("注册成功");
                // Signs in straight away with the phone and password just registered, so the user
                // does not have to log in by hand.
                login();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disMissDialog();
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }
        });
    }


    /**
     * 登陆
     */
    private void login() {
        showProgressDialog("登陆中...");
        MyHttpRequest.getInstance().loginRequest(this, phone, password, new QGHttpHandler<QingChunUser>(this, false) {
            @Override
            public void onGetDataSuccess(QingChunUser data) {
                disMissDialog();
                loginSuccess(data);
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
                // Registration has already succeeded by this point, so when the automatic login
                // fails the user is sent to LoginActivity to sign in and this screen closes.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish() {
                disMissDialog();
            }
        });
    }

    /**
     * 登陆成功
     */
    private void loginSuccess(QingChunUser data) {
        // The returned user is handed to UserAuth before finishing, so the login is recorded as
        // the screen closes.
        UserAuth.getInstance().login(this, data);
        finish();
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
            // When the countdown ends the label is made clickable again with retry text, so a new
            // code can be requested.
            tv_get_auth_code.setText("重新获取");
            tv_get_auth_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 59400 ms left shows 59; the label
            // stays unclickable on every tick until onFinish re-enables it.
            tv_get_auth_code.setClickable(false);
            tv_get_auth_code.setText((millisUntilFinished / 1000) + "秒后可重试");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same name, so analytics
        // can time the visits to this screen.
        MobclickAgent.onPageStart("register"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("register");
        MobclickAgent.onPause(this);
    }
}
