/*
 * Bridges page JavaScript to native navigation: the page calls sendGoodInfo with a JSON string.
 * The string is parsed, and the keys it holds decide whether one Activity is started through the
 * stored Context or a FenXiaoEvent1 is posted on the default EventBus. Keys are tested in a fixed
 * order, so a payload matching several branches takes the first. A parse error or a key missing
 * for getString ends in the catch block before any Activity starts.
 */
package com.valledex.ice.fadasikao.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.valledex.ice.fadasikao.Activity.ApplyOpenShopActivity;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Activity.MyStoreActivity;
import com.valledex.ice.fadasikao.Activity.OnlineClassVideoActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.StoreSettingActivity;
import com.valledex.ice.fadasikao.Activity.TeacherDetailsActivity;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.util.FenXiaoEvent1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: js调用类
 */

public class JavaScriptObject {

    private Context mContxt;
    /**
     * Overwritten on each jmwm request with the current user from UserAuth.
     */
    private QingChunUser userInfo;

    public JavaScriptObject(Context mContxt) {
        this.mContxt = mContxt;
    }

    /**
     * Only methods annotated this way can be called from the page script.
     */
    @JavascriptInterface
    public void sendGoodInfo(String json) {
        //获取缓存的storeid
        SharedPreferences sp = mContxt.getSharedPreferences("test", Activity.MODE_PRIVATE);
        // Read before parsing; an empty string is passed on when no store_id is cached.
        String storeid = sp.getString("store_id", "");
        Intent intent = null;
        LogUtils.e("js数据-----" + json + "--------js--------");
        LogUtils.e("=================获取到了：" + json);
        try {
            // The literal text undefined is skipped without parsing, so no navigation happens.
            if (!"undefined".equals(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Checked before id, so {"sid":"1","id":"2","sku":"3","skn":"4"} opens product
                // details; a missing skn here makes getString throw, and nothing opens.
                if (jsonObject.has("sid") && jsonObject.has("sku")) {
                    intent = new Intent(mContxt, ProductDetailsActivity.class);
                    intent.putExtra("sku", jsonObject.getString("sku"));
                    intent.putExtra("skn", jsonObject.getString("skn"));
                    intent.putExtra("storeid", storeid);
                } else if (jsonObject.has("id")) {
                    intent = new Intent(mContxt, TeacherDetailsActivity.class);
                    intent.putExtra("teacherid", jsonObject.getString("id"));
                } else if (jsonObject.has("sid") && !jsonObject.has("sku")) {
                    String store_id = jsonObject.getString("sid");
                    EventBus.getDefault().post(new FenXiaoEvent1(store_id));
                } else if (jsonObject.has("params")) { //跳视频 申请开店
                    String params = jsonObject.getString("params");
                    // Values other than wlkt and jmwm leave intent null, so the call ends without
                    // any effect.
                    if (!TextUtils.isEmpty(params) && "wlkt".equals(params)) {
                        intent = new Intent(mContxt, OnlineClassVideoActivity.class);
                    } else if (!TextUtils.isEmpty(params) && "jmwm".equals(params)) {

                        userInfo = UserAuth.getInstance().getUserInfo();

                        //已登录，并且未申请分校，跳转到申请分校页面
                        if (UserAuth.getInstance().isLogin() && userInfo.getIsOpened() == 0) {
                            intent = new Intent(mContxt, ApplyOpenShopActivity.class);

                        }
                        //已登录，并申请分校，未设置店铺时跳转到店铺设置
                        else if (UserAuth.getInstance().isLogin() && userInfo.getIsOpened() == 1) {
                            if (TextUtils.isEmpty(UserAuth.getInstance().getUserInfo().getShop_id())) {
                                intent = new Intent(mContxt, StoreSettingActivity.class);
                                ToastUtil.showToast("请设置店铺信息！");
                            } else {
                                Toast.makeText(mContxt, "您已申请分校", Toast.LENGTH_SHORT).show();
                            }

                        }
                        //未登录，跳转到登录页面
                        else {
                            intent = new Intent(mContxt, LoginActivity.class);
                        }
                    }

                } else { //默认跳我的店
                    // Any object lacking sid, id and params lands here; without a storeid key,
                    // getString throws and the catch skips the start.
                    intent = new Intent(mContxt, MyStoreActivity.class);
                    intent.putExtra("storeid", jsonObject.getString("storeid"));

                }
                // Stays null on the sid-only event post, the toast-only path and the
                // unknown-params path.
                if (intent != null) {
                    mContxt.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
