/*
 * Screen for cached videos that only hands its layout resource and title to the base activity;
 * clicks on it are ignored.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.base.BaseActivity;

/**
 * 缓存视频列表
 */
public class MyVideoCacheActivity  extends BaseActivity{

    @Override
    public int getLayout()
    {
        return R.layout.fdsk_myself_my_videocache_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState)
    {
        setTitle("缓存视频");
    }

    @Override
    public void OnViewClick(View v)
    {

    }

}
