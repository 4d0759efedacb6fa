/*
 * Shows orders as tabs over a ViewPager, with one StoreIndentFragment per order status. The indent
 * extra chooses the mode: 0 for sales orders and 1 for the user's own orders. setSwitch uses it to
 * set the title, tab labels and request address before the adapter is built. The adapter keeps
 * each page it creates, so flushAdapter can ask one tab's fragment to refresh.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.fragment.StoreIndentFragment;
import com.umeng.analytics.MobclickAgent;

public class StoreIndentActivity extends BaseActivity {
    private int pro;

    private TabLayout tableLayout;
    private ViewPager viewPager;
    private String[] titles;
    private String storeUrl;//请求订单链接
    private ViewPagerAdapter adapter;
    private String title;

    //初始化布局
    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_storeindent;
    }

    //类创建完毕
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Defaults to 0, the sales-order mode, when the extra is absent.
        pro = getIntent().getIntExtra("indent", 0);
        // Must run before initLayout, because the adapter's count, tab labels and fragments read
        // titles, storeUrl and pro.
        setSwitch();//选择请求地址和title
        initView();
        setTitle(title);
        initLayout();
        // Any non-null shopcart extra opens the second tab, index 1.
        if (getIntent().getStringExtra("shopcart") != null) {
            viewPager.setCurrentItem(1);
        }
    }

    private void initLayout() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Tab labels are taken from the adapter's getPageTitle.
        tableLayout.setupWithViewPager(viewPager);
    }

    private void initView() {
        tableLayout = (TabLayout) findViewById(R.id.tablayout_indent);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.viewpager_indent);
    }

    private void setSwitch() {
        // Only 0 and 1 set these fields; any other value leaves title, titles and storeUrl
        // unassigned.
        switch (pro) {
            case 0://销售订单；店主&老板
                title = "销售订单";
                titles = new String[]{"未付款", "未发货", "待收货", "完成"};
                storeUrl = "http://app.shop.example/Home/StoreOrder/getShopOrderPage";
                break;
            case 1://商品购买订单；
                title = "我的订单";
                titles = new String[]{"待付款", "待发货", "待收货"};
                storeUrl = "http://app.shop.example/Home/MyOrder/getOrderPage";
                break;
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Refreshes the tab at this index, and does nothing if that page has not been created yet.
     */
    public void flushAdapter(int position) {
        adapter.flushFragment(position);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private Context ctx;
        private SparseArray<StoreIndentFragment> fragments = new SparseArray<StoreIndentFragment>();

        public ViewPagerAdapter(FragmentManager fm, Context ctx) {
            super(fm);
            this.ctx = ctx;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its tab index as the status to show, together with the mode's
            // address and pro.
            return new StoreIndentFragment(ctx, position, storeUrl, pro);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The instance the base class returns, new or restored, is recorded so that
            // flushFragment reaches the fragment actually on screen.
            Object item = super.instantiateItem(container, position);
            fragments.put(position, (StoreIndentFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Four tabs in sales mode and three in own-order mode.
            return titles.length;
        }

        //不销毁已创建的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        public void flushFragment(int position) {
            // Entries are never removed, because destroyItem keeps pages alive, so a stored
            // fragment stays valid once created.
            StoreIndentFragment storeIndentFragment = fragments.get(position);
            if (storeIndentFragment != null) {
                storeIndentFragment.flushFragment();
            }
        }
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
