/*
 * Runs the main tabbed screen: five fragments switched by a bottom RadioGroup, with the first one
 * added at startup and the rest added on their first visit. On startup it enables analytics and
 * push, fetches a remote version description to decide whether to offer an update, registers a
 * broadcast receiver, and subscribes to EventBus; onDestroy undoes the last two. switchFragment
 * hides the current fragment and shows or adds the target, with currentTabIndex recording which
 * fragment is visible. navigation checks a radio button in code, which goes through the same
 * change listener as a tap.
 */
package com.valledex.ice.fadasikao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.bean.VersionVo;
import com.valledex.ice.fadasikao.checkversion.UpdateChecker;
import com.valledex.ice.fadasikao.fragment.ClassifyFragment;
import com.valledex.ice.fadasikao.fragment.DiscoverFragment;
import com.valledex.ice.fadasikao.fragment.HomePageFragment;
import com.valledex.ice.fadasikao.fragment.MyIslandFragment;
import com.valledex.ice.fadasikao.fragment.ShopCartFragment4;
import com.valledex.ice.fadasikao.util.FenXiaoFL;
import com.thinksns.sociax.t4.android.ThinksnsActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {
    private RadioGroup group_main;
    /**
     * Index into listFragments of the visible fragment; it starts at 0 to match the fragment added
     * in initData.
     */
    private int currentTabIndex;
    private List<Fragment> listFragments;
    private MainActivity mActivity;
    private String appVersion;
    private UpdateChecker updateChecker;
    private int currentVersionCode;

    /**
     * Time in milliseconds of the last back press, used by onKeyDown.
     */
    private long backtime;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ShopCartFragment4 shopCartFragment4;
    private MyReceiver myBroadcastReceiver;

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_main;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        UmengUpdateAgent.update(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.setDebugMode(false);
        PushAgent.getInstance(this).onAppStart();
        MobclickAgent.setDebugMode(false);
        findview();
        initData();
        setListener();
        setTitle("首页");
        hideTitle();
        registBrocastReceiver();
        hideTitleLeftBackImg();
        // Created before getVersion because the response callback calls updateChecker.
        updateChecker = new UpdateChecker(MainActivity.this);
        getVersion();
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the installed versionName, then fetches JSON and expects a "content" field holding a
     * JSON string whose "android" array has version and url in its first element.
     */
    public void getVersion() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            appVersion = info.versionName;
            currentVersionCode = info.versionCode;
            System.out.println(currentVersionCode + " " + appVersion);
            LogUtils.e("===================appVersion:"+appVersion+"          " +
                    " currentVersionCode"+currentVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MyJsonRequset.getInstance().getJson(mActivity, "http://app.example/Home/Index/getVersion", null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtils.e("................s:.",s+"");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String content=jsonObject.getString("content");
                            // content is itself encoded JSON text, so it is parsed a second time.
                            JSONObject jsonObject1=new JSONObject(content);
                            JSONArray jsonArray=   jsonObject1.getJSONArray("android");
                            JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                            String version = jsonObject2.getString("version");
                            String url = jsonObject2.getString("url");
                            VersionVo versionVo = new VersionVo(version, url);
                            LogUtils.e("==============version:"+version+"          appVersion:"+appVersion);
                            // This is a plain string comparison, so any difference triggers the
                            // update check, for example "1.2" against "1.10" whichever of the two
                            // is newer.
                            if (!appVersion.equals(version)) {
                                updateChecker.checkForUpdates(versionVo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }
        );


    }

    @Override
    public void OnViewClick(View v) {
    }

    private void registBrocastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qcd.ice.qingchundao.goshopping");
        myBroadcastReceiver = new MyReceiver();
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * List positions 0 to 4 are the home, classify, discover, cart and "my" fragments;
     * switchFragment and navigation use these indices, and navigation also relies on the
     * RadioGroup children being in the same order.
     */
    private void initData() {
        fragmentManager = getSupportFragmentManager();
        listFragments = new ArrayList<>();
        listFragments.add(new HomePageFragment());
        listFragments.add(new ClassifyFragment());
        listFragments.add(new DiscoverFragment());
        shopCartFragment4 = new ShopCartFragment4();
        listFragments.add(shopCartFragment4);
        listFragments.add(new MyIslandFragment());
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_main, listFragments.get(0));
        transaction.commit();
    }

    private void setListener() {
        group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_homepage:
                        hideTitle();
                        setRightTextVisible(false);
                        setTitle("首页");
                        switchFragment(0);
                        break;

                    case R.id.rb_classify:
                        visibleTitle();
                        setRightTextVisible(false);
                        setTitle("分类");
                        switchFragment(1);
                        break;
                    case R.id.rb_discover:
                        // Discover holds no fragment here. A logged-in user is sent to another
                        // activity and this one finishes; otherwise login opens and the "my" tab
                        // is selected.
                        if (UserAuth.getInstance().isLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, ThinksnsActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            navigation(4);
                        }

                        break;
                    case R.id.rb_shopping:
                        visibleTitle();
                        setTitle("购物车");
                        switchFragment(3);
                        break;
                    case R.id.rb_myisland:
                        visibleTitle();
                        setRightTextVisible(false);
                        setTitle("我的");
                        switchFragment(4);
                        break;
                }
            }
        });
    }

    /**
     * EventBus delivers each posted FenXiaoFL here, which rebuilds the classify tab.
     */
    @Subscribe
    public void onEventMainThread(FenXiaoFL fenXiaoFL) {
        change();
    }

    /**
     * Removes the classify fragment if it was added and puts a fresh instance in its slot, so the
     * next visit to that tab adds it again with new state.
     */
    public void change() {
        if (listFragments.get(1).isAdded()) {
            transaction = fragmentManager.beginTransaction();
            transaction.remove(listFragments.get(1));
            transaction.commitAllowingStateLoss();
        }
        listFragments.set(1, new ClassifyFragment());
    }

    private void findview() {
        group_main = (RadioGroup) findViewById(R.id.rg_main);
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int index) {
        // Selecting the tab that is already shown does nothing.
        if (currentTabIndex != index) {
            transaction = fragmentManager.beginTransaction();
            Fragment from = listFragments.get(currentTabIndex);
            Fragment to = listFragments.get(index);
            // A fragment is added on its first visit; after that it is hidden and shown, so its
            // state is kept.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.layout_main, to);
            } else {
                transaction.hide(from).show(to);
            }

            //提交事务，
            transaction.commitAllowingStateLoss();
            currentTabIndex = index;
        }
    }

    /**
     * 跳转到对应fragment
     */
    public void navigation(int i) {
        // setChecked fires the OnCheckedChangeListener from setListener, which does the actual
        // switch.
        if (group_main != null) {
            ((RadioButton) group_main.getChildAt(i)).setChecked(true);
        }
    }

    /**
     * 双击back退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 1000 ms exit: a press at t and another at t+800 finishes the
        // activity, while a second press at t+1500 shows the toast again and resets backtime.
        long nowtime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (nowtime - backtime > 1000) {
                ToastUtil.showToast("再按一次退出法大司考！");
                backtime = nowtime;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in OnActCreate; the receiver must be removed before the
        // activity is gone.
        unregisterReceiver(myBroadcastReceiver);
        EventBus.getDefault().unregister(this);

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

    /**
     * Turns the go-shopping broadcast into a switch to the cart tab at index 3.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qcd.ice.qingchundao.goshopping")) {
                navigation(3);
                LogUtils.e("收到goshopping-");

            }
        }
    }
}
