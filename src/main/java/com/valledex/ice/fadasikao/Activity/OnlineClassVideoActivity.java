/*
 * Hosts the online course video list. The activity sets its title and places a new
 * OnlineClassVideoFragment into the fl_cotainer frame, so all content comes from that fragment.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.fragment.OnlineClassVideoFragment;

public class OnlineClassVideoActivity extends BaseActivity {


    private OnlineClassVideoFragment onlineClassVideoFragment;
    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_oline_class_video;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("网络课程");
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        onlineClassVideoFragment = new OnlineClassVideoFragment();
        // replace drops any fragment already in the container instead of stacking another one.
        // commit only schedules the transaction, so the fragment attaches after this method
        // returns.
        transaction.replace(R.id.fl_cotainer, onlineClassVideoFragment);
        transaction.commit();

    }

    @Override
    public void OnViewClick(View v) {


    }
}
