/*
 * Shows a web page whose address and title come from the launching intent, and turns taps on known
 * shop links into native screens. load checks the url extra and reads the saved store id, while
 * getChidView builds the WebView, registers for EventBus events and starts loading the same url.
 * Every link tap passes through shouldOverrideUrlLoading, which either starts another activity or
 * loads the link in place, adding or removing the myObj bridge according to the link's host. Back
 * navigation, whether from the title button, the Back key or a FenXiaoEvent1, walks the WebView
 * history first and closes the screen only when no history is left.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.JavaScriptObject;
import com.valledex.ice.fadasikao.util.FenXiaoEvent;
import com.valledex.ice.fadasikao.util.FenXiaoEvent1;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePagerDetailsActivity extends LoadingBaseActivity {


    private View view;
    private Intent intent;
    private WebView webView;
    private ProgressBar progressBar;
    private Context mContext;
    private String url;
    /**
     * Store id forwarded to the product and search screens; it starts from saved preferences and
     * is replaced by each FenXiaoEvent1.
     */
    private String store_id;


    @Override
    protected void load() {
        intent = getIntent();
        setTitle(intent.getStringExtra("keyword"));
        url = intent.getStringExtra("url");
        // Falls back to an empty string when no store id has been saved under this key.
        store_id = getSharedPreferences("test", Context.MODE_PRIVATE).getString("store_id", "");

        // A missing or empty url shows the empty state; otherwise the success state is set here
        // whether or not the page later loads.
        if (TextUtils.isEmpty(url)){
            contentView.showResult(LoadingPagerTwo.LoadResult.EMPTY);
        }else {
            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
        }
    }

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_homepagerdetails, null);
        initView();
        // The handler below only receives events while registered, and onDestroy removes this
        // registration.
        EventBus.getDefault().register(this);
        return view;
    }

    //当前点击时找到当前店铺id
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FenXiaoEvent1 event) {
        store_id = event.getStore_id();
        goBack(store_id);
    }

    public void initView() {
        progressBar = (ProgressBar) view.findViewById(R.id.pb_homepager);
        setViewClick(R.id.iv_title_left_back);
        webView = (WebView) view.findViewById(R.id.wv_homepagerdetails);

        WebSettings settings = webView.getSettings();
        // Scripts must be enabled for pages to reach the myObj bridge that is added below.
        settings.setJavaScriptEnabled(true);// 设置支持使用js脚本
        // Wide viewport together with overview mode fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码

        // Registers the bridge for the first page; later link taps re-add it or remove it
        // depending on the link's host.
        webView.addJavascriptInterface(new JavaScriptObject(this), "myObj");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden here and on errors but never shown again, so later pages load
                // without a visible progress bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            // Every tap ends by returning true, so the WebView never navigates on its own;
            // matching shop urls open native screens and every other url is loaded here by hand.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("========HomePagerDetailsActivity点击url：" + url);
                //判断url 请求全部统一到首页第一项
                if ("http://m.shop.example/".equals(url)) {
                    // The shop's mobile home page returns to MainActivity on its first tab and
                    // closes this screen.
                    Intent intent = new Intent(HomePagerDetailsActivity.this, MainActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                    HomePagerDetailsActivity.this.finish();
                    // 商品html web_属性/操作
                } else if (url.startsWith("http://app.shop.example/Home/CommodityDetail/index")) {
                    Intent intent = new Intent(HomePagerDetailsActivity.this, ProductDetailsActivity.class);
                    // For .../index/skn/123/sku/456, sku is the text after sku/, giving 456, and
                    // skn is the text between skn/ and /sku, giving 123.
                    intent.putExtra("sku", url.substring(url.indexOf("sku/") + 4));
                    intent.putExtra("skn", url.substring(url.indexOf("skn/") + 4, url.indexOf("/sku")));
                    intent.putExtra("storeid", store_id);
                    startActivity(intent);

                    //课程分类html web_属性/操作
                } else if ("http://app.shop.example/Home/Search/index/vcategory".equals(url.substring(0, url.indexOf("y") + 1))) {
                    // Matches when the url up to its first 'y' equals the category search path, so
                    // .../vcategory/12 opens search with category 12; a url with no 'y' compares
                    // an empty string and falls through.
                    Intent intent = new Intent(HomePagerDetailsActivity.this, SearchActivity.class);
                    String vcategory = url.substring(url.indexOf("vcategory/") + 10);
                    intent.putExtra("keywords", "辅导计划");
                    intent.putExtra("category", vcategory);
                    intent.putExtra("store_id", store_id);
                    startActivity(intent);
                    LogUtils.e("====================vcategory:" + vcategory + "             store_id：" + store_id);
                    //数据页面，登录不同跳转
                } else if ("http://app.shop.example/Home/IndexHtml/index/params/tiku".equals(url)) {
                    Intent intent_tiku;
                    // The question bank screen requires login; logged-out users are sent to the
                    // login screen instead.
                    if (UserAuth.getInstance().isLogin()) {
                        intent_tiku = new Intent(HomePagerDetailsActivity.this, MyTikuActivity.class);
                    } else {
                        intent_tiku = new Intent(HomePagerDetailsActivity.this, LoginActivity.class);
                    }
                    startActivity(intent_tiku);
                } else if ("http://app.shop.example/Home/Videoplay/index/params/tikuvideo".equals(url)) {
                    // Opens the video player with a fixed video source.
                    Intent intent_video = new Intent(HomePagerDetailsActivity.this, PlayVideoActivity.class);
                    intent_video.putExtra("src", "903433026324755685");
                    startActivity(intent_video);

                } else {
                    LogUtils.e("navlog", "loadUrl,url = " + url);
                    // Only this page's own site and the shop keep the native bridge.
                    String host = Uri.parse(url).getHost();
                    // The bridge is kept for the starting url's host and the two shop hosts, and
                    // is removed for any other host, including a url with no host, before that
                    // page loads.
                    if (host != null && (host.equalsIgnoreCase(Uri.parse(HomePagerDetailsActivity.this.url).getHost())
                            || "app.shop.example".equals(host) || "m.shop.example".equals(host))) {
                        view.addJavascriptInterface(new JavaScriptObject(HomePagerDetailsActivity.this), "myObj");
                    } else {
                        view.removeJavascriptInterface("myObj");
                    }
                    // Loading the url in this WebView builds the history that the back handlers
                    // walk.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (failingUrl.contains("#")) {
                }
            }

            // Hides the progress bar when a request fails, so a failed load does not leave the bar
            // showing.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Unlike the title button, this posts a FenXiaoEvent with the given store id on both paths,
     * and finishes the activity only when the WebView has no history left.
     */
    public void goBack(String store_id){
        if (webView.canGoBack()) {
            webView.goBack();
            EventBus.getDefault().post(new FenXiaoEvent(store_id));
        } else {
            EventBus.getDefault().post(new FenXiaoEvent(store_id));
            finish();
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left_back:
                // Follows the same history-first rule as goBack but posts no event.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * webview 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((webView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Only the first Back press with history goes back a page; repeats from a held key,
            // and any Back press with no history, fall through to the default handling.
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true clears the disk cache as well as the memory cache; the null check covers
        // destruction before the view was built.
        if (webView != null) {
            // 清空缓存
            webView.clearCache(true);
            // 清空历史记录
            webView.clearHistory();
        }

        // Stops EventBus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("homePagerDetail");
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume; the start/end and resume/pause calls must
        // stay paired for the analytics timing.
        MobclickAgent.onPageEnd("homePagerDetail");
        MobclickAgent.onPause(this);
    }


}
