/*
 * Opens either the free or the paid question bank after asking the server whether the account is
 * VIP. Each button tap sends the token to the VIP endpoint. When no VIP flag is stored yet, the
 * response is cached in preferences, and the same response then decides which activity starts. The
 * free bank always opens FreeTikuActivity, while the paid bank opens it only for a VIP account and
 * otherwise shows VIPGuidActivity.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的题库
 */
public class MyTikuActivity extends BaseActivity {

    private ImageButton csi_my_tiku_free, csi_my_tiku_charge;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_my_tiku_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("我的题库");
        intView();
    }


    /**
     * Both buttons are registered through setViewClick so their taps reach OnViewClick by view id.
     */
    private void intView() {
        csi_my_tiku_free = (ImageButton) findViewById(R.id.csi_my_tiku_free);
        csi_my_tiku_charge = (ImageButton) findViewById(R.id.csi_my_tiku_charge);

        setViewClick(R.id.csi_my_tiku_free);
        setViewClick(R.id.csi_my_tiku_charge);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.csi_my_tiku_free:   //免费题库
                request(1);
                break;
            case R.id.csi_my_tiku_charge:  //收费题库
                request(2);
                break;
            default:
                break;
        }
    }

    //获取用户VIP等级
    private void request(final int x) {
        // x carries which button was tapped, 1 for free and 2 for paid, into the response
        // callback.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", UserAuth.getInstance().getToken());
        MyJsonRequset.getInstance().getJson(this, "http://app.example/Home/Account/getIs_Vip", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.e("................answer:.", "" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // content is read as a plain string such as "true" or "false". If the key is
                    // missing, a JSONException is thrown and no activity starts.
                    String content = jsonObject.getString("content");
                    //如果已经有储存值，则不进行请求保存
                    if ("".equals(UserAuth.getInstance().getIs_Vip()) || UserAuth.getInstance().getIs_Vip() == null) {
                        // This block is reached only when no VIP flag is stored yet. It writes
                        // "true" as "1" and "false" as "0", and any other content stays at the
                        // empty string before it is saved under "is_vip".
                        int l = -1;
                        String is_vip = "";
                        switch (content) {
                            case "true":
                                l = 0;
                                break;
                            case "false":
                                l = 1;
                                break;
                        }
                        switch (l) {
                            case 0:
                                is_vip = "1";
                                break;
                            case 1:
                                is_vip = "0";
                                break;
                        }
                        //保存数据
                        SharedPreferences sp = getSharedPreferences("qingchundao",
                                MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("is_vip", is_vip);
                        edit.commit();
                    }
                    LogUtils.e("is_vip:" + UserAuth.getInstance().getIs_Vip());
                    // Navigation uses the fresh content, not the stored flag. For the paid bank,
                    // only an exact "true" opens FreeTikuActivity with is_free "1", and anything
                    // else leads to VIPGuidActivity. The free bank opens with is_free "0"
                    // regardless of the response.
                    switch (x) {
                        case 1:   //免费
                            intent = new Intent(MyTikuActivity.this, FreeTikuActivity.class);
                            intent.putExtra("is_free", "0");
                            startActivity(intent);
                            break;
                        case 2:   //收费
                            if ("true".equals(content)) {
                                intent = new Intent(MyTikuActivity.this, FreeTikuActivity.class);
                                intent.putExtra("is_free", "1");
                                startActivity(intent);
                            } else {
                                intent = new Intent(MyTikuActivity.this, VIPGuidActivity.class);
                                startActivity(intent);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only a toast is shown and no activity starts.
                Toast.makeText(MyTikuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking under "myWallet" is started here and ended in onPause.
        MobclickAgent.onPageStart("myWallet");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myWallet");
        MobclickAgent.onPause(this);
    }
}
