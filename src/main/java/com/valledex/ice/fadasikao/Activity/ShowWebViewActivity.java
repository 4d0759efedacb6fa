/*
 * Shows either an HTML fragment or a web address from the launching intent inside a WebView, with
 * a progress bar and a loading pager that reports an empty, error or success result. load reads
 * the extras and calls initView, which builds the view, enables JavaScript, adds the "myObj"
 * bridge, installs the clients and then starts loading. When progress reaches 100, the chrome
 * client picks the pager result from the isFail flag, which the error callbacks set. Link clicks
 * and back presses add or remove the bridge, depending on whether the target host matches the host
 * of the given url.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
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
import com.valledex.ice.fadasikao.Utils.Util;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.JavaScriptObject;
import com.umeng.analytics.MobclickAgent;

//独立的webView
public class ShowWebViewActivity extends LoadingBaseActivity {
    private WebView wv_show;
    private ProgressBar pb_homepager;
    private View mView;
    private String url;
    private String html;
    /**
     * Set only by main-frame load errors and cleared at the start of initView, so reaching 100%
     * progress after a failure shows ERROR instead of SUCCEED.
     */
    private boolean isFail;

    @Override
    protected void load() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        html = intent.getStringExtra("html");//html富文本
        setTitle(title);
        //加载Url网址和html页面
        if (!TextUtils.isEmpty(html)) {//有html时优先加载html页面
            initView();
        } else if (TextUtils.isEmpty(url)) {
            // With neither html nor url, initView is skipped, so mView and wv_show stay null;
            // onKeyDown checks wv_show for null.
            contentView.showResult(LoadingPagerTwo.LoadResult.EMPTY);
        } else {
            initView();
        }
    }

    @Override
    protected View getChidView() {
        return mView;
    }

    private void initView() {
        // Cleared here so that a reload through clikReload does not inherit an earlier failure.
        isFail = false;
        // Every call inflates a fresh layout and WebView, and the fields now point to the new
        // ones.
        mView = View.inflate(this, R.layout.fdsk_myself_my_show_webview_layout, null);
        wv_show = (WebView) mView.findViewById(R.id.wv_show);
        pb_homepager = (ProgressBar) mView.findViewById(R.id.pb_homepager);
        pb_homepager.setMax(100);

        WebSettings settings = wv_show.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        /** 设置网页的默认编码 */
        settings.setDefaultTextEncodingName("utf-8");

        // 设置js交互的类
        wv_show.addJavascriptInterface(new JavaScriptObject(this), "myObj");

        //设置WebChrome
        wv_show.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb_homepager.setProgress(newProgress);
                // WebView progress runs from 0 to 100, matching the bar's maximum set above.
                if (newProgress == 100) {//进度走完，网页加载完成
                    pb_homepager.setVisibility(View.GONE);
                    LogUtils.e("webview加载完成了----------");
                    if (isFail) {
                        contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                    } else {
                        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    }
                }
            }
        });

        //设置WebViewClient，处理链接跳转和加载错误
        wv_show.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to this one fixed home address opens MainActivity with index 0 and closes
                // this screen, instead of loading the page.
                if ("http://m.shop.example/".equals(url)) {//拦截返回首页按钮事件
                    Intent intent = new Intent(ShowWebViewActivity.this, MainActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                    finish();
                } else {
                    // The bridge stays only when the link's host equals the host of the intent's
                    // url; in html mode url is null, so the first link removes it.
                    setBridge(isPageHost(url));
                    view.loadUrl(url);
                }
                // Returning true keeps the WebView from navigating on its own, so every followed
                // link goes through the loadUrl call above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images or scripts are ignored; only the page
                // itself marks the load as failed.
                if (!request.isForMainFrame()) {
                    return;
                }
                LogUtils.e("加载出错了！！！！！！！！！！！！！！！！！！！");
                isFail = true;
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback carries no frame information, so any error it reports counts
                // as a page failure.
                LogUtils.e("加载出错了！！！！！！！！！！！！！！！！！！！");
                isFail = true;
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);

            }
        });

        //优先加载html富文本
        if (!TextUtils.isEmpty(html)) {
            // For example, src="a.jpg"> becomes src="a.jpg" class="response-img" >; only .jpg
            // followed directly by a double quote is matched.
            String newInfo = (html.trim()).replace(".jpg\"", ".jpg\" class=\"response-img\" ");
            LogUtils.e("newInfo----" + newInfo);
            wv_show.loadDataWithBaseURL(null, Util.getHtmlTextCss(newInfo), "text/html", "utf-8", null);
        } else {//加载网址
            wv_show.loadUrl(url);
        }
    }

    @Override
    protected void clikReload() {
        initView();

    }

    @Override
    public void OnViewClick(View v) {

    }

    //重写key down方法,判断是否可以退回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of zero means holding the key steps back only once.
        if (wv_show != null && (wv_show.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {//有网页可以返回并且只被点击一次

            // The page this screen was given, and pages of its site, keep the native bridge.
            WebBackForwardList history = wv_show.copyBackForwardList();
            // This is the history index being returned to. For history [start, a, b] at index 2,
            // previous is 1, so the bridge follows a's host; index 0 is the given page and always
            // keeps the bridge.
            int previous = history.getCurrentIndex() - 1;
            setBridge(previous == 0 || isPageHost(history.getItemAtIndex(previous).getUrl()));
            wv_show.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean isPageHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        // Hosts are compared case-insensitively; the result is false if url is null or either
        // address has no host.
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void setBridge(boolean on) {
        if (on) {
            wv_show.addJavascriptInterface(new JavaScriptObject(this), "myObj");
        } else {
            wv_show.removeJavascriptInterface("myObj");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same page name in onPause, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("showWebView");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("showWebView");
        MobclickAgent.onPause(this);
    }
}
