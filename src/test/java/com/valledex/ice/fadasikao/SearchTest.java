/*
 * Drives the search screens under Robolectric against StubServer's canned replies: the classify
 * tab's category and teacher panes, the teacher page, and the typed search screen with its
 * history, paging, sorting and product opening. Each test registers replies for the endpoints it
 * will reach, opens a screen and waits for the asynchronous load to appear. It then checks both
 * the views and the request parameters the app sent. The helper results builds a search reply from
 * product titles, and inPane reaches views inside the classify tab's nested fragments.
 */
package com.valledex.ice.fadasikao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.SearchActivity;
import com.valledex.ice.fadasikao.Activity.TeacherDetailsActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.search.SearchWord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.valledex.ice.fadasikao.HomeTest.reply;
import static com.valledex.ice.fadasikao.HomeTest.store;
import static com.valledex.ice.fadasikao.HomeTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestCase {

    private static final String SEARCH = "/Home/Search/indexV2";
    private static final String CATEGORIES = "/Home/Category/getAppVCategoryList";

    /**
     * Builds a search reply with one product per title, whose sku_id and skn_id are the title
     * prefixed with k and n, so "刑法三" gives "k刑法三" and "n刑法三", as the product-opening assertions
     * expect. Each object is written with a leading comma and substring(1) drops the first one, so
     * at least one title must be passed.
     */
    private static String results(String... titles) {
        StringBuilder s = new StringBuilder();
        for (String t : titles) {
            s.append(",{\"sku_id\":\"k").append(t).append("\",\"skn_id\":\"n").append(t).append("\",\"title\":\"").append(t)
                    .append("\",\"pic_path\":\"http://m.shop.example/a.jpg\",\"sales\":1,\"market\":2}");
        }
        return reply("{\"status\":1,\"result\":[" + s.substring(1) + "]}");
    }

    /** A view in the classify tab's right-hand pane for the given row, or null while it is not there. */
    private static View inPane(MainActivity main, int row, int id) {
        // The classify tab is read as the activity's second fragment and each of its child
        // fragments as one right-hand pane, indexed like the left-hand rows; any missing level
        // yields null, so waitFor can keep polling until the pane is built.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        List<Fragment> panes = tabs.size() < 2 ? null : tabs.get(1).getChildFragmentManager().getFragments();
        View view = panes == null || panes.size() <= row ? null : panes.get(row).getView();
        return view == null ? null : view.findViewById(id);
    }

    @Test
    public void classifyTabOpensCategorySearchAndTeachers() {
        // Store 77 becomes the current store, which both the category request and the later search
        // request must carry.
        store("77");
        // A single category with one child, so the right-hand grid has exactly one cell and its id
        // 51 becomes the search category.
        StubServer.answer("app.example", CATEGORIES, reply("{\"status\":1,\"data\":[{\"id\":\"5\",\"name\":\"法考\",\"img_url\":\"\","
                + "\"children\":[{\"id\":\"51\",\"name\":\"民法\",\"prev_img\":\"\"}]}]}"));
        // The second teacher group has no child list; this test uses only the first group's single
        // teacher, id 8.
        StubServer.answer("app.host.example", "/Home/Teacher/getTeacerBySubject", reply("{\"status\":1,\"data\":{\"banner\":\"\",\"teacher\":"
                + "[{\"id\":\"1\",\"name\":\"民法组\",\"child\":[{\"id\":\"8\",\"name\":\"张三\",\"image\":\"\"}]},{\"id\":\"2\",\"name\":\"空组\"}]}}"));
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_classify).performClick();
        waitFor(() -> inPane(main, 0, R.id.gv_classifyrightitem) != null);
        assertEquals("77", sent(CATEGORIES, "store_id"));
        GridView grid = (GridView) inPane(main, 0, R.id.gv_classifyrightitem);
        assertEquals("民法", text(grid.getAdapter().getView(0, null, grid), R.id.tv_gridviewitem));
        grid.performItemClick(null, 0, 0);
        Intent search = next(SearchActivity.class);
        assertEquals("51", search.getStringExtra("category"));

        // the category search asks for that category in the current store
        StubServer.answer("api.shop.example", SEARCH, results("民法讲义"));
        // The captured intent is launched as the system would, so the search screen sees the
        // category extra exactly as the grid sent it.
        ActivityController<SearchActivity> results = Robolectric.buildActivity(SearchActivity.class, search).setup();
        assertEquals("民法", title(results.get()));
        assertEquals("51", sent(SEARCH, "category"));
        assertEquals("77", sent(SEARCH, "store_id"));
        results.recreate(); // the system rebuilds the screen and its result page
        waitFor(() -> count(SEARCH) == 3); // the restored page and the new one, both in category 51
        // Requests to other paths pass the filter; every search request, before and after
        // recreation, must still ask for category 51.
        assertTrue(StubServer.requests().stream().allMatch(r -> !r.path.equals(SEARCH) || "51".equals(r.params.get("category"))));

        // Row 1 follows the single category row and is the teacher entry, whose pane is child
        // fragment 1.
        ListView left = (ListView) main.findViewById(R.id.listView_classify);
        View teacherRow = left.getAdapter().getView(1, null, left);
        assertEquals("教师团队", text(teacherRow, R.id.tv_listitem));
        left.performItemClick(teacherRow, 1, 1);
        waitFor(() -> inPane(main, 1, R.id.gv_classifyrightitem) != null);
        assertEquals("民法组", ((TextView) inPane(main, 1, R.id.tv_classifyrightitem)).getText().toString());
        ((GridView) inPane(main, 1, R.id.gv_classifyrightitem)).performItemClick(null, 0, 0);
        assertEquals("8", next(TeacherDetailsActivity.class).getStringExtra("teacherid"));
    }

    @Test
    public void categoryOrTeachersWithoutChildrenShowEmptyPane() {
        // An empty children array for the only category, and a teacher group with no child list,
        // must each leave its pane showing the empty tip.
        StubServer.answer("app.example", CATEGORIES, reply("{\"status\":1,\"data\":[{\"id\":\"5\",\"name\":\"法考\",\"children\":[]}]}"));
        StubServer.answer("app.host.example", "/Home/Teacher/getTeacerBySubject",
                reply("{\"status\":1,\"data\":{\"banner\":\"\",\"teacher\":[{\"id\":\"2\",\"name\":\"空组\"}]}}"));
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_classify).performClick();
        waitFor(() -> inPane(main, 0, R.id.tv_empty_tip) != null && inPane(main, 0, R.id.tv_empty_tip).isShown());
        ListView left = (ListView) main.findViewById(R.id.listView_classify);
        // One category row plus the teacher row.
        assertEquals(2, left.getAdapter().getCount());
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        waitFor(() -> inPane(main, 1, R.id.tv_empty_tip) != null && inPane(main, 1, R.id.tv_empty_tip).isShown());
    }

    @Test
    public void teacherPageShowsTeacherAndOpensHisMaterials() {
        // The teacher's subject_ids "1,2" are passed on unchanged as the id of the subject
        // request.
        StubServer.answer("app.example", "/Home/Teacher/detail", reply("{\"status\":1,\"data\":{\"id\":\"8\",\"subject_ids\":\"1,2\",\"name\":\"张三\",\"des\":\"资深\",\"image\":\"\"}}"));
        StubServer.answer("app.example", "/Home/Teacher/getSubject", reply("{\"status\":1,\"data\":\"民法 刑法\"}"));
        TeacherDetailsActivity page = open(TeacherDetailsActivity.class,
                new Intent(BaseApplication.getInstance(), TeacherDetailsActivity.class).putExtra("teacherid", "8"));
        waitFor(() -> page.findViewById(R.id.tv_name_tp) != null);
        assertEquals("8", sent("/Home/Teacher/detail", "id"));
        assertEquals("1,2", sent("/Home/Teacher/getSubject", "id"));
        assertEquals("主讲：张三", text(page, R.id.tv_name_tp));
        assertEquals("课目：民法 刑法", text(page, R.id.tv_sub_tp));
        // Both bottom buttons open the search screen; the first searches the teacher's name with
        // his id and category 23, the second category 31.
        page.findViewById(R.id.addshopping_detail).performClick();
        Intent books = next(SearchActivity.class);
        assertEquals("张三", books.getStringExtra("keywords"));
        assertEquals("8", books.getStringExtra("teacher"));
        assertEquals("23", books.getStringExtra("category"));
        page.findViewById(R.id.buynow_detail).performClick();
        assertEquals("31", next(SearchActivity.class).getStringExtra("category"));
    }

    @Test
    public void typedSearchKeepsHistoryPagesSortsAndOpensProduct() {
        store("77");
        // A word saved beforehand must show as the first history row when the screen opens.
        SearchWord.getInstance().save("民法");
        SearchActivity search = open(SearchActivity.class, null);
        ListView history = (ListView) search.findViewById(R.id.lv_searchword);
        assertEquals("民法", history.getAdapter().getItem(0));
        search.findViewById(R.id.tv_delecthistorysearch).performClick();
        assertEquals(0, history.getAdapter().getCount());

        // an empty word is refused before anything is sent
        search.findViewById(R.id.ib_search).performClick();
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.last(SEARCH));

        StubServer.answer("api.shop.example", SEARCH, results("刑法一", "刑法二"));
        ((AutoCompleteTextView) search.findViewById(R.id.et_search)).setText("刑法");
        search.findViewById(R.id.ib_search).performClick();
        waitFor(() -> search.findViewById(R.id.gridview_refresh) != null);
        assertEquals("刑法", title(search));
        // The typed word becomes the newest history entry.
        assertEquals("刑法", SearchWord.getInstance().getKeyWord()[0]);
        assertEquals("刑法", sent(SEARCH, "keyword"));
        assertEquals("1", sent(SEARCH, "pageNum"));
        PullToRefreshGridView grid = (PullToRefreshGridView) search.findViewById(R.id.gridview_refresh);
        assertEquals(2, grid.getRefreshableView().getAdapter().getCount());

        StubServer.answer("api.shop.example", SEARCH, results("刑法三"));
        // Pulling up asks for page 2 and appends its one result to the two already shown, giving
        // three cells.
        pullUp(grid);
        waitFor(() -> grid.getRefreshableView().getAdapter().getCount() == 3);
        assertEquals("2", sent(SEARCH, "pageNum"));
        // Cell 2 came from the second page; its product intent carries that result's sku and skn
        // and the current store 77.
        grid.getRefreshableView().performItemClick(null, 2, 2);
        Intent product = next(ProductDetailsActivity.class);
        assertEquals("k刑法三", product.getStringExtra("sku"));
        assertEquals("n刑法三", product.getStringExtra("skn"));
        assertEquals("77", product.getStringExtra("storeid"));

        // The centre tab sorts by online_time; the right tab sorts by sell_price and flips between
        // ASC and DESC on each tap.
        search.findViewById(R.id.rbcenter_sr).performClick();
        waitFor(() -> "online_time".equals(sent(SEARCH, "value")));
        search.findViewById(R.id.rbright_sr).performClick();
        waitFor(() -> "ASC".equals(sent(SEARCH, "sort")));
        search.findViewById(R.id.rbright_sr).performClick();
        waitFor(() -> "DESC".equals(sent(SEARCH, "sort")));
        assertEquals("sell_price", sent(SEARCH, "value"));
    }
}
