/*
 * Login screen. It checks the phone and password, sends the login request and, on success, stores
 * the token pair in ApiHttpClient's static fields. It then hands a ModelUser to mListener, saves
 * the user through UserAuth, closes, shows a toast and sends a broadcast. The register and
 * find-password links open their own screens and close this one. When mListener receives a list
 * holding exactly one user, it makes that user the current one and stores it in UserSqlHelper.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.RegexUtil;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.thinksns.sociax.api.Api;
import com.thinksns.sociax.db.UserSqlHelper;
import com.thinksns.sociax.t4.android.Thinksns;
import com.thinksns.sociax.t4.model.ModelUser;
import com.thinksns.sociax.thinksnsbase.bean.ListData;
import com.thinksns.sociax.thinksnsbase.bean.SociaxItem;
import com.thinksns.sociax.thinksnsbase.network.ApiHttpClient;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    private LinearLayout ll_login_container;
    /**
     * Set in login() from the input field and reused in the success callback to build the
     * ModelUser.
     */
    private String phone; //手机号
    private String password; //密码
    private EditText et_password;
    private EditText et_phone;
    private TextView tv_login;
    private TextView tv_register;
    private TextView tv_find_password;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_login_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("登录");
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_find_password = (TextView) findViewById(R.id.tv_find_password);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ll_login_container = (LinearLayout) findViewById(R.id.ll_login_container);
        // These three ids are the ones OnViewClick handles.
        setViewClick(R.id.tv_login);
        setViewClick(R.id.tv_register);
        setViewClick(R.id.tv_find_password);
    }

    @Override
    public void OnViewClick(View v) {
        // The login case leaves intent null, so a login tap neither navigates nor finishes here;
        // the other two cases start their screen and close this one.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_register: //注册
                intent = new Intent(this, RegisterActivity.class);
                break;
            case R.id.tv_find_password: //找回密码
                intent = new Intent(this, RetrievePasswordActivity.class);
                break;
            case R.id.tv_login: //登录
                login();
                break;
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * 执行登录
     */
    private void login() {
        phone = et_phone.getText().toString();
        password = et_password.getText().toString();
        // An empty phone or one that fails RegexUtil.isMobile marks the phone field. The password
        // is checked only when the phone passes, and only for emptiness.
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            et_phone.setError("请输入正确格式的手机号");
            et_phone.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            et_password.setError("密码不能为空");
            et_password.requestFocus();
        } else {
            //登录
            showProgressDialog("登陆中...");
            // The progress dialog shown above is dismissed in both onGetDataSuccess and onFailure.
            MyHttpRequest.getInstance().loginRequest(this, phone, password, new QGHttpHandler<QingChunUser>(this, false) {
                @Override
                public void onGetDataSuccess(QingChunUser data) {
                    String oauth_token = data.getToken();
                    String oauth_token_secret = data.getToken_secret();
                    int uid = data.getUid();

                    Log.e("================", "uid:" + uid);

                    // The token pair goes into ApiHttpClient's shared static fields before the
                    // ModelUser is handed to mListener.
                    ApiHttpClient.TOKEN = oauth_token;
                    ApiHttpClient.TOKEN_SECRET = oauth_token_secret;

                    if (mListener != null) {
                        // Built from the server's uid and tokens plus the phone number the user
                        // typed.
                        mListener.onSuccess(new ModelUser(uid, phone, oauth_token,
                                oauth_token_secret));
                    }
                    disMissDialog();
                    // loginSuccess calls finish, but the toast and broadcast below still run
                    // because finish does not end this callback.
                    loginSuccess(data); //登录成功处理
                    ToastUtil.showToast("登录成功");
                    // 发送广播数据重新获取
                    Intent intentBrocast = new Intent();
                    // Broadcast with an "updata" extra so receivers know to reload their data
                    // after login.
                    intentBrocast.setAction("com.qcd.ice.qingchundao.updatashopcart");
                    intentBrocast.putExtra("updata", "updata");
                    sendBroadcast(intentBrocast);
                }

                @Override
                public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, message, responseString, throwable);
                    // After the default failure handling only the dialog is closed; the fields
                    // keep their values, so the user can retry.
                    disMissDialog();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * 登录成功
     *
     * @param data
     */
    private void loginSuccess(QingChunUser data) {
        UserAuth.getInstance().login(this, data); //设置到内存和存到本地用户文件中
        finish();
    }


    /**
     * Handles two result shapes: a single ModelUser and a ListData of users.
     */
    final ApiHttpClient.HttpResponseListener mListener = new ApiHttpClient.HttpResponseListener() {

        @Override
        public void onSuccess(Object o) {
            if (o instanceof ModelUser) {
                ModelUser user = (ModelUser) o;
                Api.Users user1 = new Api.Users();
                // The user and this listener are passed on to Api.Users.show.
                user1.show(user, this);
            } else if (o instanceof ListData<?>) {
                @SuppressWarnings("unchecked")
                ListData<SociaxItem> list = (ListData<SociaxItem>) o;
                // Only a list with exactly one entry is processed; any other size is ignored.
                if ((list != null) && (list.size() == 1)) {
                    ModelUser lone = (ModelUser) list.get(0);
                    Thinksns.setMy(lone);
                    UserSqlHelper db = UserSqlHelper.getInstance(LoginActivity.this);
                    db.addUser(lone, true);
                    String uname = lone.getUserName();
                    // The site user name is added only if it is not already stored, so repeated
                    // logins do not duplicate it.
                    if (!db.hasUname(uname)) {
                        db.addSiteUser(uname);
                    }
                }
            }
        }

        @Override
        public void onError(Object error) {

        }

    };
    /**
     * 友盟的的统计页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is closed by onPageEnd in onPause with the same name.
        MobclickAgent.onPageStart("login");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("login");
        MobclickAgent.onPause(this);
    }
}
