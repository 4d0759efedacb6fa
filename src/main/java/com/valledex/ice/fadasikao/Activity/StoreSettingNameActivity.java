/*
 * Shows the current shop name in an edit field and lets the owner save a new one. initData fetches
 * the shop info on start and fills the field. On save the trimmed name must be non-empty and at
 * most 10 characters, and only then is it posted with operation "setname". A successful save
 * copies the returned name and shop id into shared preferences and the in-memory user, then closes
 * the screen.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.MyStoreNews;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.bean.StoreSettingInfo;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.TreeMap;

/**
 * 店铺名称设置
 */
public class StoreSettingNameActivity extends BaseActivity {
    private EditText editText;
    private String token;

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_storesettingname;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("设置店铺名称");
        editText = (EditText) findViewById(R.id.et_storename);

        initData();
        setViewClick(R.id.tv_save);
    }

    private void initData() {
        // Kept in a field because the save request sends the same token.
        token = UserAuth.getInstance().getToken();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", token);
        MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/Store/getShopMainInfo", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----店铺详情-----", s);
                // If the response check fails, the field stays empty and no message appears.
                if (CheckJson.getJsonBoolean(s,null)) {
                    Gson gson = new Gson();
                    MyStoreNews myStoreNews = gson.fromJson(s, new TypeToken<MyStoreNews>() {
                    }.getType());
                    MyStoreNews.Content.Data data = myStoreNews.getContent().getData();
                    if (data != null && data.getShop_name() != null) {
                        editText.setText(data.getShop_name());
                    } else {
                        showToast("店铺名称获取失败！");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                disMissDialog();
                showToast("店铺名称获取失败！");
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Trimming first means a name of only spaces counts as empty, and spaces at either
                // end are never sent.
                String  name = editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    editText.setError("店铺名称不能为空！");
                    editText.requestFocus();
                } else if(name.length() > 10) {
                    // Unlike the empty case, this shows a toast, not a field error, and sends
                    // nothing.
                    showToast("店铺名称最长为10个字");
                }else {
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("operation", "setname");
                    treeMap.put("shop_name", name);
                    treeMap.put("token", token);

                    setStoreInfo(treeMap);
                }


                break;
            default:
                break;
        }
    }
    /**
     * Shows a progress dialog and posts the fields; on success it hides the dialog, updates local
     * data, toasts and finishes; on a failed check it only hides the dialog; on a network error it
     * hides it and asks the user to retry.
     */
    private void setStoreInfo(TreeMap<String, String> treeMap) {
        showProgressDialog("正在提交中...");
        MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/Store/setStoreBase", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----店铺设置-----", s);
                if (CheckJson.getJsonBoolean(s,null)) {
                    disMissDialog();
                    Gson gson = new Gson();
                    StoreSettingInfo storeSettingInfo = gson.fromJson(s, new TypeToken<StoreSettingInfo>() {
                    }.getType());
                    StoreSettingNameActivity.this.updataUserInfo(storeSettingInfo.getContent().getData());
                    showToast("修改成功!");
                    finish();
                }else{
                    disMissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                disMissDialog();
                ToastUtil.showToast("请重试！");
            }
        });
    }

    /**
     * Writes the new name and shop id both to the "qingchundao" preferences and to the user held
     * by UserAuth, so later readers of either source see the new values.
     */
    private void updataUserInfo(StoreSettingInfo.Content.Data data) {
        //更新sp的数据
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        edit.putString("shop_name", data.getShop_name());
        edit.putString("shop_id", data.getShop_id());
        // commit writes synchronously, so the values are on disk before the screen finishes.
        edit.commit();

        //更新单例用户信息
        QingChunUser userInfo = UserAuth.getInstance().getUserInfo();
        userInfo.setShop_name(data.getShop_name());
        userInfo.setShop_id(data.getShop_id());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and resume analytics calls, paired with the page-end and pause calls in
        // onPause.
        MobclickAgent.onPageStart("storeSettingName");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("storeSettingName");
        MobclickAgent.onPause(this);
    }
}
