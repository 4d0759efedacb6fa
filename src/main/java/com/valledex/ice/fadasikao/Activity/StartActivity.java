/*
 * Shows the splash layout for about two seconds and then opens the next screen. If a token is
 * cached, it also checks with the server whether that login is still valid. A 2000 ms countdown
 * timer and the login request's callbacks both try to call isSleep, and the isRequstDone flag lets
 * only the first one that finds it false go on. startThread waits on a background thread, seeds
 * first-launch defaults in shared preferences, and chooses between the guide screen and the main
 * screen.
 */
package com.valledex.ice.fadasikao.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends Activity {
    private SharedPreferences sp;
    /**
     * Set true once a path has committed to navigating, so a later timer or request callback does
     * not start a second navigation.
     */
    private boolean isRequstDone;
    /**
     * Launch time in ms, which isSleep uses to pad the total splash time up to 2000 ms.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdsk_activity_start);
        startTime = System.currentTimeMillis();
        // The 500 ms ticks do nothing; only onFinish matters, as the fallback when the login check
        // has not answered within 2000 ms.
        TimerCountDown timerCountDown = new TimerCountDown(2000, 500);
        timerCountDown.start();

        // With no cached token there is nothing to check, so the wait is a fixed 2000 ms and the
        // timer's onFinish becomes a no-op.
        if (TextUtils.isEmpty(UserAuth.getInstance().getCacheToken())) {
            isRequstDone = true;//没有请求，倒计时结束后不再启动
            startThread(2000);
        } else {
            //验证用户状态
            MyHttpRequest.getInstance().isLogined(this, UserAuth.getInstance().getCacheToken(), new QGHttpHandler<String>(this, false) {

                @Override
                public void onGetDataSuccess(String statusCode) {
                    boolean islogin = UserAuth.getInstance().isLogin();
                    if (islogin) {//如果是登陆状态
                        LogUtils.e("自动登录成功----statusCode-" + statusCode);
                    }
                    if (!isRequstDone) {//请求登陆完成杀死定时发射
                        isSleep();
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg, String responseString, Throwable throwable) {
                    // Only status 0 with this exact message is treated as an expired token, and it
                    // clears the cached login. Other failures keep the cache and still continue to
                    // the next screen.
                    if (statusCode == 0 && "token状态已失效".equals(responseString)) {
                        ToastUtil.showToast("登录失效，请重新登录--");
                        UserAuth.getInstance().clearCache();
                    }
                    LogUtils.e("失败----statusCode-" + statusCode + "responseString---" + responseString);

                    if (!isRequstDone) {//如果网络请求都失败了
                        isSleep();
                    }

                }
            });
        }
    }

    /**
     * 判断是否睡眠两秒
     */
    public void isSleep() {
        // Example: a response after 800 ms gives result 800 and a further 1200 ms sleep, while a
        // response after 2500 ms gives a sleep of 0.
        isRequstDone = true;//请求完成赋值为true，以防请求失败，倒计时结束后判断是否还睡眠。
        long endTime = System.currentTimeMillis();
        long result = endTime - startTime;

        if (result > 2000) {//判断是否你执行时间已经超过两秒。直接执行之后操作
            startThread(0);
        } else {//如果没有超过两秒，补充剩余时间进行睡眠至2秒。
            startThread(2000 - result);
        }
    }

    /**
     * 开始新的线程
     *
     * @param time 传入需要sleep的ms数
     */
    private void startThread(final long time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only cuts the wait short; navigation still follows.
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sp = BaseApplication.getInstance().getSharedPreferences("isfirst", Activity.MODE_PRIVATE);
                // A missing flag reads as false, so it counts as the first launch.
                boolean isFirst = sp.getBoolean("isFirst", false);
                if (!isFirst) {
                    // On first launch, defaults are written under "test" and isFirst is then
                    // stored as true, so this block runs only once per installation's data.
                    SharedPreferences mySharedPreferences = getSharedPreferences("test",
                            Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("store_id", "77");//分店id
                    editor.putBoolean("exam_isfirst", true);//两种模式练习题第一次进入的引导页
                    editor.putBoolean("select_isfirst", true);//两种模式选择题年份第一次进入的引导页
                    editor.putBoolean("select_isfirst2", true);//选择题第一次进入的引导页面
                    editor.commit();

                    String store = mySharedPreferences.getString("store_id",
                            "");
                    LogUtils.e("               store:" + store);
                    SharedPreferences.Editor editor2 = sp.edit();
                    editor2.putBoolean("isFirst", true);
                    editor2.commit();
                } else {
                    LogUtils.e("是否第一次进入");
                }

                // isFirst still holds the value read before the write, so the first launch goes to
                // InstallActivity and later launches go to MainActivity.
                Intent intent = new Intent(StartActivity.this,
                        isFirst ? MainActivity.class : InstallActivity.class);//第一次进入先看引导页
                startActivity(intent);
                StartActivity.this.finish();
            }
        }).start();
    }

    /**
     * 倒计时类
     */
    class TimerCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    从开始调用start到倒计时完成并onFinish方法被调用的毫秒数
         *                          CountDownTimer对象销毁
         * @param countDownInterval 接收onTick回调的间隔时间
         */
        public TimerCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //每隔countDownInterval长的一段时间被调用
        @Override
        public void onTick(long l) {
        }

        //当millisInFuture倒数计时完成后被调用
        @Override
        public void onFinish() {
            // Reached only when the login check has not answered in time. Elapsed time is then
            // about 2000 ms, so isSleep adds little or no wait, and the late response is ignored.
            if (!isRequstDone) {//如果网络请求都走了还没返回
                isRequstDone = true;
                boolean islogin = UserAuth.getInstance().isLogin();
                if (islogin) {//如果是登陆状态
                    LogUtils.e("------自动登录成功----");
                }
                isSleep();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking and the push SDK are told when this screen gains the foreground;
        // onPause mirrors these calls.
        MobclickAgent.onPageStart("start");
        MobclickAgent.onResume(this);
        JPushInterface.onResume(StartActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("start");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(StartActivity.this);
    }
}
