/*
 * Shows the delivery-address list by hosting one MyReceiverFragment in the layout's container,
 * with an "add" action in the title bar. OnActCreate reads the confirm_order extra. Each onResume
 * then builds a new fragment, passes the result of that check as an argument, and replaces
 * whatever the container held.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.fragment.MyReceiverFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 收货地址
 */
public class MyReceiverAddressActivity extends BaseActivity {
    private MyReceiverFragment myReceiverFragment;
    /**
     * Read once at creation. Only whether it is empty reaches the fragment.
     */
    private String confirm_order;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_my_receiver_address_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("收货地址");
        showTitleRightText("添加");
        confirm_order = intent.getStringExtra("confirm_order");
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        myReceiverFragment = new MyReceiverFragment();
        // The fragment gets the literal string "confirm_order" when the extra is present and an
        // empty string otherwise, so the extra's own value is not passed on.
        if (!TextUtils.isEmpty(confirm_order)) {
            Bundle bundle = new Bundle();
            bundle.putString("confirm_order", "confirm_order");
            myReceiverFragment.setArguments(bundle);
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("confirm_order", "");
            myReceiverFragment.setArguments(bundle);
        }
        transaction.replace(R.id.fl_my_receiver_address, myReceiverFragment);
        transaction.commit();
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen swaps in a new fragment
        // instance.
        initView();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
