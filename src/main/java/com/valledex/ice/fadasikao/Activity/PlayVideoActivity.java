/*
 * Plays a course video inside a WebView. load reads the title and video id from the launching
 * intent, builds the player page address from the id, and inflates a page holding the WebView, a
 * fullscreen frame and a progress bar. A WebChromeClient drives the progress bar and moves the
 * video into the fullscreen frame in landscape. A WebViewClient keeps navigation inside the view,
 * exposes the myObj JavaScript bridge only on the player's host, and reports main-frame errors
 * through the loading pager. The lifecycle methods pause, resume and finally tear down the
 * WebView.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.CommonUtil;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.JavaScriptObject;
import com.valledex.ice.fadasikao.bean.VideoInfo;
import com.umeng.analytics.MobclickAgent;

public class PlayVideoActivity extends LoadingBaseActivity {


    private WebView wv_show;
    private String url;
    /**
     * Content view handed to the base class through getChidView. It stays null until initView
     * runs, which happens only when a video id is present.
     */
    private View mChildView;
    private FrameLayout fl_webview_video;// 全屏时视频加载view
    /**
     * The video view currently shown fullscreen, paired with its callback below. A non-null value
     * means fullscreen is active, and onShowCustomView uses this to refuse a second request.
     */
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;// 全屏辅助类
    private VideoInfo mVideoInfo;
    private Window window;
    /**
     * Kept in a field so that shouldOverrideUrlLoading can attach the same bridge instance again
     * after removing it.
     */
    private JavaScriptObject javaScriptObject;

    private ProgressBar pb_homepager;

    @Override
    protected void load() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String src = intent.getStringExtra("src");
        setTitle(title);

        // An empty or missing src shows the empty result with a tip and builds no WebView. wv_show
        // then stays null, and the lifecycle methods skip it.
        if (TextUtils.isEmpty(src)) {
            contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 视频为空！");
        } else {
            // The video id becomes the last path segment of the player address, and this address's
            // host is what isPageHost compares against.
            url = "http://app.videosite.example/home/Play/index/vid/" + src;
            LogUtils.e(url);
            initView();
        }
    }


    @Override
    protected View getChidView() {
        return mChildView;
    }

    @Override
    public void OnViewClick(View v) {

    }

    private void initView() {
        // 显示数据
        mChildView = View.inflate(this, R.layout.fdsk_myself_my_play_video_webview_layout, null);
        wv_show = (WebView) mChildView.findViewById(R.id.wv_show);
        fl_webview_video = (FrameLayout) mChildView.findViewById(R.id.fl_webview_video);
        pb_homepager = (ProgressBar) mChildView.findViewById(R.id.pb_homepager);
        // onProgressChanged reports values from 0 to 100, which matches this maximum.
        pb_homepager.setMax(100);


        /**
         * java和js交互
         */
        WebSettings settings = wv_show.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        javaScriptObject = new JavaScriptObject(this);
        // Page scripts can call methods of javaScriptObject under the name myObj; this depends on
        // JavaScript being enabled above.
        wv_show.addJavascriptInterface(javaScriptObject, "myObj");

        // Success is shown before the page has loaded; a later main-frame error switches the pager
        // to the error state.
        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
        wv_show.setWebChromeClient(new WebChromeClient() {

            /**
             * 加载进度回调
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                pb_homepager.setProgress(newProgress);
                // The bar is hidden once progress reaches 100, and nothing here makes the same bar
                // visible again.
                if (newProgress == 100) {
                    LogUtils.e("加载成功-----------" + url);

                    pb_homepager.setVisibility(View.GONE);
                }
            }

            /**
             * Webview的全屏播放  (视频全屏处理)
             */

            @Override
            public void onShowCustomView(View view,
                                         CustomViewCallback callback) {
                LogUtils.e("视频全屏了------------------------------------");
                hideTitle();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                wv_show.setVisibility(View.GONE);
                // A second fullscreen request while one is active is refused by telling the
                // WebView to hide the new view at once.
                if (xCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    fl_webview_video.addView(view);
                    xCustomView = view;
                    xCustomViewCallback = callback;
                    fl_webview_video.setVisibility(View.VISIBLE);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e("视频被点击了------------------------------------");
                            // Immersive mode is applied again on each tap of the video, because
                            // the system bars can reappear after user interaction.
                            hideVirtualButtons();
                        }
                    });
                    hideVirtualButtons();
                }
            }

            @Override
            public void onHideCustomView() {
                LogUtils.e("视频退出全屏了------------------------------------");
                showTitle();
                // Acts only when a fullscreen view exists, so a stray hide call changes neither
                // the orientation nor the frame.
                if (xCustomView != null) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                    xCustomView.setVisibility(View.GONE);
                    fl_webview_video.removeView(xCustomView);
                    xCustomView = null;
                    fl_webview_video.setVisibility(View.GONE);
                    // Tells the WebView that the fullscreen view is gone, so the page's player can
                    // leave its fullscreen state.
                    xCustomViewCallback.onCustomViewHidden();
                    // Show the content view.
                    wv_show.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

        });

        wv_show.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigating to the site's mobile home page opens the app's MainActivity with
                // index 0 instead, and this screen closes.
                if ("http://m.videosite.example/".equals(url)) {
                    Intent intent = new Intent(PlayVideoActivity.this, MainActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                    finish();
                } else {
                    // The bridge is attached for pages on the same host as the player address, and
                    // it is removed for any other host before that page loads.
                    if (isPageHost(url)) {
                        view.addJavascriptInterface(javaScriptObject, "myObj");
                    } else {
                        view.removeJavascriptInterface("myObj");
                    }
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from handling the URL itself, so every
                // navigation goes through loadUrl or the activity switch above.
                return true;
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for subresources such as images or scripts are ignored; only a failed
                // main page switches to the error view.
                if (!request.isForMainFrame()) {
                    return;
                }
                LogUtils.e("加载出错了！！！！！！！！！！！！！！！！！！！");
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.e("加载出错了！！！！！！！！！！！！！！！！！！！");
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });

        wv_show.loadUrl(url);//加载url
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; the fullscreen callbacks request orientation changes
        // themselves.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e("   现在是横屏1");

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.e("   现在是竖屏1");
        }
    }

    /**
     * Compares hosts with the player address, ignoring case; for example, another path on the same
     * host returns true. A URL with no host, such as a data URL, returns false.
     */
    private boolean isPageHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void hideVirtualButtons() {
        LogUtils.e("隐藏虚拟导航栏---");
        // The LAYOUT flags lay the content out as if the bars were already hidden, so it does not
        // jump. HIDE_NAVIGATION and FULLSCREEN hide the bars, and IMMERSIVE keeps them hidden
        // until the user swipes from an edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    /**
     * 当前界面重新请求
     */
    @Override
    protected void clikReload() {
        // Reload rebuilds the whole page: a new layout and WebView are inflated and configured,
        // replacing mChildView and wv_show.
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // wv_show is null when src was empty or after onDestroy, which is why each lifecycle
        // method checks it.
        if (wv_show != null) {
            wv_show.onResume();
            wv_show.resumeTimers();
        }
        // Page timing is reported under the name payResult here and ended under the same name in
        // onPause.
        MobclickAgent.onPageStart("payResult");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wv_show != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                wv_show.onPause();
            }
            wv_show.reload();
            wv_show.onPause();
            // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
            // process; resumeTimers in onResume undoes it.
            wv_show.pauseTimers();
        }

        MobclickAgent.onPageEnd("payResult");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv_show != null) {
            // Teardown runs in order: stop loading, detach both clients so no callback reaches the
            // finishing activity, remove the view from its parent, then destroy it. Nulling the
            // field afterwards makes the lifecycle checks skip it.
            wv_show.stopLoading();
            wv_show.setWebChromeClient(null);
            wv_show.setWebViewClient(null);
            CommonUtil.removeSelfFromParent(wv_show);
            wv_show.destroy();
            wv_show = null;
        }
    }
}
