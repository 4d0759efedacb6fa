/*
 * Shows a two-tab news screen whose tabs switch fragment pages in a ViewPager. OnActCreate sets
 * the title, finds the tab strip and pager, then attaches an EmailAdapter built from the two tab
 * names.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.PagerTab;
import com.valledex.ice.fadasikao.adapter.EmailAdapter;
import com.valledex.ice.fadasikao.base.BaseActivity;

public class HomeEmailActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager pager;
    private EmailAdapter adapter;
    private PagerTab tabs;
    /**
     * Passed to the adapter, which is built from these two names.
     */
    private String[] tab_name = {"最新资讯", "切题工程"};

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_home_email;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("资讯中心");
        initView();
        initData();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout_coupon);
        // Fixed mode with fill gravity spreads the tabs evenly across the full width instead of
        // letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    private void initData() {
        adapter = new EmailAdapter(getSupportFragmentManager(), tab_name);
        pager.setAdapter(adapter);
        // Runs after setAdapter, so the tab strip is built from the pager's pages and follows
        // swipes.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void OnViewClick(View v) {
    }
}
