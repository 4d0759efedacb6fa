/*
 * Shows the home screen as server-supplied HTML in a WebView and turns link taps inside that page
 * into native screens. load() reads the saved store id from the "test" preferences and requests
 * the page; setData parses a successful response into homePagerH5_New and the static name, then
 * reports SUCCEED to mContentView. getChildView relies on context from load(), sets up the
 * WebView, renders the stored page through initData, hooks the host's toolbar buttons and
 * registers for EventBus. A FenXiaoEvent replaces the store id, saves a non-empty id, rebroadcasts
 * it as FenXiaoFL and calls clikReload, whose setData2 fetches and renders the page at once.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.Activity.FenXiaoCityActivity;
import com.valledex.ice.fadasikao.Activity.HomeEmailActivity;
import com.valledex.ice.fadasikao.Activity.HomePagerDetailsActivity;
import com.valledex.ice.fadasikao.Activity.MyTikuActivity;
import com.valledex.ice.fadasikao.Activity.OnlineClassVideoActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.SearchActivity;
import com.valledex.ice.fadasikao.Activity.TeacherDetailsActivity;
import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.HomePagerH5;
import com.valledex.ice.fadasikao.bean.HomePagerH5_New;
import com.valledex.ice.fadasikao.bean.JavaScriptObject;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.valledex.ice.fadasikao.util.FenXiaoEvent;
import com.valledex.ice.fadasikao.util.FenXiaoFL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Builds on the loading base class: load() fetches, each outcome is reported through
 * mContentView.showResult, and clikReload is overridden to fetch again and render in place.
 */
public class HomePageFragment extends BaseDetailFragmentTwo {

    private View view;
    private WebView webView;
    private int i = 0;
    private Context context;
    public MainActivity mainActivity;
    private ProgressBar progressBar;
    private TextView tv_search;
    private ImageView iv_right_email;
    private TextView iv_left_fenxiao;
    /**
     * Static, so every instance shares it; load() sets it from preferences and each FenXiaoEvent
     * sets it again, so the last write wins and it can be null after an event without an id.
     */
    private static String store_id;
    /**
     * City name from the most recent successful response, also static; initData2 shows it after
     * setData2 stores it.
     */
    private static String name;
    private HomePagerH5 homePagerH5;
    /**
     * Last parsed response; null until a request succeeds, and a failed request leaves the
     * previous value in place.
     */
    private  HomePagerH5_New homePagerH5_New;
    @Override
    public View getChildView() {
        // context comes from load(), so load() must run before this or the inflate has no context.
        view = View.inflate(context, R.layout.fdsk_ragment_home_page, null);
        // findview has to run before initData, because initData renders into the webView it looks
        // up.
        findview();
        initData();
        initListener();
        // Paired with the unregister in onDestroy; until then, FenXiaoEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // The cast throws ClassCastException if the host is not MainActivity; the "fenlei" link
        // branch uses this reference to switch tabs.
        mainActivity= (MainActivity) getActivity();
        return view;
    }

    /**
     * 获取从分销城市发送过来的店铺数据
     */
    @Subscribe
    public void onEventMainThread(FenXiaoEvent event) {
        // A null message leaves the current city label unchanged.
        if (event.getMsg() != null) {
            mContext.changeCity(event.getMsg());
        }
        // The id is replaced even when it is null or empty, so the reload sends that value, but
        // only a non-empty id is saved; with "12" saved and an event carrying "", the request
        // sends "" while the next load() restores "12".
        store_id = event.getStore_id();
        if (store_id != null && !"".equals(store_id)) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences("test", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("store_id", store_id);
            // commit writes synchronously; its boolean result is ignored.
            editor.commit();
        }
        // Posted whether or not the id is empty, so other subscribers get the same value this
        // fragment now uses.
        EventBus.getDefault().post(new FenXiaoFL(store_id));
        // Fetches the page again for the new store and renders it as soon as it arrives.
        clikReload();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // The three listeners sit on the host's controls and only start activities from context,
        // so a tap before load() has set context has nothing to start from.
        mContext.setSearhListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
        mContext.setInformationListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeEmailActivity.class);
                context.startActivity(intent);
            }
        });
        mContext.setFenXiaoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FenXiaoCityActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void load() {
        context = getActivity();
        // Falls back to "" when nothing is saved, and that empty id is then sent as the store_id
        // parameter.
        store_id = context.getSharedPreferences("test", context.MODE_PRIVATE).getString("store_id", "");
        // A successful response is only stored here; initData renders it when getChildView runs.
        setData();
    }

    @Override
    protected boolean Refresh() {
        return false;
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    /**
     * 对字符串进行URL编码
     */
    private String fmtString(String str) {
        // Returns "" when encoding throws; for example "a b&c" becomes "a+b%26c".
        String notice = "";
        try {
            notice = URLEncoder.encode(str, "utf-8");

        } catch (UnsupportedEncodingException e1) {

        }
        return notice;
    }

    /**
     * 初始化首页数据
     */
    private void initData() {
        if (homePagerH5_New != null) {
            // A null base URL means the page loads as about:blank, so only absolute links in this
            // HTML can match the URL checks in shouldOverrideUrlLoading.
            webView.loadDataWithBaseURL(null,homePagerH5_New.getContent().getIndexHtml() , "text/html", "utf-8", null);
            mContext.changeCity(homePagerH5_New.getContent().getName());
        }
        // The log and the call below read the response outside the null check, so this expects
        // setData to have succeeded before getChildView runs.
        LogUtils.e("---------------------------------homePagerH5_New.getContent().getName():"+homePagerH5_New.getContent().getName());
        mContext.changeCity(homePagerH5_New.getContent().getName());
    }

    /**
     * 更新ui
     */
    private void initData2() {
        // Only reached from setData2's success branch, right after homePagerH5_New is assigned, so
        // the response is present here.
        webView.loadDataWithBaseURL(null,homePagerH5_New.getContent().getIndexHtml() , "text/html", "utf-8", null);
        mContext.changeCity(name);
    }

    /**
     * 请求首页数据
     */
    private void setData() {
        TreeMap<String, String> params = new TreeMap<>();

        // TreeMap accepts a null value, so a store id cleared by an event is still put here as
        // null.
        params.put("store_id", store_id);
        MyJsonRequset.getInstance().getJson(context, "https://app.site-one.example/Home/Index/indexv2", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {


                LogUtils.e("....首页H5.......",  ""+s);
                // The body is parsed only when CheckJson accepts the response; on a rejection this
                // listener assigns nothing and sets no result.
                if (CheckJson.getJsonBoolean(s, mContentView)) {
                    Gson gson = new Gson();
                    homePagerH5_New=gson.fromJson(s, new TypeToken<HomePagerH5_New>() {
                    }.getType());
                    // The city name is also kept statically so initData2 can show it later.
                    name = homePagerH5_New.getContent().getName();

                    // This only signals success to the loading pager; the HTML is drawn later by
                    // initData.
                    mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the pager shows its error state, and any earlier parsed
                // response is kept.
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    /**
     * Same request and parsing as setData, except that success also renders at once through
     * initData2, because the view already exists when this runs.
     */
    private void setData2() {
        TreeMap<String, String> params = new TreeMap<>();

        params.put("store_id", store_id);
        MyJsonRequset.getInstance().getJson(context, "https://app.site-one.example/Home/Index/indexv2", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {


                LogUtils.e("....首页H5.......",  ""+s);
                if (CheckJson.getJsonBoolean(s, mContentView)) {
                    Gson gson = new Gson();
                    homePagerH5_New=gson.fromJson(s, new TypeToken<HomePagerH5_New>() {
                    }.getType());
                    name = homePagerH5_New.getContent().getName();
                    mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    // Called after SUCCEED so that the name stored just above is the one initData2
                    // shows.
                    initData2();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    /**
     * 加载ui
     */
    @Override
    protected void clikReload() {
        // The base class runs its reload step first, then the page is fetched for the current
        // store_id.
        super.clikReload();
        setData2();
    }

    /**
     * 初始化控件
     */
    private void findview() {
        progressBar = (ProgressBar) view.findViewById(R.id.pb_homepager);
        iv_left_fenxiao = (TextView) view.findViewById(R.id.iv_left_fenxiao);
        // WebChromeClient reports progress from 0 to 100, which matches this maximum.
        progressBar.setMax(100);
        webView = (WebView) view.findViewById(R.id.wv_homepager);
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the page's own scripts and for the myObj bridge added below.
        settings.setJavaScriptEnabled(true);
        // Together these lay the page out at its declared viewport width and zoom it out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // Gives page scripts a global myObj backed by a JavaScriptObject; which of its methods the
        // page can call depends on that class's annotations.
        webView.addJavascriptInterface(new JavaScriptObject(context), "myObj");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100, and nothing here shows it again, so
                // later renders show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.e("HomeWeb","loadUrl,url = "+url);
                // URLs are compared as exact strings, so a trailing slash or a query string misses
                // its branch and ends in the generic fallback; this branch only shows a toast.
                if (("http://app.site-one.example/Home/LiveList/index/params/zhibo").equals(url)) {
                    Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();

                } else if (("http://app.site-one.example/Home/IndexHtml/index/params/tiku").equals(url)) {
                    Intent intent_tiku = new Intent(context, MyTikuActivity.class);
                    context.startActivity(intent_tiku);

                } else if (("http://app.site-one.example/Home/Index/freeVideoList/params/wlkt").equals(url)) {
                    Intent intent2 = new Intent(context, OnlineClassVideoActivity.class);
                    intent2.putExtra("keyword", "网络课程");
                    context.startActivity(intent2);


                } else if (("http://app.site-one.example/Home/IndexHtml/appzrfxv2").equals(url)) {

                    Intent intent = new Intent(context, FenXiaoCityActivity.class);
                    context.startActivity(intent);


                }  else if (("http://app.site-one.example/Home/IndexHtml/index/params/fenlei").equals(url)) {

                    // Switches the host to the tab at index 1 through the MainActivity stored in
                    // getChildView.
                    mainActivity.navigation(1);


                } else if (("http://app.site-one-test.example/Home/IndexHtml/apprqls").equals(url) ) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "人气老师");
                    intent.putExtra("url", url);
                    context.startActivity(intent);

                } else if (("http://app.site-two.example/Home/IndexHtml/xinpin").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "新品");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-two.example/Home/IndexHtml/tese").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "特色");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-two.example/Home/IndexHtml/chaozhi").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "超值");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-two.example/Home/IndexHtml/xsqg").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "限时抢购");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-two.example/Home/IndexHtml/blty").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "百里挑一");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-two.example/Home/IndexHtml/zrdp").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "最热店铺");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-two.example/Home/IndexHtml/sjzx").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "手机专享");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-two.example/Home/IndexHtml/zhaoshang").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "招商");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-one.example/Home/IndexHtml/appms").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "面授");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-one.example/Home/IndexHtml/appyc").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "远程");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-one.example/Home/IndexHtml/appts").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "图书");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-one.example/Home/IndexHtml/apppx").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "培训");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-one.example/Home/IndexHtml/appcxsj").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "畅销书籍");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-one.example/Home/IndexHtml/apprqls").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "人气老师");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (("http://app.site-one.example/Home/IndexHtml/appsjzx").equals(url)) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "手机专享");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (url.startsWith("http://app.site-one.example/Home/CommodityDetail/index")) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    // For ".../CommodityDetail/index/skn/123/sku/456", skn is "123" and sku is
                    // "456"; without "/sku" the end index is -1 and substring throws.
                    intent.putExtra("skn", url.substring(url.indexOf("skn/") + 4, url.indexOf("/sku")));
                    intent.putExtra("sku", url.substring(url.indexOf("sku/") + 4));
                    context.startActivity(intent);
                } else if (url.startsWith("http://app.site-one.example/Home/TeacherDetail/index")) {
                    Intent intent = new Intent(context, TeacherDetailsActivity.class);
                    // For ".../TeacherDetail/index/id/88" the id is "88", taken as everything
                    // after the first "id/".
                    intent.putExtra("teacherid", url.substring(url.indexOf("id/") + 3));
                    context.startActivity(intent);
                } else if (url.startsWith("http://app.site-one.example/Home/IndexHtml/appfdjh")) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "辅导计划");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (url.startsWith("http://app.site-one.example/Home/IndexHtml/appjmwm")) {
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "加盟我们");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else {
                    // Any other link opens the generic detail screen with the home keyword and the
                    // URL unchanged.
                    Intent intent = new Intent(context, HomePagerDetailsActivity.class);
                    intent.putExtra("keyword", "首页");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures switch the pager to its error state; failed images or
                // scripts do not.
                if (request.isForMainFrame()) {
                    mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                if (failingUrl.contains("#")) {

                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Passing true also deletes the on-disk cache, which the WebViews of this app share.
            webView.clearCache(true);
            webView.clearHistory();
        }
        // Balances the register in getChildView so events stop reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must use the same page name as the onPageEnd call in onPause so the analytics library
        // can pair the start with its end.
        MobclickAgent.onPageStart("homePageFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("homePageFragment");
    }

}
