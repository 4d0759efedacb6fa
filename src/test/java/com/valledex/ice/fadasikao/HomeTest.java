/*
 * Robolectric tests for the home tab and the web-backed screens. The home page HTML is fetched
 * from SITE by the index request, using the store_id held in the "test" preferences, and is then
 * loaded into a WebView that only appears after a page arrives. Links from these WebViews go
 * through their WebViewClient, which maps URL paths to native screens or to tab switches. Page
 * scripts reach the app through the "myObj" JavaScriptObject, whose JSON messages also open
 * screens or switch the store. Each test checks routing through the intent recorded by next(...),
 * and checks requests through StubServer.
 */
package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.valledex.ice.fadasikao.Activity.*;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.JavaScriptObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /**
     * SITE serves the home index and city list, while NEWS serves the article paths.
     */
    private static final String SITE = "app.site-one.example";
    private static final String INDEX = "/Home/Index/indexv2";
    private static final String NEWS = "api.course-mall.example";

    /** A successful answer whose content is given whole. */
    static String reply(String content) {
        // Wraps content in the statusCode envelope; for example, reply("1") gives
        // {"statusCode":"200","content":1}.
        return "{\"statusCode\":\"200\",\"content\":" + content + "}";
    }

    private static String page(String name, String html) {
        // Values are spliced into the JSON without escaping, so name and html must not contain
        // quotes or backslashes.
        return reply("{\"status\":1,\"name\":\"" + name + "\",\"indexHtml\":\"" + html + "\"}");
    }

    /** Sets the current branch store as StartActivity seeds it. */
    static void store(String id) {
        // commit writes the preference at once, so a screen opened right after it reads the new
        // store.
        BaseApplication.getInstance().getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("store_id", id).commit();
    }

    static String title(Activity a) {
        return text(a, R.id.title_name_text);
    }

    /** Opens the app's main screen on branch store 77 and waits for its home page. */
    private static MainActivity home(String html) {
        // All home-page tests run on store 77, and its index reply is registered before the main
        // screen asks for it.
        store("77");
        StubServer.answer(SITE, INDEX, page("北京分校", html));
        MainActivity main = open(MainActivity.class, null);
        // The home WebView is only present once a page has arrived, so its appearance marks the
        // load.
        waitFor(() -> web(main) != null);
        return main;
    }

    private static WebView web(Activity main) {
        return (WebView) main.findViewById(R.id.wv_homepager);
    }

    private static String label(Activity a) {
        return text(a, R.id.iv_left_fenxiao);
    }

    private static String html(WebView web) {
        // Home pages are loaded as data with a base URL, so the HTML is read from the last such
        // load.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void homeTabShowsBranchPageAndTitleBarOpensScreens() {
        MainActivity main = home("<p>hi</p>");
        // The index request carries the store id from the preferences.
        assertEquals("77", sent(INDEX, "store_id"));
        assertTrue(StubServer.last(INDEX).secure); // the page that gets the native bridge comes over TLS
        assertEquals("<p>hi</p>", html(web(main)));
        // The left label shows the branch name from the index reply.
        assertEquals("北京分校", label(main));
        main.findViewById(R.id.tv_search).performClick();
        next(SearchActivity.class);
        main.findViewById(R.id.iv_right_email).performClick();
        next(HomeEmailActivity.class);
        main.findViewById(R.id.fenxiao_left_linearlayout).performClick();
        next(FenXiaoCityActivity.class);
    }

    @Test
    public void homePageWithoutHtmlShowsServerMessage() {
        // A status of 0 with empty HTML shows the server msg as a toast and adds no WebView.
        StubServer.answer(SITE, INDEX, reply("{\"status\":0,\"msg\":\"分校不存在\",\"indexHtml\":\"\"}"));
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> "分校不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(web(main));
    }

    @Test
    public void homeLinksOpenTheScreensTheyName() {
        MainActivity main = home("x");
        WebView web = web(main);
        String h = "http://" + SITE + "/Home/";
        // The skn and sku values are taken from the path segments after their names.
        link(web, h + "CommodityDetail/index/skn/5/sku/9");
        Intent product = next(ProductDetailsActivity.class);
        assertEquals("5", product.getStringExtra("skn"));
        assertEquals("9", product.getStringExtra("sku"));
        link(web, h + "TeacherDetail/index/id/3");
        assertEquals("3", next(TeacherDetailsActivity.class).getStringExtra("teacherid"));
        // The appfdjh path opens the detail screen with a fixed keyword instead of a URL.
        link(web, h + "IndexHtml/appfdjh/level_id/2");
        assertEquals("辅导计划", next(HomePagerDetailsActivity.class).getStringExtra("keyword"));
        // A link outside SITE opens the detail screen with the full URL and the home keyword.
        link(web, "http://m.shop.example/");
        Intent other = next(HomePagerDetailsActivity.class);
        assertEquals("首页", other.getStringExtra("keyword"));
        assertEquals("http://m.shop.example/", other.getStringExtra("url"));
        link(web, h + "IndexHtml/index/params/fenlei");
        // The fenlei parameter switches the main screen to the classify tab instead of starting a
        // screen.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_classify)).isChecked());
    }

    private static void link(WebView web, String url) {
        // Each routed link must be consumed by the client (returning true), so the WebView never
        // loads it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    @Test
    public void cityPickerSwitchesTheHomeStore() {
        MainActivity main = home("old");
        main.findViewById(R.id.fenxiao_left_linearlayout).performClick();
        // Answered after the click but before the picker is built, because the picker requests the
        // city list when it starts.
        StubServer.answer(SITE, "/Home/Index/getCityList", reply("{\"status\":\"1\",\"cityList\":[{\"campus_type\":\"直营\","
                + "\"city\":[{\"id\":\"1\",\"name\":\"北京\",\"store_id\":\"77\"},{\"id\":\"2\",\"name\":\"上海\",\"store_id\":\"88\"}]}]}"));
        FenXiaoCityActivity picker = open(FenXiaoCityActivity.class, next(FenXiaoCityActivity.class));
        ListView list = (ListView) picker.findViewById(R.id.lv_fenxiaocity);
        // One row per campus_type group, with a grid of that group's cities inside the row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("直营", text(row, R.id.tv_campus_type));
        GridView cities = (GridView) row.findViewById(R.id.gv_city);
        assertEquals(2, cities.getAdapter().getCount());
        // The index reply for the new store must exist before the city is clicked, because the
        // click reloads the home page.
        StubServer.answer(SITE, INDEX, page("上海分校", "new"));
        // Clicking the second city finishes the picker, sets the label to the city name, stores
        // its store_id, and refetches the home page for store 88.
        cities.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals("上海", label(main));
        assertEquals("88", main.getSharedPreferences("test", Context.MODE_PRIVATE).getString("store_id", null));
        waitFor(() -> "new".equals(html(web(main))));
        assertEquals("88", sent(INDEX, "store_id"));
    }

    @Test
    public void detailPageRoutesLinksAndSwitchesStoreFromScript() throws InterruptedException {
        MainActivity main = home("x");
        WebView homeWeb = web(main);
        link(homeWeb, "http://app.site-two.example/Home/IndexHtml/xinpin");
        HomePagerDetailsActivity detail = open(HomePagerDetailsActivity.class, next(HomePagerDetailsActivity.class));
        // The title comes from the xinpin path, and the detail screen loads the URL itself.
        assertEquals("新品", title(detail));
        WebView web = (WebView) detail.findViewById(R.id.wv_homepagerdetails);
        assertEquals("http://app.site-two.example/Home/IndexHtml/xinpin", shadowOf(web).getLastLoadedUrl());
        link(web, "http://app.shop.example/Home/CommodityDetail/index/skn/5/sku/9");
        // A product opened from the detail page carries the store id from the preferences, here
        // 77.
        assertEquals("77", next(ProductDetailsActivity.class).getStringExtra("storeid"));
        link(web, "http://app.shop.example/Home/Search/index/vcategory/12");
        assertEquals("12", next(SearchActivity.class).getStringExtra("category"));
        // The tiku parameter leads to login while logged out.
        link(web, "http://app.shop.example/Home/IndexHtml/index/params/tiku");
        next(LoginActivity.class);
        link(web, "http://app.shop.example/Home/Other");
        // An unmatched path is loaded in the same WebView.
        assertEquals("http://app.shop.example/Home/Other", shadowOf(web).getLastLoadedUrl());

        // the page's script picks branch 99 on the bridge thread
        StubServer.answer(SITE, INDEX, page("广州分校", "gz"));
        // The bridge object is read from the WebView's registered interfaces under "myObj".
        JavaScriptObject bridge = (JavaScriptObject) shadowOf(web).getJavascriptInterface("myObj");
        // The call runs on its own thread, as a page script would, and join ensures it has
        // returned before the test waits for the home screen to change.
        Thread js = new Thread(() -> bridge.sendGoodInfo("{\"sid\":\"99\"}"));
        js.start();
        js.join();
        // A message with only sid switches the home store to 99: the home page reloads, the label
        // takes the reply name, and the detail screen finishes.
        waitFor(() -> "gz".equals(html(homeWeb)) && "广州分校".equals(label(main)));
        assertTrue(detail.isFinishing());
        assertEquals("99", sent(INDEX, "store_id"));
    }

    @Test
    public void webPageShowsUrlAndItsScriptOpensScreens() {
        store("66");
        ShowWebViewActivity show = open(ShowWebViewActivity.class, new Intent(BaseApplication.getInstance(), ShowWebViewActivity.class)
                .putExtra("title", "联系我们").putExtra("url", "http://m.college.example/contact"));
        WebView web = loaded(show);
        assertEquals("联系我们", title(show));
        assertEquals("http://m.college.example/contact", shadowOf(web).getLastLoadedUrl());
        JavaScriptObject bridge = (JavaScriptObject) shadowOf(web).getJavascriptInterface("myObj");
        // The product intent takes sku from the message but takes storeid from the preferences, so
        // it carries 66 and not the sid of 1.
        bridge.sendGoodInfo("{\"sid\":\"1\",\"sku\":\"9\",\"skn\":\"5\"}");
        Intent product = next(ProductDetailsActivity.class);
        assertEquals("9", product.getStringExtra("sku"));
        assertEquals("66", product.getStringExtra("storeid"));
        // A message holding id opens a teacher; params of wlkt and jmwm open the online class and
        // login; a message holding storeid opens that store.
        bridge.sendGoodInfo("{\"id\":\"4\"}");
        assertEquals("4", next(TeacherDetailsActivity.class).getStringExtra("teacherid"));
        bridge.sendGoodInfo("{\"params\":\"wlkt\"}");
        next(OnlineClassVideoActivity.class);
        bridge.sendGoodInfo("{\"params\":\"jmwm\"}");
        next(LoginActivity.class);
        bridge.sendGoodInfo("{\"storeid\":\"12\"}");
        assertEquals("12", next(MyStoreActivity.class).getStringExtra("storeid"));
        // a product without skn, and a page passing undefined, open nothing
        bridge.sendGoodInfo("{\"sid\":\"1\",\"sku\":\"9\"}");
        bridge.sendGoodInfo("undefined");
        // Neither the product without skn nor the plain "undefined" message started any activity.
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
        // another site's page gets no bridge; Back to the given page restores it
        shadowOf(web).pushEntryToHistory("http://m.college.example/contact");
        // Navigating to a foreign host removes the bridge, and returning to the given URL with
        // Back registers it again.
        link(web, "http://other.example/x");
        shadowOf(web).pushEntryToHistory("http://other.example/x");
        assertNull(shadowOf(web).getJavascriptInterface("myObj"));
        // Back is consumed by the screen (returning true) instead of closing it.
        assertTrue(show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotNull(shadowOf(web).getJavascriptInterface("myObj"));
        link(web, "http://m.shop.example/");
        // The shop link sends the user back to the main screen at tab index 0 and finishes this
        // screen.
        assertEquals(0, next(MainActivity.class).getIntExtra("index", -1));
        assertTrue(show.isFinishing());
    }

    /** Reports the page as fully loaded, as the WebView would, and returns the WebView now shown. */
    private static WebView loaded(ShowWebViewActivity show) {
        // The WebView is read from the private wv_show field because it is not in the layout until
        // loading completes.
        WebView web = ReflectionHelpers.getField(show, "wv_show");
        // Reporting progress 100 is what makes the screen put that WebView into its layout.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        waitFor(() -> show.findViewById(R.id.wv_show) == web);
        return web;
    }

    @Test
    public void newsCentreListsArticlesAndTopics() {
        MainActivity main = home("x");
        main.findViewById(R.id.iv_right_email).performClick();
        // Both article answers are registered before the news screen opens, because the first tab
        // loads its list on start.
        StubServer.answer(NEWS, "/Home/Article/getArticleList", reply("{\"status\":1,\"data\":{\"artlist\":[{\"id\":\"31\",\"title\":\"考试通知\"}]}}"));
        StubServer.answer(NEWS, "/Home/Article/getArtDetailHtml", reply("{\"status\":1,\"data\":{\"artdetail\":\"<img src=\\\"a.jpg\\\">\"}}"));
        HomeEmailActivity email = open(HomeEmailActivity.class, next(HomeEmailActivity.class));
        ViewPager pager = (ViewPager) email.findViewById(R.id.pager);
        waitFor(() -> listIn(pager) != null);
        ListView articles = listIn(pager);
        // The first tab requests category 29.
        assertEquals("29", StubServer.last("/Home/Article/getArticleList").params.get("categoryid"));
        assertEquals("考试通知", text(articles.getAdapter().getView(0, null, articles), R.id.tv_title));
        // Clicking an article fetches its detail by id and only then starts the web screen, so the
        // test waits for both.
        articles.performItemClick(null, 0, 0);
        waitFor(() -> StubServer.last("/Home/Article/getArtDetailHtml") != null
                && shadowOf(BaseApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals("31", StubServer.last("/Home/Article/getArtDetailHtml").params.get("id"));
        ShowWebViewActivity show = open(ShowWebViewActivity.class, next(ShowWebViewActivity.class));
        assertEquals("考试通知", title(show));
        // Each img tag in the article HTML gets the response-img class added.
        assertTrue(html(loaded(show)).contains("<img src=\"a.jpg\" class=\"response-img\" >"));

        pager.setCurrentItem(1);
        waitFor(() -> pager.findViewById(R.id.csi_case_study) != null);
        pager.findViewById(R.id.csi_case_study).performClick();
        Intent topic = next(CategoryInformationActivity.class);
        assertEquals("31", topic.getStringExtra("categoryid"));
        // From here the detail reply has empty text; the category list reuses the earlier list
        // answer.
        StubServer.answer(NEWS, "/Home/Article/getArtDetailHtml", reply("{\"status\":1,\"data\":{\"artdetail\":\"\"}}"));
        CategoryInformationActivity category = open(CategoryInformationActivity.class, topic);
        assertEquals("案例分析", title(category));
        waitFor(() -> "31".equals(StubServer.last("/Home/Article/getArticleList").params.get("categoryid"))
                && listIn((ViewGroup) category.findViewById(R.id.fl_my_receiver_address)) != null);
        ListView list = listIn((ViewGroup) category.findViewById(R.id.fl_my_receiver_address));
        list.performItemClick(null, 0, 0);
        // a detail without text is refused with a toast and opens nothing
        waitFor(() -> "数据错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
    }

    private static ListView listIn(ViewGroup group) {
        // Searches depth-first and returns the first ListView that is itself visible; the
        // visibility of its ancestors is not checked.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView && child.getVisibility() == View.VISIBLE) {
                return (ListView) child;
            }
            // A match inside a child group is searched for twice: once to test and once to return
            // it.
            if (child instanceof ViewGroup && listIn((ViewGroup) child) != null) {
                return listIn((ViewGroup) child);
            }
        }
        // Null while no visible list exists yet, which the callers use as a wait condition.
        return null;
    }

    @Test
    public void vipGuideOpensTheTutoringPlan() {
        VIPGuidActivity guide = open(VIPGuidActivity.class, null);
        guide.findViewById(R.id.fdsk_vip_guid).performClick();
        // The guide button finishes the guide and opens the tutoring plan detail for level 1.
        assertTrue(guide.isFinishing());
        HomePagerDetailsActivity detail = open(HomePagerDetailsActivity.class, next(HomePagerDetailsActivity.class));
        assertEquals("辅导计划", title(detail));
        WebView web = (WebView) detail.findViewById(R.id.wv_homepagerdetails);
        assertEquals("http://app.tutoring.example/Home/IndexHtml/appfdjh/level_id/1", shadowOf(web).getLastLoadedUrl());
    }
}
