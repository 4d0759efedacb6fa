/*
 * Lets the user set a new password for the phone number passed in by the launching Intent.
 * OnActCreate reads that number, binds the two password fields and registers the commit button
 * through setViewClick. A tap on the commit button reaches OnViewClick, which runs
 * requestModifyPassword. It sends the update request only after both fields are checked. On
 * success the screen opens the login page and closes itself; on failure it only hides the progress
 * dialog.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

public class ModifyPasswordActivity extends BaseActivity {
    // 修改密码的页面
    private Context mContext;
    private EditText et_password;
    private EditText et_repeatpwd;
    private TextView tv_commit;
    private String password;
    private String repeatpwd;
    private String phone;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_modify_password;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        mContext = this;
        // getStringExtra returns null when the Intent has no "phone" extra, and the value is sent
        // to the server without a check.
        phone = getIntent().getStringExtra("phone");
        setTitle("修改密码");
        initView();
        initData();

    }


    private void initView() {
        et_password = (EditText) findViewById(R.id.et_password);
        et_repeatpwd = (EditText) findViewById(R.id.et_repeatpwd);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        setViewClick(R.id.tv_commit);
    }

    private void initData() {
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:// 修改密码
                requestModifyPassword();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void requestModifyPassword() {
        // Trimming both fields means input made only of spaces counts as empty, and leading or
        // trailing spaces never become part of the password.
        password = et_password.getText().toString().trim();
        repeatpwd = et_repeatpwd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            et_password.setError("密码不能为空");
            et_password.requestFocus();
        } else if (TextUtils.isEmpty(repeatpwd) || !repeatpwd.equals(password)) {
            et_repeatpwd.setError("两次密码不一致，请重新输入！");
            et_repeatpwd.requestFocus();
        } else {
            LogUtils.e("phone----------" + phone);
            showProgressDialog("正在修改密码...");
            MyHttpRequest.getInstance().updatePasswordRequest(this, phone, password, repeatpwd, new QGHttpHandler<String>(this, false) {
                @Override
                public void onGetDataSuccess(String data) {
                    disMissDialog();
                    ToastUtil.showToast("修改成功，请重新登录");
                    // The activity calls finish after starting login, so Back does not return to
                    // this form once the change has been accepted.
                    Intent intent = new Intent(ModifyPasswordActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(int statusCode, String message,
                                      String responseString, Throwable throwable) {
                    // Calling super keeps the handler's default failure handling, and the dialog
                    // is then dismissed so the screen is not left blocked.
                    super.onFailure(statusCode, message, responseString, throwable);
                    disMissDialog();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics SDK can
        // pair the two calls.
        MobclickAgent.onPageStart("modifyPassword");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("modifyPassword");
        MobclickAgent.onPause(this);
    }

}
