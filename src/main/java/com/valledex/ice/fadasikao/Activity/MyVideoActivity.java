/*
 * Hosts two pages of videos, free and paid, in a pager linked to a tab bar. Tapping the title's
 * right-hand text toggles an editing state that locks tab taps and swiping, and forwards the tap
 * to the fragment on the current page. Each page change asks the newly shown fragment to refresh
 * that title text. Fragments are fetched from FragmetFactory by page index, with index 0 cast to
 * FreeVideoFragment and any other index cast to ChargeVideoFragment.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.MyTabLayout;
import com.valledex.ice.fadasikao.View.MyViewPager;
import com.valledex.ice.fadasikao.adapter.MyVideoAdapter;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.fragment.ChargeVideoFragment;
import com.valledex.ice.fadasikao.fragment.FragmetFactory;
import com.valledex.ice.fadasikao.fragment.FreeVideoFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的视频
 */
public class MyVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private MyViewPager pager;
    private MyVideoAdapter adapter;
    private MyTabLayout tabLayout;
    private String[] tab_name = {"免费视频", "收费视频"};
    /**
     * Index of the page currently shown. onPageSelected keeps it up to date, and it decides which
     * fragment receives title taps.
     */
    private int currentPager=0;
    /**
     * True while editing; tabs and swiping stay locked for exactly as long as it is true.
     */
    private boolean isScroll = false;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_my_video_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("我的视频");
        setOnClikListener();
        // initView must run before initData, because initData uses the pager and tab layout that
        // initView finds. The title listener reads them only when tapped, so it can be set up
        // first.
        initView();
        initData();
    }

    private void setOnClikListener() {
        setTitleRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: one tap locks tabs and swiping, the next tap unlocks
                // them. In both cases the current page's fragment receives the tapped view.
                if (isScroll) {
                    tabLayout.setClikble(true);
                    pager.setScrollble(true);
                    isScroll = false;
                }else {
                    tabLayout.setClikble(false);
                    pager.setScrollble(false);
                    isScroll = true;
                }
                if (currentPager == 0){
                    FreeVideoFragment freeFragment = (FreeVideoFragment) FragmetFactory.createMyVideoFragment(currentPager);
                    freeFragment.initClikView(v);
                }else{
                    ChargeVideoFragment chargeFragment = (ChargeVideoFragment) FragmetFactory.createMyVideoFragment(currentPager);
                    chargeFragment.initClikView(v);
                }
            }
        });
    }

    private void initData() {
        // The pager adapter gets both tab names before the tab bar is linked to the pager, and the
        // page listener is added last.
        adapter = new MyVideoAdapter(getSupportFragmentManager(), tab_name);
        pager.setAdapter(adapter);

        tabLayout.setupWithViewPager(pager);
        //滚动监听
        pager.addOnPageChangeListener(this);
    }

    private void initView() {
        tabLayout = (MyTabLayout) findViewById(R.id.tablayout_coupon);
        tabLayout.setTabMode(MyTabLayout.MODE_FIXED);//固定模式
        tabLayout.setTabGravity(MyTabLayout.GRAVITY_FILL);//填充
        pager = (MyViewPager) findViewById(R.id.pager);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a page selection updates currentPager; the scroll callbacks are left empty.
        currentPager = position;
        if (currentPager == 0){
            FreeVideoFragment freeFragment = (FreeVideoFragment) FragmetFactory.createMyVideoFragment(currentPager);
            freeFragment.checkRightTitle();
        }else{
            ChargeVideoFragment chargeFragment = (ChargeVideoFragment) FragmetFactory.createMyVideoFragment(currentPager);
            chargeFragment.checkRightTitle();
        }
        LogUtils.e("currentPager----" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
