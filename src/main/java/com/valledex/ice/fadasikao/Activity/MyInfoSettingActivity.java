/*
 * Settings screen with two actions: editing the profile and logging out. Profile editing opens
 * MyInfoModificationActivity when the application reports a login, and LoginActivity otherwise.
 * Logout first asks the server. Only after that call succeeds and UserAuth clears its session does
 * it wipe the "baseinfo" cache, close chat, clear the stored activities and user data, broadcast a
 * cart update and finish.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.CustomSettingItemView;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.thinksns.sociax.t4.android.Thinksns;
import com.thinksns.tschat.chat.TSChatManager;
import com.umeng.analytics.MobclickAgent;

public class MyInfoSettingActivity extends BaseActivity {


    private CustomSettingItemView csi_info_setting;
    private TextView tv_exit;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_info_setting_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("个人设置");
        initData();
        initView();


    }

    private void initView() {
        csi_info_setting = (CustomSettingItemView) findViewById(R.id.csi_info_setting);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        setViewClick(R.id.csi_info_setting);
        setViewClick(R.id.tv_exit);

    }

    private void initData() {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                showProgressDialog("退出中...");
                // Local state is cleared only after the server confirms the logout; on failure
                // only the progress dialog closes and the local session stays.
                MyHttpRequest.getInstance().logout(this, UserAuth.getInstance().getToken(), new QGHttpHandler<String>(this, false) {
                    @Override
                    public void onGetDataSuccess(String data) {
                        disMissDialog();
                        // If UserAuth cannot clear its session, nothing else is reset and a
                        // failure toast is shown, even though the server call succeeded.
                        boolean isExit = UserAuth.getInstance().exitLogin();
                        if (isExit) {
                            ToastUtil.showToast("退出成功");
                            SharedPreferences baseSp = getSharedPreferences("baseinfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor baseEdit = baseSp.edit();
                            // Putting null removes each key, so the next
                            // MyInfoModificationActivity finds email and address empty and fetches
                            // them again.
                            baseEdit.putString("email", null);
                            baseEdit.putString("link_address", null);
                            baseEdit.putString("sex", null);
                            baseEdit.commit();
                            TSChatManager.close();
                            Thinksns.clearAllActivity();
                            Thinksns.getUserSql().clear();

                            // Notifies receivers registered for this action; "updata" is the only
                            // extra it carries.
                            Intent intentBrocast = new Intent();
                            intentBrocast.setAction("com.qcd.ice.qingchundao.updatashopcart");
                            intentBrocast.putExtra("updata", "updata");
                            sendBroadcast(intentBrocast);
                            finish();

                        } else {
                            ToastUtil.showToast("退出失败");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, message, responseString, throwable);
                        disMissDialog();
                    }
                });
                break;
            case R.id.csi_info_setting:
                // Login is checked at click time rather than when the screen opened.
                if (BaseApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(this, MyInfoModificationActivity.class);
                    startActivity(intent);
                } else {//未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("myInfoSetting");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myInfoSetting");
        MobclickAgent.onPause(this);
    }
}
