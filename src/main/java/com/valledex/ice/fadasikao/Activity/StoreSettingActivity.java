/*
 * Shows the store settings screen, whose two entries open separate screens for editing the shop
 * logo and the shop name. OnActCreate registers both entry views with setViewClick, and
 * OnViewClick maps each view id to its target screen. Umeng page analytics are started in onResume
 * and ended in onPause.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 店铺信息设置界面
 */
public class StoreSettingActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_storesettingall;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("店铺设置");
        setViewClick(R.id.csi_shoplogo);
        setViewClick(R.id.csi_shopname);
    }

    @Override
    public void OnViewClick(View v) {
        // Stays null for any other view id, so the check below starts nothing for unrecognised
        // clicks.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.csi_shoplogo:
                intent = new Intent(this, StoreSettingLogoActivity.class);
                break;
            case R.id.csi_shopname:
                intent = new Intent(this, StoreSettingNameActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so Umeng pairs the start
        // and end of the same page visit.
        MobclickAgent.onPageStart("storeSetting");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("storeSetting");
        MobclickAgent.onPause(this);
    }
}
