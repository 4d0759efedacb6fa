/*
 * Drives the shop-owner screens end to end under Robolectric. StubServer returns canned JSON for
 * each host and path, and each test checks what the screens show, which request parameters went
 * out and which activity starts next. Most tests log a user in and register answers before opening
 * the screen that requests them. StubServer.clear is called between the phases of one test, before
 * that phase's answers are registered. The helpers build product JSON, wait for views to exist,
 * click list rows whether or not they are laid out, and check that token-bearing requests were
 * recorded as secure.
 */
package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valledex.ice.fadasikao.Activity.*;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.picker.AreaPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test sets its own login and stub answers; tests share no state beyond the static helpers
 * and constants.
 */
public class StoreTest extends AppTestCase {
    /**
     * The host a path is answered on must match the host the screen calls, so the same path counts
     * as a different stub on each host: getStoreCate is answered on STORE in the take-offline
     * tests and on MALL in the add-products test.
     */
    private static final String SHOP = "app.shop.example", SHOP_API = "app.shop-api.example", APP = "app.example",
            STORE = "api.store.example", MALL = "app.mall.example", COURSE = "api.course-mall.example";
    /**
     * An owner with an opened shop. Its shop id 9 and token tk come back as expected request
     * values, as in "1,2|9|tk" for setStoreCate. Its group_level 30 is expected on the hub as the
     * integration text.
     */
    private static final String OWNER = "{\"user_id\":\"1\",\"token\":\"tk\",\"isOpened\":1,\"shop_id\":\"9\",\"shop_name\":\"法考小店\",\"group_level\":\"30\"}";

    /**
     * Wraps the payload with ok(...) before registering it, so each test passes only the JSON the
     * screen parses.
     */
    private static void answer(String host, String path, String data) {
        StubServer.answer(host, path, ok(data));
    }

    /**
     * Tests read isOpened, shop_name and shop_logo from this file to check that the app saved
     * them, alongside the in-memory UserAuth user.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
    }

    /**
     * Polls until the id is found, because some content is inflated only after a load finishes. T
     * is inferred at the call site, so asking for the wrong widget type fails there with a
     * ClassCastException.
     */
    private static <T extends View> T view(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** The row view the list shows at position (laid out, or bound on demand). */
    private static View row(AdapterView<?> list, int position) {
        // getChildAt counts laid-out children rather than adapter positions, so it matches the
        // position only while the first visible row is position 0, as in the short lists here.
        // Otherwise the adapter binds a fresh row with no convertView.
        View child = list.getChildAt(position);
        return child != null ? child : list.getAdapter().getView(position, null, list);
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Passes the position as the id too; the tests check only the extras of the intent the
        // click starts.
        list.performItemClick(row(list, position), position, position);
    }

    /** MainActivity with the "my" tab shown, for a logged-in user. */
    private static Activity myTab(String user) {
        // Logs in before the activity is built, so the tab is built for this user.
        loginAs(user);
        return myTab().get();
    }

    private static String products(int from, int count) {
        // Builds count products with ids from to from+count-1. Each has skn "s"+id, sku "k"+id and
        // shop 2, so products(50, 2) gives ids 50 and 51, with sku k50 and skn s50 for the first.
        StringBuilder sb = new StringBuilder("{\"items\":[");
        for (int i = from; i < from + count; i++) {
            // The i > from test puts a comma before every item but the first.
            sb.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"shop_id\":\"2\",\"skn_id\":\"s").append(i)
                    .append("\",\"sku_id\":\"k").append(i).append("\",\"category_id\":\"3\",\"sell_price\":10,\"commission\":1.5,\"title\":\"卷").append(i).append("\"}");
        }
        // The products are wrapped under "items", the key the paged product screens read.
        return sb.append("]}").toString();
    }

    @Test
    public void storeFrontShowsInfoGridsAndGatesFollowOnLogin() {
        // Answers must be in place before open, since the store asks for its info and its list
        // while starting.
        answer(SHOP_API, "/Home/MyStore/getShopIdMainInfo", "{\"shop_name\":\"法考小店\",\"group_level\":\"30\"}");
        answer(SHOP, "/Home/MyStore/getMyStoreList", "{\"result\":[{\"sales\":12.5,\"market\":20,\"sku_id\":\"5\",\"skn_id\":\"6\",\"title\":\"刑法\"}]}");
        MyStoreActivity store = open(MyStoreActivity.class, new Intent().putExtra("storeid", "9"));
        TextView name = store.findViewById(R.id.tvname_storenews);
        // The name arrives asynchronously, so the test waits for it before checking the other
        // fields.
        waitFor(() -> "法考小店".equals(name.getText().toString()));
        assertEquals("积分：30", text(store, R.id.tv_integration));
        // The storeid extra is sent as is, and the default list request asks for vcategory 23.
        assertEquals("9", sent("/Home/MyStore/getShopIdMainInfo", "storeid"));
        assertEquals("23", sent("/Home/MyStore/getMyStoreList", "vcategory"));
        AdapterView<?> grid = view(store, R.id.gv_store);
        // The sales value 12.5 is shown with two decimals as ¥12.50.
        assertEquals("¥12.50", text(row(grid, 0), R.id.tvprice_searchgv));
        // A product click must carry its sku and the same store id on to the details screen.
        clickItem(grid, 0);
        Intent detail = next(ProductDetailsActivity.class);
        assertEquals("5", detail.getStringExtra("sku"));
        assertEquals("9", detail.getStringExtra("storeid"));

        // This later answer serves the teacher tab's request for the same path, whose items hold
        // teachers and their comma-joined subject ids.
        answer(SHOP, "/Home/MyStore/getMyStoreList", "{\"itemInfo\":[{\"id\":\"31\",\"subject_ids\":\"2,3\",\"name\":\"张老师\",\"des\":\"刑法名师\"}]}");
        answer(SHOP, "/Home/Teacher/getSubject", "\"刑法 民法\"");
        ((RadioButton) store.findViewById(R.id.tv_productnews)).setChecked(true);
        // Waiting on vcategory jiaoshi in the last recorded list request proves the radio change
        // started a new load.
        waitFor(() -> "jiaoshi".equals(StubServer.last("/Home/MyStore/getMyStoreList").params.get("vcategory")));
        List<Fragment> tabs = store.getSupportFragmentManager().getFragments();
        // The teacher tab is the newest fragment, and its view exists only after it has been
        // created, hence the wait.
        waitFor(() -> tabs.get(tabs.size() - 1).getView().findViewById(R.id.gv_store) != null);
        AdapterView<?> teachers = tabs.get(tabs.size() - 1).getView().findViewById(R.id.gv_store);
        View teacher = row(teachers, 0);
        // A teacher row shows the teacher's name in the view that holds the price on product rows.
        assertEquals("张老师", text(teacher, R.id.tvprice_searchgv));
        // The subject ids "2,3" go to getSubject unchanged as id.
        assertEquals("2,3", sent("/Home/Teacher/getSubject", "id"));
        clickItem(teachers, 0);
        assertEquals("31", next(TeacherDetailsActivity.class).getStringExtra("teacherid"));

        // A follow tap without a user leads to login and sends nothing.
        store.findViewById(R.id.ll_title_right_text).performClick(); // follow, logged out
        next(LoginActivity.class);
        assertNull(StubServer.last("/Home/MyStore/StoreAttention"));
        // The second tap reads the new login, as the token tk in the follow request shows.
        loginAs("{\"user_id\":\"1\",\"token\":\"tk\"}");
        answer(SHOP_API, "/Home/MyStore/StoreAttention", "\"1\"");
        store.findViewById(R.id.ll_title_right_text).performClick();
        assertEquals("9|tk", sent("/Home/MyStore/StoreAttention", "storeid", "token"));
        waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyingForABranchShopSendsTheFormAndMarksTheUserOpened() {
        // isOpened 0 makes the open-shop row lead to the application form.
        Activity main = myTab("{\"user_id\":\"1\",\"token\":\"tk\",\"isOpened\":0}");
        main.findViewById(R.id.csi_open_shop).performClick();
        Intent intent = next(ApplyOpenShopActivity.class);
        answer(COURSE, "/Home/Address/getProvinceList", "[{\"id\":\"44\",\"name\":\"广东\"}]");
        answer(COURSE, "/Home/Address/getCityList", "[{\"id\":\"4419\",\"name\":\"东莞\"},{\"id\":\"4401\",\"name\":\"广州\"}]");
        // The city-specific path wins over the general one, so the first city, 4419, yields no
        // districts while 4401 gets 440106.
        answer(COURSE, "/Home/Address/getAreaList?city=4419", "[]"); // a city with no districts
        answer(COURSE, "/Home/Address/getAreaList", "[{\"id\":\"440106\",\"name\":\"天河区\"}]");
        answer(COURSE, "/Home/Store/applyAgent", "\"1\"");
        ApplyOpenShopActivity apply = open(ApplyOpenShopActivity.class, intent);
        // Submitting the empty form marks the email field first.
        apply.findViewById(R.id.ll_title_right_text).performClick(); // nothing filled in
        assertEquals("邮件不能为空", ((EditText) apply.findViewById(R.id.et_email)).getError().toString());
        ((EditText) apply.findViewById(R.id.et_email)).setText("a@b.cn");
        ((EditText) apply.findViewById(R.id.et_detailed_address)).setText("建国路1号");
        ((EditText) apply.findViewById(R.id.et_phone_number)).setText("13800000000");
        apply.findViewById(R.id.rl_address_container).performClick();
        // The picker sits in the latest dialog, and its root view gives access to the dialog's
        // submit button.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.areaPicker).getRootView();
        AreaPicker picker = dialog.findViewById(R.id.areaPicker);
        // getAreaList holds provinces at index 0, cities at 1 and districts at 2, so this waits
        // for the first city, 4419, to be picked by default.
        waitFor(() -> "4419".equals(picker.getAreaList().get(1).getId()));
        dialog.findViewById(R.id.pop_area_submit).performClick();
        // With no district the address text ends in a space, and saving is refused with a toast
        // and no applyAgent request.
        assertEquals("广东 东莞 ", text(apply, R.id.tv_address));
        apply.findViewById(R.id.ll_title_right_text).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.last("/Home/Store/applyAgent"));
        apply.findViewById(R.id.rl_address_container).performClick();
        NumberPicker cities = (NumberPicker) picker.getChildAt(1);
        // Setting the value from code does not fire NumberPicker's change listener, hence the
        // direct call that follows.
        cities.setValue(1);
        picker.onValueChange(cities, 0, 1); // as the wheel tells a new pick
        waitFor(() -> "440106".equals(picker.getAreaList().get(2).getId()));
        dialog.findViewById(R.id.pop_area_submit).performClick();
        assertEquals("广东 广州 天河区", text(apply, R.id.tv_address));
        apply.findViewById(R.id.ll_title_right_text).performClick();
        // The sent values are joined in the order of the names given, and qq was never filled,
        // hence the empty value after the last bar.
        assertEquals("13800000000|a@b.cn|44|4401|440106|建国路1号|tk|", sent("/Home/Store/applyAgent",
                "mobile", "email", "province", "city", "area", "full_address", "token", "qq"));
        // On success the form closes, and the opened flag must be stored in both the preferences
        // and the in-memory user.
        waitFor(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs().getInt("isOpened", 0));
        assertEquals(1, UserAuth.getInstance().getUserInfo().getIsOpened());
    }

    @Test
    public void storeSettingsSetTheNameAndTheLogoAndStoreThemForTheUser() {
        // The settings screens take the shop id and token from this logged-in owner.
        loginAs(OWNER);
        answer(APP, "/Home/Store/getShopMainInfo", "{\"shop_name\":\"法考小店\",\"shop_id\":\"9\"}");
        StoreSettingActivity settings = open(StoreSettingActivity.class, null);
        settings.findViewById(R.id.csi_shopname).performClick();
        StoreSettingNameActivity name = open(StoreSettingNameActivity.class, next(StoreSettingNameActivity.class));
        EditText edit = name.findViewById(R.id.et_storename);
        waitFor(() -> "法考小店".equals(edit.getText().toString()));
        // Eleven characters, one over the ten-character limit the toast names, so nothing is sent.
        edit.setText("一二三四五六七八九十一");
        name.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "店铺名称最长为10个字".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.last("/Home/Store/setStoreBase"));
        answer(APP, "/Home/Store/setStoreBase", "{\"shop_name\":\"新店名\",\"shop_id\":\"9\"}");
        edit.setText("新店名");
        name.findViewById(R.id.tv_save).performClick();
        // The operation setname picks which field setStoreBase changes; the logo later uses
        // setlogo on the same path.
        assertEquals("setname|新店名|tk", sent("/Home/Store/setStoreBase", "operation", "shop_name", "token"));
        overTls("/Home/Store/getShopMainInfo", "/Home/Store/setStoreBase");
        waitFor(name::isFinishing);
        // The name saved is the one in the reply, stored in both places.
        assertEquals("新店名", prefs().getString("shop_name", null));
        assertEquals("新店名", UserAuth.getInstance().getUserInfo().getShop_name());

        StubServer.clear();
        answer(APP, "/Home/Store/setStoreBase", "{\"shop_logo\":\"http://img.example/l.jpg\",\"shop_id\":\"9\"}");
        settings.findViewById(R.id.csi_shoplogo).performClick();
        StoreSettingLogoActivity logo = open(StoreSettingLogoActivity.class, next(StoreSettingLogoActivity.class));
        // Saving with no image picked only shows a toast.
        logo.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "请选择图片！".equals(ShadowToast.getTextOfLatestToast()));
        logo.findViewById(R.id.iv_storeicon).performClick();
        // Set before the capture option is tapped, which is then expected to start the camera
        // intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card is in
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_pop_tv_capture).performClick();
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture starts nothing. A successful one with no result data goes on to crop
        // the file at the camera's EXTRA_OUTPUT uri.
        shadowOf(logo).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(BaseApplication.getInstance()).peekNextStartedActivity()); // nothing to crop
        shadowOf(logo).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), started().getData()); // cropped next
        logo.findViewById(R.id.iv_storeicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_pop_tv_album).performClick();
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album route passes the picked uri to the crop intent as its data.
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(logo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = started();
        assertEquals("com.android.camera.action.CROP|" + photo, crop.getAction() + "|" + crop.getData());
        // The crop result hands back an 8×8 bitmap in the "data" extra, which save then encodes.
        shadowOf(logo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        logo.findViewById(R.id.tv_save).performClick();
        assertEquals("setlogo", sent("/Home/Store/setStoreBase", "operation"));
        overTls("/Home/Store/getShopMainInfo", "/Home/Store/setStoreBase");
        String data = sent("/Home/Store/setStoreBase", "shop_logo");
        // The logo is sent inline as a base64 data URI; decoding starts just after the first
        // comma.
        assertTrue(data.startsWith("data:image/jpeg;base64,"));
        byte[] image = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
        // Masking with 0xFF stops Java's signed bytes from extending their sign, so bytes 0xFF and
        // 0xD8 give 0xFF00 | 0xD8 = 0xFFD8.
        assertEquals(0xFFD8, ((image[0] & 0xFF) << 8) | (image[1] & 0xFF)); // JPEG bytes, as the data URI says
        waitFor(logo::isFinishing);
        // The logo URL from the reply is stored for the user, not the uploaded data.
        assertEquals("http://img.example/l.jpg", UserAuth.getInstance().getUserInfo().getShop_logo());
        assertEquals("http://img.example/l.jpg", prefs().getString("shop_logo", null));
    }

    @Test
    public void distributionRowOpensTheHubWhoseItemsLeadToTheShopScreens() {
        Activity main = myTab(OWNER);
        main.findViewById(R.id.csi_distribution_manage).performClick();
        DistributionManageActivity hub = open(DistributionManageActivity.class, next(DistributionManageActivity.class));
        // The hub takes the shop name and group_level 30 from the logged-in owner without a
        // request.
        assertEquals("法考小店|积分：30", text(hub, R.id.tv_shop_name) + "|" + text(hub, R.id.tv_integration));
        int[] items = {R.id.csi_my_shop, R.id.csi_shop_setting, R.id.csi_product_manage, R.id.csi_shop_order, R.id.csi_my_subbranch, R.id.csi_generalize_code};
        // Paired by index with items, so both arrays need the same length and order; each row must
        // start the screen at its index.
        Class<?>[] screens = {MyStoreActivity.class, StoreSettingActivity.class, ProductManagerActivity.class, StoreIndentActivity.class, StoreAnnexActivity.class, MyInfoSettingActivity.class};
        Intent[] intents = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            hub.findViewById(items[i]).performClick();
            intents[i] = next(screens[i]);
        }
        // The shop-order row opens the orders screen on tab 0.
        assertEquals(0, intents[3].getIntExtra("indent", -1));
        answer(SHOP_API, "/Home/MyStore/getShopIdMainInfo", "{\"shop_name\":\"法考小店\"}");
        // Without a storeid the store screen falls back to the user's shop 9 and hides the follow
        // button.
        MyStoreActivity own = open(MyStoreActivity.class, intents[0]); // no storeid: the user's own shop
        assertEquals("9", sent("/Home/MyStore/getShopIdMainInfo", "storeid"));
        assertEquals(View.GONE, own.findViewById(R.id.ll_title_right_text).getVisibility()); // no follow on one's own shop
    }

    @Test
    public void shopRowsWithoutAShopGoToApplyingOrToTheSettings() {
        Activity main = myTab("{\"user_id\":\"1\",\"token\":\"tk\",\"isOpened\":0}");
        main.findViewById(R.id.csi_distribution_manage).performClick();
        next(ApplyOpenShopActivity.class);
        // Only the in-memory flag changes, so the user now counts as opened but still has no shop
        // id or name.
        UserAuth.getInstance().getUserInfo().setIsOpened(1); // opened, shop not yet set up
        main.findViewById(R.id.csi_distribution_manage).performClick();
        // Both shop rows then lead to the settings screen, the open-shop row with a toast asking
        // to set up the shop.
        next(StoreSettingActivity.class);
        main.findViewById(R.id.csi_open_shop).performClick();
        next(StoreSettingActivity.class);
        assertEquals("请设置店铺信息！", ShadowToast.getTextOfLatestToast());
        DistributionManageActivity hub = open(DistributionManageActivity.class, null);
        // With no shop name the hub shows a default name, and product management also redirects to
        // settings.
        assertEquals("佚名小店", text(hub, R.id.tv_shop_name));
        hub.findViewById(R.id.csi_product_manage).performClick();
        next(StoreSettingActivity.class);
    }

    @Test
    public void subShopsListRowsWithAndWithoutAShopAndOpenAShop() {
        loginAs(OWNER);
        // The first branch has no_shop set and only an avatar; the second has a real shop.
        answer(SHOP, "/Home/Store/getShopBranchPage", "{\"items\":[{\"no_shop\":\"1\",\"head_ico\":\"h.png\"},{\"shop_id\":\"12\",\"shop_name\":\"子店\"}]}");
        StoreAnnexActivity annex = open(StoreAnnexActivity.class, null);
        assertEquals("tk", sent("/Home/Store/getShopBranchPage", "token"));
        ListView list = view(annex, R.id.lv_myannex);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A branch without a shop shows placeholder name and status texts.
        assertEquals("佚名|尚未开通", text(row(list, 0), R.id.tv1_myannexitem) + "|" + text(row(list, 0), R.id.tv2_myannexitem));
        View shop = row(list, 1);
        assertEquals("子店", text(shop, R.id.tv1_myannexitem));
        // Tapping the second text of a shop row opens that branch's store by its id, 12.
        shop.findViewById(R.id.tv2_myannexitem).performClick();
        assertEquals("12", next(MyStoreActivity.class).getStringExtra("storeid"));
    }

    @Test
    public void shopOrdersShowFourTabsOfTheShopsSales() {
        loginAs(OWNER);
        answer(SHOP, "/Home/StoreOrder/getShopOrderPage", "{\"items\":[{\"order_id\":\"7\",\"pay_moeny\":88.5,\"product_count\":2,\"store_id\":\"9\",\"groods\":[{\"sku_id\":\"5\",\"skn_id\":\"6\",\"price\":44.25,\"title\":\"刑法\",\"amount\":\"1\"},"
                + "{\"sku_id\":\"15\",\"skn_id\":\"16\",\"price\":44.25,\"title\":\"民法\",\"amount\":\"1\"}]}]}");
        // indent 0 opens the orders screen on its first tab.
        StoreIndentActivity orders = open(StoreIndentActivity.class, new Intent().putExtra("indent", 0));
        TabLayout tabs = orders.findViewById(R.id.tablayout_indent);
        // The title, a tab count of four and the fourth tab's label are checked together in one
        // string.
        assertEquals("销售订单|4|完成", text(orders, R.id.title_name_text) + "|" + tabs.getTabCount() + "|" + tabs.getTabAt(3).getText());
        assertEquals("tk", sent("/Home/StoreOrder/getShopOrderPage", "token"));
        view(orders, R.id.tv_pay_money);
        // The product count 2 and the pay value 88.5 are formatted into the order footer as ¥
        // 88.50.
        assertEquals("共2件商品|实付：¥ 88.50", text(orders, R.id.tv_select_number) + "|" + text(orders, R.id.tv_pay_money));
        // Each order row holds its own product list, which reuses the fragment list's id, so the
        // search starts from the row.
        ListView products = row(view(orders, R.id.lv_storeindentfragment), 0).findViewById(R.id.lv_storeindentfragment);
        clickItem(products, 1); // the second product opens its own page
        Intent product = next(ProductDetailsActivity.class);
        // Clicking the second product sends that product's sku and skn.
        assertEquals("15|16", product.getStringExtra("sku") + "|" + product.getStringExtra("skn"));
        tabs.getTabAt(3).select();
        // The fourth tab loads with tabCode finished, and the first load used waitPay.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> "finished".equals(r.params.get("tabCode"))));
        assertTrue(StubServer.requests().stream().anyMatch(r -> "waitPay".equals(r.params.get("tabCode"))));
    }

    @Test
    public void categoryManagementSavesTheChosenCategories() {
        loginAs(OWNER);
        ProductManagerActivity manager = open(ProductManagerActivity.class, null);
        assertEquals("法考小店", text(manager, R.id.tvname_storenews));
        // allow_num caps the picks at 3; ishave 1 marks category 1 as already chosen.
        answer(STORE, "/Home/Store/manageStoreCate", "{\"allow_num\":\"3\",\"items\":[{\"id\":1,\"name\":\"刑法\",\"ishave\":1},{\"id\":2,\"name\":\"民法\",\"ishave\":0}]}");
        answer(STORE, "/Home/Store/setStoreCate", "\"1\"");
        manager.findViewById(R.id.csi_proclass).performClick();
        ProductClMaActivity cate = open(ProductClMaActivity.class, next(ProductClMaActivity.class));
        AdapterView<?> grid = view(cate, R.id.gv_proclma);
        waitFor(() -> grid.getChildCount() == 2);
        // Category 1 starts checked, and clicking the second adds it, so both ids are saved in
        // grid order.
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_procllmaitem)).isChecked());
        clickItem(grid, 1);
        cate.findViewById(R.id.tv_save).performClick();
        assertEquals("1,2|9|tk", sent("/Home/Store/setStoreCate", "cate_ids", "shop_id", "token"));
        waitFor(cate::isFinishing);
    }

    @Test
    public void productsOnSaleGoOfflineByCategoryOrOneByOne() {
        loginAs(OWNER);
        answer(STORE, "/Home/Store/getStoreCate", "{\"items\":[{\"id\":\"3\",\"name\":\"刑法\"},{\"id\":\"4\",\"name\":\"民法\"}]}");
        answer(STORE, "/Home/StoreProduct/dealShopPro", "\"1\"");
        ProductManagerActivity manager = open(ProductManagerActivity.class, null);
        manager.findViewById(R.id.csi_saleapro).performClick();
        Intent intent = next(ProductStorageActivity.class);
        // The on-sale row opens storage with product 1.
        assertEquals(1, intent.getIntExtra("product", -1));
        ProductStorageActivity storage = open(ProductStorageActivity.class, intent);
        AdapterView<?> grid = view(storage, R.id.gv_prosto);
        waitFor(() -> grid.getChildCount() == 2);
        // Taking nothing offline shows a toast and sends no request.
        storage.findViewById(R.id.tv_upselect).performClick(); // nothing chosen
        waitFor(() -> "最少选择一个分类！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.last("/Home/StoreProduct/dealShopPro"));
        storage.findViewById(R.id.cb_prosto).performClick(); // all categories
        storage.findViewById(R.id.tv_upselect).performClick();
        // Select-all sends every category id joined by commas, with operation offline.
        assertEquals("3,4|offline", sent("/Home/StoreProduct/dealShopPro", "cate_ids", "operation"));
        overTls("/Home/Store/getStoreCate", "/Home/StoreProduct/dealShopPro");
        waitFor(storage::isFinishing);
        clickItem(grid, 0);
        intent = next(StoreProDetailsActivity.class);
        // A category click opens its products, passing the category id as keyword along with the
        // same product value.
        assertEquals("3|1", intent.getStringExtra("keyword") + "|" + intent.getIntExtra("product", -1));

        StubServer.clear();
        answer(STORE, "/Home/StoreProduct/getShopProPage", products(100, 20));
        answer(STORE, "/Home/StoreProduct/dealShopPro", "\"1\"");
        StoreProDetailsActivity details = open(StoreProDetailsActivity.class, intent);
        // The first page asks for category 3, line_status 2 and page 1.
        assertEquals("3|2|1", sent("/Home/StoreProduct/getShopProPage", "cate_id", "line_status", "pageNum"));
        PullToRefreshListView list = view(details, R.id.lv_addproitems);
        answer(STORE, "/Home/StoreProduct/getShopProPage", products(120, 1));
        pullUp(list);
        // A full first page of 20 makes pulling up fetch page 2. One more product gives 21 rows,
        // and the adapter count also includes headers and footers.
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 21 + list.getRefreshableView().getHeaderViewsCount() + list.getRefreshableView().getFooterViewsCount());
        assertEquals("2", sent("/Home/StoreProduct/getShopProPage", "pageNum"));
        ListView rows = list.getRefreshableView();
        // Rows start after the header views, so the first product sits at getHeaderViewsCount().
        row(rows, rows.getHeaderViewsCount()).findViewById(R.id.cb_additemsitem).performClick(); // one product, then all
        details.findViewById(R.id.cb_prosto).performClick();
        details.findViewById(R.id.tv_upselect).performClick();
        assertEquals("offline", sent("/Home/StoreProduct/dealShopPro", "operation"));
        // A product picked by hand and then again by select-all must appear once, so all 21
        // products give 21 ids.
        assertEquals(21, sent("/Home/StoreProduct/dealShopPro", "pro_ids").split(",").length); // each product once
        overTls("/Home/StoreProduct/getShopProPage", "/Home/StoreProduct/dealShopPro");
        waitFor(details::isFinishing);
    }

    @Test
    public void selectAllTakesOfflineEveryCategoryNotOnlyThoseOnScreen() {
        loginAs(OWNER);
        StringBuilder cates = new StringBuilder(), ids = new StringBuilder();
        // Builds 60 categories with ids 1 to 60 and the matching comma-joined id list the request
        // must carry.
        for (int i = 1; i <= 60; i++) {
            cates.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"类").append(i).append("\"}");
            ids.append(i > 1 ? "," : "").append(i);
        }
        answer(STORE, "/Home/Store/getStoreCate", "{\"items\":[" + cates + "]}");
        answer(STORE, "/Home/StoreProduct/dealShopPro", "\"1\"");
        ProductStorageActivity storage = open(ProductStorageActivity.class, new Intent().putExtra("product", 1));
        AdapterView<?> grid = view(storage, R.id.gv_prosto);
        waitFor(() -> grid.getChildCount() > 0);
        // Fewer than 60 children proves only part of the grid is laid out, so select-all must work
        // from the data, not the views.
        assertTrue(grid.getChildCount() < 60);
        storage.findViewById(R.id.cb_prosto).performClick();
        storage.findViewById(R.id.tv_upselect).performClick();
        assertEquals(ids.toString(), sent("/Home/StoreProduct/dealShopPro", "cate_ids"));
    }

    @Test
    public void addingMallProductsToTheShop() {
        loginAs(OWNER);
        answer(MALL, "/Home/Store/getStoreCate", "{\"items\":[{\"id\":\"3\",\"name\":\"刑法\"}]}");
        // products(50, 2) gives two rows, 50 and 51, from shop 2.
        answer(MALL, "/Home/StoreProduct/addSearchPage", products(50, 2));
        answer(MALL, "/Home/Store/addProductToMyShop", "\"1\"");
        ProductManagerActivity manager = open(ProductManagerActivity.class, null);
        manager.findViewById(R.id.csi_addpro).performClick();
        ProductStoreAddActivity add = open(ProductStoreAddActivity.class, next(ProductStoreAddActivity.class));
        AdapterView<?> grid = view(add, R.id.gv_addpro);
        // A category click opens its product search at page 1 for category 3.
        clickItem(grid, 0);
        ProductStoreAddItemsActivity items = open(ProductStoreAddItemsActivity.class, next(ProductStoreAddItemsActivity.class));
        assertEquals("3|1|tk", sent("/Home/StoreProduct/addSearchPage", "cate_id", "pageNum", "token"));
        PullToRefreshListView list = view(items, R.id.lv_addproitems);
        ListView rows = list.getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() >= 2);
        int first = rows.getHeaderViewsCount();
        items.findViewById(R.id.tv_upselect).performClick(); // nothing chosen
        waitFor(() -> "最少选择一件商品！".equals(ShadowToast.getTextOfLatestToast()));
        // A row click opens that product with its sku, skn and shop id, 2.
        clickItem(rows, first);
        Intent detail = next(ProductDetailsActivity.class);
        assertEquals("k50|s50|2", detail.getStringExtra("sku") + "|" + detail.getStringExtra("skn") + "|" + detail.getStringExtra("storeid"));
        // Checking only the second row's box sends just its skn, s51.
        row(rows, first + 1).findViewById(R.id.cb_additemsitem).performClick();
        items.findViewById(R.id.tv_upselect).performClick();
        assertEquals("s51|tk", sent("/Home/Store/addProductToMyShop", "skns", "token"));
        overTls("/Home/Store/getStoreCate", "/Home/StoreProduct/addSearchPage", "/Home/Store/addProductToMyShop");
        // After adding, the list shrinks to the one remaining product plus its header and footer
        // rows.
        waitFor(() -> rows.getAdapter().getCount() == first + 1 + rows.getFooterViewsCount());
    }

    /** The requests that carry the owner's token came over TLS. */
    private static void overTls(String... paths) {
        // Each path must have been requested at least once, since its last request is
        // dereferenced, and the assert names the path that was not recorded as secure.
        for (String path : paths) {
            assertTrue(path, StubServer.last(path).secure);
        }
    }
}
