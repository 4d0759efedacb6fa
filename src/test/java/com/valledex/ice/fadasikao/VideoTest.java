/*
 * Exercises the app's video screens in Robolectric against bodies served by StubServer: the course
 * catalogue opened from a home-page WebView link, the My tab's free and paid video lists with
 * edit-mode delete, the per-course video list and WebView player, and the offline cache screen.
 * Tests register replies with StubServer.answer before the action that sends the request, and
 * replace them to change what the next page or delete gets. They check the views, then the
 * parameters StubServer.last returns. StubServer.last matches only the path and keeps the newest
 * request, so each such check reads the request sent by the most recent action on that path.
 */
package com.valledex.ice.fadasikao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valledex.ice.fadasikao.Activity.MyVideoActivity;
import com.valledex.ice.fadasikao.Activity.MyVideoCacheActivity;
import com.valledex.ice.fadasikao.Activity.OnlineClassVideoActivity;
import com.valledex.ice.fadasikao.Activity.PlayVideoActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.VideoListActivity;
import com.valledex.ice.fadasikao.fragment.FragmetFactory;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestCase {
    /**
     * Host under which every catalogue, my-course and video-play endpoint is answered; the home
     * page is answered under a different host.
     */
    private static final String API = "api.course-mall.example";

    /**
     * Builds one catalogue item whose skn_id is sku + 100, so course(3) gives sku_id 3 and skn_id
     * 103, the two extras checked when a course is opened.
     */
    private static String course(int sku) {
        return "{\"sku_id\":" + sku + ",\"skn_id\":" + (sku + 100) + ",\"title\":\"课" + sku + "\",\"sales\":9.5,\"market\":20}";
    }

    /** n rows of my videos (freeVideoPage/orderVideoPage), ids from+0.. */
    private static String videos(int from, int n) {
        StringBuilder b = new StringBuilder("{\"items\":[");
        // A comma goes before every item except the first; videos(1, 3) gives ids "1", "2", "3"
        // with course_sku c1..c3 and sku_id s1..s3.
        for (int i = from; i < from + n; i++) {
            b.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"视频").append(i)
                    .append("\",\"course_sku\":\"c").append(i).append("\",\"sku_id\":\"s").append(i).append("\",\"video_num\":2}");
        }
        return ok(b.append("]}").toString());
    }

    @Test
    public void catalogueFromHomeLinkPagesFiltersAndOpensCourse() {
        StubServer.answer(API, "/Home/InternetCourse/getICoursePage", ok("{\"items\":[" + course(1) + "," + course(2) + "]}"));
        StubServer.answer("app.site-one.example", "/Home/Index/indexv2", "{\"statusCode\":\"200\",\"content\":{\"status\":1,\"name\":\"n\",\"indexHtml\":\"<p/>\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.wv_homepager) != null);
        WebView home = main.findViewById(R.id.wv_homepager);
        // Calling the WebView client directly stands for the home page following this link, which
        // must start OnlineClassVideoActivity.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "http://app.site-one.example/Home/Index/freeVideoList/params/wlkt");
        Intent intent = next(OnlineClassVideoActivity.class);
        OnlineClassVideoActivity act = open(OnlineClassVideoActivity.class, intent);
        waitFor(() -> act.findViewById(R.id.gridview_refresh) != null);
        PullToRefreshGridView grid = act.findViewById(R.id.gridview_refresh);
        GridView gv = grid.getRefreshableView();
        assertEquals(2, gv.getAdapter().getCount());
        // The first load asks for page 1 and gets the two courses answered above.
        assertEquals("1", StubServer.last("/Home/InternetCourse/getICoursePage").params.get("pageNum"));

        // pulling up asks for page 2 and appends it
        StubServer.answer(API, "/Home/InternetCourse/getICoursePage", ok("{\"items\":[" + course(3) + "]}"));
        pullUp(grid);
        // A count of 3 (two old rows plus course 3) shows that page 2 is appended, not swapped in.
        waitFor(() -> gv.getAdapter().getCount() == 3);
        StubServer.Request r = StubServer.last("/Home/InternetCourse/getICoursePage");
        assertEquals("2", r.params.get("pageNum"));
        assertEquals("20", r.params.get("pageSize"));

        // the filter dialog: pick the second year, confirm, and page 1 is asked with that year
        String opts = "{\"options\":[{\"id\":\"0\",\"name\":\"全部\"},{\"id\":\"7\",\"name\":\"2017\"}]}";
        // Four identical option groups are sent because a reply with fewer groups shows no dialog
        // (see catalogueRefusesShortFilterAndRetriesFailedPage); child 1 of each group is the
        // option with id 7.
        StubServer.answer(API, "/Home/InternetCourse/getICourseNav", ok("{\"items\":[" + opts + "," + opts + "," + opts + "," + opts + "]}"));
        act.findViewById(R.id.tv_filtrate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tfl_year) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TagFlowLayout years = dialog.findViewById(R.id.tfl_year);
        years.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_confirm_filtrate).performClick();
        // The page answer still holds only course(3), so a count of 1 shows that the filtered page
        // 1 replaced the three earlier rows.
        waitFor(() -> gv.getAdapter().getCount() == 1);
        r = StubServer.last("/Home/InternetCourse/getICoursePage");
        assertEquals("7", r.params.get("course_year"));
        // The category group was left untouched, so it sends the id of its first option, "0".
        assertEquals("0", r.params.get("catye_id"));
        assertEquals("1", r.params.get("pageNum"));
        // The filter label shows the chosen option's name rather than its id.
        assertEquals("2017", text(act, R.id.tv_filtrate_name));
        pullUp(grid); // the filtered list goes on with its own page 2
        waitFor(() -> gv.getAdapter().getCount() == 2);
        r = StubServer.last("/Home/InternetCourse/getICoursePage");
        // Both parameters are joined so one assertion shows the year is kept while paging goes on
        // to 2.
        assertEquals("7|2", r.params.get("course_year") + "|" + r.params.get("pageNum"));

        // a course opens its product page
        gv.performItemClick(null, 0, 0);
        // Row 0 is course(3) from the filtered page 1, so the extras are sku 3 and skn 3 + 100 =
        // 103.
        intent = next(ProductDetailsActivity.class);
        assertEquals("3", intent.getStringExtra("sku"));
        assertEquals("103", intent.getStringExtra("skn"));
    }

    @Test
    public void myVideosFromMyTabPageEditDeleteAndOpenList() {
        // The token tok9 given here is the one later expected as the token parameter of each
        // my-course and video-play request.
        loginAs("{\"user_id\":\"9\",\"token\":\"tok9\"}");
        StubServer.answer(API, "/Home/MyCourse/freeVideoPage", videos(1, 3));
        // Twenty rows fill a whole page of pageSize 20, which is what makes the paid list offer a
        // load-more row.
        StubServer.answer(API, "/Home/MyCourse/orderVideoPage", videos(100, 20));
        MainActivity main = myTab().get();
        main.findViewById(R.id.csi_my_video).performClick();
        Intent intent = next(MyVideoActivity.class);
        MyVideoActivity act = open(MyVideoActivity.class, intent);
        // The test reads the views of the fragments FragmetFactory returns for positions 0 (free)
        // and 1 (paid).
        View free = FragmetFactory.createMyVideoFragment(0).getView();
        View charge = FragmetFactory.createMyVideoFragment(1).getView();
        waitFor(() -> free.findViewById(R.id.lv_video) != null && charge.findViewById(R.id.lv_video) != null);
        ListView freeList = free.findViewById(R.id.lv_video);
        assertEquals(3, freeList.getAdapter().getCount());
        assertEquals("tok9", StubServer.last("/Home/MyCourse/freeVideoPage").params.get("token"));

        // edit mode: delete with nothing selected is refused, then two picked rows go in one request
        act.findViewById(R.id.ll_title_right_text).performClick();
        // The right title switches to this label once edit mode is on.
        assertEquals("完成", act.tv_title_right_text.getText().toString());
        free.findViewById(R.id.tv_delete).performClick();
        assertEquals("请至少选择一个商品", ShadowToast.getTextOfLatestToast());
        // No delete request was recorded, so an empty selection is refused before anything is
        // sent.
        assertNull(StubServer.last("/Home/MyCourse/deleteMyFreeVideo"));
        // The first delete reply reports status 0 with a failure message, which the screen shows
        // as a toast.
        StubServer.answer(API, "/Home/MyCourse/deleteMyFreeVideo", "{\"statusCode\":\"200\",\"content\":{\"status\":0,\"msg\":\"删除失败\"}}");
        // Rows 0 and 2 hold ids 1 and 3, which the delete must send as "1,3".
        freeList.getChildAt(0).findViewById(R.id.cb_settle_accounts_shop).performClick();
        freeList.getChildAt(2).findViewById(R.id.cb_settle_accounts_shop).performClick();
        free.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, freeList.getAdapter().getCount()); // a refused delete keeps the rows
        StubServer.answer(API, "/Home/MyCourse/deleteMyFreeVideo", "{\"statusCode\":\"200\",\"content\":{\"status\":1,\"msg\":\"ok\"}}");
        // The same two rows are still checked, so this retry sends the same ids, now against a
        // status 1 reply.
        free.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,3", StubServer.last("/Home/MyCourse/deleteMyFreeVideo").params.get("course_ids"));
        // Only the row with id 2 remains, which is why the click opens title 视频2 with sku c2.
        assertEquals(1, freeList.getAdapter().getCount());
        freeList.performItemClick(null, 0, 0);
        intent = next(VideoListActivity.class);
        assertEquals("视频2", intent.getStringExtra("title"));
        assertEquals("c2", intent.getStringExtra("sku"));

        // the paid tab: a full first page shows a load-more row that asks for page 2; the short page 2 ends the list
        act.findViewById(R.id.ll_title_right_text).performClick();
        ((ViewPager) act.findViewById(R.id.pager)).setCurrentItem(1, false);
        ListView chargeList = charge.findViewById(R.id.lv_video);
        // Page 2 holds a single row with id 120, fewer than pageSize, so the list ends there.
        StubServer.answer(API, "/Home/MyCourse/orderVideoPage", videos(120, 1));
        // Selecting position 20, just past the 20 loaded rows, is what triggers the request for
        // page 2.
        chargeList.setSelection(20);
        // Checking item 20 as well as the count makes sure position 20 holds the loaded row, not
        // only a placeholder.
        waitFor(() -> chargeList.getAdapter().getCount() == 21 && chargeList.getAdapter().getItem(20) != null);
        // Exactly two requests: page 1 when the tab loaded and page 2 from the scroll.
        assertEquals(2, count("/Home/MyCourse/orderVideoPage"));
        StubServer.Request r = StubServer.last("/Home/MyCourse/orderVideoPage");
        assertEquals("2", r.params.get("pageNum"));
        assertEquals("20", r.params.get("pageSize"));
        assertEquals("tok9", r.params.get("token"));
        // Position 20 is the row with id 120, so sku is s120 and orderId is the row id "120".
        chargeList.performItemClick(null, 20, 20);
        intent = next(VideoListActivity.class);
        assertEquals("s120", intent.getStringExtra("sku"));
        assertEquals("120", intent.getStringExtra("orderId"));
        // a refused delete keeps the paid rows too
        act.findViewById(R.id.ll_title_right_text).performClick();
        // The paid tab's delete is answered on the same deleteMyFreeVideo path as the free tab's.
        StubServer.answer(API, "/Home/MyCourse/deleteMyFreeVideo", "{\"statusCode\":\"200\",\"content\":{\"status\":0,\"msg\":\"删除失败\"}}");
        chargeList.getChildAt(0).findViewById(R.id.cb_settle_accounts_shop).performClick();
        charge.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // All 21 paid rows stay after the refused delete.
        assertEquals(21, chargeList.getAdapter().getCount());
    }

    @Test
    public void videoListOpensPlayerPageThatGoesFullScreen() {
        loginAs("{\"user_id\":\"9\",\"token\":\"tok9\"}");
        Context app = RuntimeEnvironment.getApplication();
        // no sku: the empty tip and no request
        VideoListActivity none = Robolectric.buildActivity(VideoListActivity.class, new Intent(app, VideoListActivity.class).putExtra("title", "t")).setup().get();
        // Idling the main looper runs any posted work, so the checks below see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty_tip).getVisibility());
        assertNull(StubServer.last("/Home/Videoplay/getVideoplay"));
        // a video with no src: the player says so and can be left
        ActivityController<PlayVideoActivity> empty = Robolectric.buildActivity(PlayVideoActivity.class, new Intent(app, PlayVideoActivity.class).putExtra("title", "t")).setup();
        assertEquals(" 视频为空！", text(empty.get(), R.id.tv_empty_tip));
        // Running the player through pause, stop and destroy shows it can be left from the empty
        // state.
        empty.pause().stop().destroy();

        StubServer.answer(API, "/Home/Videoplay/getVideoplay", ok("{\"videoList\":[{\"src\":\"v1\",\"title\":\"第一讲\"},{\"src\":\"v2\",\"title\":\"第二讲\"}]}"));
        Intent intent = new Intent(app, VideoListActivity.class).putExtra("title", "视频100").putExtra("sku", "s100").putExtra("orderId", "100");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        waitFor(() -> list.findViewById(R.id.lv_video_list) != null);
        StubServer.Request r = StubServer.last("/Home/Videoplay/getVideoplay");
        assertEquals("s100", r.params.get("sku"));
        // The orderId extra is sent under the lower-case name orderid.
        assertEquals("100", r.params.get("orderid"));
        assertEquals("tok9", r.params.get("token"));
        ListView rows = list.findViewById(R.id.lv_video_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the second lecture, whose src v2 ends the URL the player loads.
        rows.performItemClick(null, 1, 1);
        intent = next(PlayVideoActivity.class);

        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        PlayVideoActivity player = controller.get();
        WebView web = player.findViewById(R.id.wv_show);
        assertEquals("http://app.videosite.example/home/Play/index/vid/v2", shadowOf(web).getLastLoadedUrl());
        // The player registers a JavaScript interface named myObj on its WebView.
        assertNotNull(shadowOf(web).getJavascriptInterface("myObj"));
        // the page's video asks for full screen, then leaves it
        View video = new View(player);
        // A one-element array lets the lambda below record the callback, since a lambda can only
        // capture effectively final locals.
        boolean[] hidden = {false};
        // The chrome client is called the way a page's video asks for full screen; the callback
        // sets hidden[0] when the player gives the view back.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        FrameLayout full = player.findViewById(R.id.fl_webview_video);
        assertSame(video, full.getChildAt(0));
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // Entering full screen asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // With the new landscape qualifier, assertSame shows the controller keeps the same
        // activity instead of recreating it, and the custom view stays attached.
        controller.configurationChange(); // the turn keeps this screen and its video
        assertSame(player, controller.get());
        assertSame(video, full.getChildAt(0));
        // Leaving full screen must run the callback, empty the frame, show the WebView again and
        // return to portrait.
        shadowOf(web).getWebChromeClient().onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, full.getChildCount());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // a link to another host loses the bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x");
        assertNull(shadowOf(web).getJavascriptInterface("myObj"));
    }

    @Test
    public void offlineCacheFromMyTab() {
        // This test logs no one in and registers no answers; it only checks that the cache screen
        // opens with its title.
        MainActivity main = myTab().get();
        main.findViewById(R.id.csi_my_cache_video).performClick();
        Intent intent = next(MyVideoCacheActivity.class);
        MyVideoCacheActivity cache = open(MyVideoCacheActivity.class, intent);
        assertEquals("缓存视频", text(cache, R.id.title_name_text));
    }

    @Test
    public void catalogueRefusesShortFilterAndRetriesFailedPage() {
        StubServer.answer(API, "/Home/InternetCourse/getICoursePage", ok("{\"items\":[" + course(1) + "]}"));
        // The catalogue is opened directly with no intent extras.
        OnlineClassVideoActivity act = open(OnlineClassVideoActivity.class, null);
        waitFor(() -> act.findViewById(R.id.gridview_refresh) != null);

        // a filter reply with fewer than four groups shows no dialog
        StubServer.answer(API, "/Home/InternetCourse/getICourseNav", ok("{\"items\":[{\"options\":[{\"id\":\"1\",\"name\":\"a\"}]}]}"));
        act.findViewById(R.id.tv_filtrate).performClick();
        waitFor(() -> "数据错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the latest dialog is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a failed page 2 is told at the bottom and asked again by the next pull
        PullToRefreshGridView grid = act.findViewById(R.id.gridview_refresh);
        TextView bottom = act.findViewById(R.id.tv_nomoredata);
        // Clearing removes every answer as well as the recorded requests, so the next page request
        // gets a 404.
        StubServer.clear(); // page 2 gets a 404
        pullUp(grid);
        waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        // The failure is shown in the bottom text view.
        assertEquals("加载失败，请重试！", bottom.getText().toString());
        StubServer.answer(API, "/Home/InternetCourse/getICoursePage", ok("{\"items\":[" + course(2) + "]}"));
        pullUp(grid);
        waitFor(() -> grid.getRefreshableView().getAdapter().getCount() == 2);
        // The retry asks for page 2 again, so the failed load did not move the page counter, and
        // the count of 2 is course(1) plus course(2).
        assertEquals("2", StubServer.last("/Home/InternetCourse/getICoursePage").params.get("pageNum"));
    }
}
