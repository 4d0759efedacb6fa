/*
 * Shows the user's collections as swipeable pages, with a TabLayout linked to a ViewPager.
 * OnActCreate runs initView before initData, because initData uses the pager and tab layout that
 * initView looks up. The titles in tab_name go to MyCollectAdapter, which builds the pages from
 * them.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.PagerTab;
import com.valledex.ice.fadasikao.adapter.MyCollectAdapter;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class MyCollectActivity extends BaseActivity {
    private ViewPager pager;
    private MyCollectAdapter adapter;
    private PagerTab tabs;
    /**
     * The order of this array sets the order of the tabs: the materials collection first, then the
     * branch-school collection.
     */
    private String[] tab_name = new String[]{"资料收藏", "分校收藏"};
    private TabLayout tabLayout;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("我的收藏");
        initView();
        initData();
    }

    private void initData() {
        adapter = new MyCollectAdapter(getSupportFragmentManager(),tab_name);
        pager.setAdapter(adapter);
        // This runs after setAdapter so that the tabs are built from the pages the adapter already
        // provides.
        tabLayout.setupWithViewPager(pager);
    }

    private void initView() {
        tabLayout=(TabLayout) findViewById(R.id.tablayout_coupon);
        // Fixed mode with fill gravity spreads the tabs evenly across the full width instead of
        // letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager = (ViewPager) findViewById(R.id.pager);

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_my_collect_layout;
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
