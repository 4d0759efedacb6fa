/*
 * Reports this screen to Umeng analytics under the page name "storeTwoDim": onResume records page
 * start and session resume, and onPause records page end and session pause; getLayout returns 0,
 * and the create and click hooks do nothing.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.view.View;

import com.valledex.ice.fadasikao.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 *店铺二维码设置
 */
public class StoreTwoDimActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start comes before the session resume, and onPause ends the page before pausing
        // the session.
        MobclickAgent.onPageStart("storeTwoDim");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("storeTwoDim");
        MobclickAgent.onPause(this);
    }
}
