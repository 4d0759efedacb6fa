/*
 * Robolectric tests for the my tab and the screens it opens: wallet, coupons, referral code, bank
 * card, addresses and collections. Each test logs in with loginAs, opens the my tab, clicks a row,
 * and builds the screen from the intent that was recorded, using start, because clicks here only
 * record intents. StubServer answers are registered before the screen that requests them is built.
 * Assertions read the recorded request parameters, the result code and intent each screen sets for
 * its caller, and the rows that adapters produce. Paged lists are checked through the ordered page
 * parameters in StubServer.requests().
 */
package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.AddReceiverAddressActivityTwo;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Activity.MyReceiverAddressActivity;
import com.valledex.ice.fadasikao.Activity.MyCollectActivity;
import com.valledex.ice.fadasikao.Activity.MyCouponActivity;
import com.valledex.ice.fadasikao.Activity.MyReferralCodeActivity;
import com.valledex.ice.fadasikao.Activity.MyStoreActivity;
import com.valledex.ice.fadasikao.Activity.MyWalletActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.ShowWebViewActivity;
import com.valledex.ice.fadasikao.Activity.StoreIndentActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.Address;
import com.valledex.ice.fadasikao.fragment.ProductCollectFragment;
import com.valledex.ice.fadasikao.fragment.ShopCollectFragment;
import com.valledex.ice.fadasikao.picker.AreaPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends AppTestCase {

    private static final String API = "api.course-mall.example";
    /**
     * isOpened 1 with a shop_id means the user already has a branch and shop, which changes what
     * the shop row does.
     */
    private static final String USER = "{\"user_id\":\"7\",\"token\":\"tk7\",\"nickname\":\"小林\",\"integral\":\"120\","
            + "\"isOpened\":1,\"shop_id\":\"31\",\"shop_name\":\"东城分校\"}";

    /** MainActivity on the my tab, for the given user (null: logged out). */
    private static MainActivity openMyTab(String user) {
        // With a null user the tab opens logged out.
        if (user != null) {
            loginAs(user);
        }
        return myTab().get();
    }

    /** Clicks the view and returns the activity it started (null if none). */
    private static Intent click(Activity activity, View view) {
        view.performClick();
        // Idling the main looper runs any work the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes and removes the activity's next recorded intent; the result is null when the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // Builds the class named in the intent's component, passing that intent; the cast to T is
        // unchecked, so a wrong T fails at the caller's assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(target(intent)), intent).setup().get();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** The first view under root of the given type, or showing the given text. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // A view matches on type alone when text is null; otherwise it is cast to TextView to
        // compare its text, so callers pass a TextView type whenever they give text.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // Depth-first, in child order, returning the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The list shown by the first fragment of the given class, once it has rows. */
    private static ListView listOf(FragmentActivity activity, Class<?> fragment, int id) {
        // The one-element array lets the wait lambda hand the list out.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isInstance(f) && f.getView() != null) {
                    // An id of 0 means taking the first ListView under the fragment's view; any
                    // other id is looked up directly.
                    list[0] = id == 0 ? find(f.getView(), ListView.class, null) : (ListView) f.getView().findViewById(id);
                    break;
                }
            }
            // The wait only ends once the adapter has at least one row, so callers can read
            // position 0 at once.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    /** One province, city and county for the AreaPicker. */
    private static void answerAreas() {
        // One entry at each level, so the picker's only choice is province 11, city 1101 and area
        // 110105.
        StubServer.answer(API, "/Home/Address/getProvinceList", ok("[{\"id\":\"11\",\"name\":\"北京\"}]"));
        StubServer.answer(API, "/Home/Address/getCityList", ok("[{\"id\":\"1101\",\"name\":\"北京市\"}]"));
        StubServer.answer(API, "/Home/Address/getAreaList", ok("[{\"id\":\"110105\",\"name\":\"朝阳区\"}]"));
    }

    /** Confirms the area dialog once the picker holds province, city and county. */
    private static void confirmArea() {
        AreaPicker picker = (AreaPicker) dialogView().findViewById(R.id.areaPicker);
        // Index 2 is the third level; its id becomes non-empty only after the area list has
        // loaded.
        waitFor(() -> !picker.getAreaList().get(2).getId().isEmpty());
        dialogView().findViewById(R.id.pop_area_submit).performClick();
    }

    /** The "page" parameter of each request sent to path, in order. */
    private static List<String> pages(String path) {
        List<String> pages = new ArrayList<>();
        // Requests are visited in the order they were sent, and a request without a page parameter
        // adds null.
        for (StubServer.Request r : StubServer.requests()) {
            if (r.path.equals(path)) {
                pages.add(r.params.get("page"));
            }
        }
        return pages;
    }

    @Test
    public void hubShowsUserAndRoutesRows() {
        MainActivity main = openMyTab(USER);
        assertEquals("小林", text(main, R.id.tv_user_name));
        assertEquals("积分：120", text(main, R.id.tv_my_integration));
        assertEquals("我的分校", text(main, R.id.csi_open_myschool_text));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_go_login).getVisibility());
        // Each logged-in row starts its own screen.
        assertEquals(MyWalletActivity.class.getName(), target(click(main, R.id.csi_my_wallet)));
        assertEquals(MyCouponActivity.class.getName(), target(click(main, R.id.csi_my_ticket)));
        assertEquals(MyCollectActivity.class.getName(), target(click(main, R.id.csi_my_collect)));
        assertEquals(MyReceiverAddressActivity.class.getName(), target(click(main, R.id.csi_my_receiver_address)));
        assertEquals(MyReferralCodeActivity.class.getName(), target(click(main, R.id.csi_my_referral_code)));
        Intent order = click(main, R.id.csi_my_order);
        assertEquals(StoreIndentActivity.class.getName(), target(order));
        // The order row opens the order list with indent set to 1.
        assertEquals(1, order.getIntExtra("indent", -1));
        Intent about = click(main, R.id.csi_my_connect_us);
        assertEquals(ShowWebViewActivity.class.getName(), target(about));
        assertEquals("http://m.college.example/lxwm.html", about.getStringExtra("url"));
        // 已开分校且有店铺：不开新页面，切回首页
        assertNull(click(main, R.id.csi_open_shop));
        assertEquals(R.id.rb_homepage, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    }

    @Test
    public void hubLoggedOutAsksForLoginAndOfflineStartsNothing() {
        MainActivity main = openMyTab(null);
        assertEquals("申请分校", text(main, R.id.csi_open_myschool_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_go_login).getVisibility());
        // While logged out these rows start login instead.
        assertEquals(LoginActivity.class.getName(), target(click(main, R.id.csi_my_wallet)));
        assertEquals(LoginActivity.class.getName(), target(click(main, R.id.csi_my_collect)));
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network even a logged-out click starts nothing and shows the network
        // toast, so the network check comes before the login check.
        assertNull(click(main, R.id.csi_my_wallet));
        assertEquals("网络不给力，请检查网络后重新试试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referralCodeIsShown() throws Exception {
        StubServer.answer(API, "/Home/MyCode/getMyCode", ok("\"QC8866\""));
        MyReferralCodeActivity code = start(click(openMyTab(USER), R.id.csi_my_referral_code));
        // The code field only exists after the reply has arrived.
        waitFor(() -> code.findViewById(R.id.et_referral_code) != null);
        assertEquals("QC8866", text(code, R.id.et_referral_code));
        assertEquals("tk7", StubServer.last("/Home/MyCode/getMyCode").params.get("token"));
    }

    @Test
    public void couponsListAndPickReturnsCard() throws Exception {
        // Coupons come from their own host, not from API.
        String host = "app.coupon-service.example";
        StubServer.answer(host, "/Home/MyCard/getNewCard", ok("{\"list\":[{\"card_id\":\"c1\",\"card_money\":\"20\",\"card_num\":\"13800005678\","
                + "\"type_name\":\"满100减20\",\"start_time\":1500033600,\"end_time\":1509969600}]}"));
        StubServer.answer(host, "/Home/MyCard/getOldCard", ok("{\"list\":[{\"card_id\":\"c0\",\"card_money\":\"5\",\"card_num\":\"13900001234\","
                + "\"type_name\":\"旧券\",\"start_time\":1500033600,\"end_time\":1500033600}]}"));
        MyCouponActivity coupons = start(click(openMyTab(USER), R.id.csi_my_ticket));
        // Fragment.class matches any fragment, so the list is found by its id wherever it sits.
        ListView fresh = listOf(coupons, Fragment.class, R.id.lv_storeindentfragment);
        View row = fresh.getAdapter().getView(0, null, fresh);
        assertEquals("满100减20", text(row, R.id.tv1_coupon));
        // The start and end times, sent as seconds, are formatted as dates and joined on one line.
        assertEquals("有效期：2017-07-14至2017-11-06", text(row, R.id.tv3_coupon));
        // The phone line shows the last four digits of card_num: 13800005678 gives 5678.
        assertEquals("限尾号5678的手机使用", text(row, R.id.tv2_coupon));
        assertEquals("tk7", StubServer.last("/Home/MyCard/getNewCard").params.get("token"));
        assertTrue(StubServer.last("/Home/MyCard/getOldCard").params.containsKey("sign"));
        // 从我的页进入时没有订单可用
        row.findViewById(R.id.tv_usednow).performClick();
        // Opened from the my tab there is no order to apply the coupon to, so the use button only
        // shows a toast.
        assertEquals("请选择订单！", ShadowToast.getTextOfLatestToast());

        // ConfirmOrderActivity 以 card_id 打开时，"立即使用" 带回券
        Intent fromOrder = new Intent(BaseApplication.getInstance(), MyCouponActivity.class).putExtra("card_id", "card_id");
        MyCouponActivity pick = start(fromOrder);
        ListView list = listOf(pick, Fragment.class, R.id.lv_storeindentfragment);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_usednow).performClick();
        // The use button returns result code 4, with card_id and money taken from the row, and
        // finishes the screen.
        assertEquals(4, shadowOf(pick).getResultCode());
        assertEquals("c1", shadowOf(pick).getResultIntent().getStringExtra("card_id"));
        assertEquals("20", shadowOf(pick).getResultIntent().getStringExtra("money"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void walletEarningsChecksWithdrawalBeforeSending() throws Exception {
        StubServer.answer(API, "/Home/MyMoney/getIncome", ok("{\"ablemoney\":500.5}"));
        MyWalletActivity wallet = start(click(openMyTab(USER), R.id.csi_my_wallet));
        // The row's label is read from its tv_left_name child.
        assertEquals("我的收益", text(wallet.findViewById(R.id.csi_my_earnings), R.id.tv_left_name));
        Activity earnings = start(click(wallet, R.id.csi_my_earnings));
        waitFor(() -> earnings.findViewById(R.id.tv_left_balance) != null);
        // The usable balance is shown as the ablemoney value with a currency prefix.
        assertEquals("¥ 500.5", text(earnings, R.id.tv_left_usable_balance));
        // Each case is checked against its own error: "." is not a number, 50 is under the minimum
        // of 100, 10001 is over the maximum of 10000, and 600 exceeds the balance of 500.5.
        String[][] wrong = {{".", "输入不合法"}, {"50", "提现金额不能少于100"}, {"10001", "提现金额不能多于10000"}, {"600", "提现金额不能超过可用余额"}};
        for (String[] w : wrong) {
            type(earnings, R.id.et_money, w[0]);
            earnings.findViewById(R.id.tv_apply_draw_money).performClick();
            assertEquals(w[1], error(earnings, R.id.et_money).toString());
        }
        // None of the rejected amounts sent a request; the one request is the balance load.
        assertEquals(1, count("/Home/MyMoney/getIncome"));
        // The withdrawal is posted to the same path as the balance load, and a reply with status 1
        // and no data counts as success.
        StubServer.answer(API, "/Home/MyMoney/getIncome", "{\"statusCode\":\"200\",\"content\":{\"status\":1,\"msg\":\"ok\"}}"); // no data
        type(earnings, R.id.et_money, "200");
        earnings.findViewById(R.id.tv_apply_draw_money).performClick();
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = StubServer.last("/Home/MyMoney/getIncome").params;
        assertEquals("200", sent.get("money"));
        assertEquals("tk7", sent.get("token"));
    }

    @Test
    public void bankCardIsBoundAndListReloads() throws Exception {
        // An empty card reply makes the add button on the title bar visible.
        StubServer.answer(API, "/Home/MyMoney/getBankCardInfo", ok("\"\""));
        MyWalletActivity wallet = start(click(openMyTab(USER), R.id.csi_my_wallet));
        Activity info = start(click(wallet, R.id.csi_banding_bank_card));
        waitFor(() -> info.findViewById(R.id.ll_title_right_text).getVisibility() == View.VISIBLE);
        Intent add = click(info, R.id.ll_title_right_text);
        Activity bind = start(add);
        type(bind, R.id.et_name, "林一");
        type(bind, R.id.et_user_id, "11010519491231");
        type(bind, R.id.et_open_bank, "工商银行");
        bind.findViewById(R.id.ll_title_right_text).performClick();
        // A 14-digit ID number is rejected, while the 18-digit one ending in X is accepted.
        assertEquals("身份证格式不正确", error(bind, R.id.et_user_id).toString());
        type(bind, R.id.et_user_id, "11010519491231002X");
        answerAreas();
        bind.findViewById(R.id.rl_bank_branch_info_container).performClick();
        confirmArea();
        // The branch text joins the province, city and area names with spaces.
        assertEquals("北京 北京市 朝阳区", text(bind, R.id.tv_bank_branch_info));
        type(bind, R.id.et_bank_branch_detail_info, "朝阳支行");
        type(bind, R.id.et_bank_number, "6222020200112233");
        type(bind, R.id.et_again_input, "6222020200112234");
        bind.findViewById(R.id.ll_title_right_text).performClick();
        // A card number that does not match its confirmation stops the bind request.
        assertEquals("两次输入卡号不一致", error(bind, R.id.et_again_input).toString());
        assertNull(StubServer.last("/Home/MyMoney/AddBankCard"));
        type(bind, R.id.et_again_input, "6222020200112233");
        StubServer.answer(API, "/Home/MyMoney/AddBankCard", ok("\"绑定成功\""));
        bind.findViewById(R.id.ll_title_right_text).performClick();
        waitFor(bind::isFinishing);
        Map<String, String> sent = StubServer.last("/Home/MyMoney/AddBankCard").params;
        // The area ids sent are the ones from answerAreas, and the token is the logged-in one.
        assertEquals("林一|6222020200112233|11010519491231002X|工商银行|朝阳支行|11|1101|110105|tk7",
                String.join("|", sent.get("username"), sent.get("bankcard"), sent.get("idcard"), sent.get("bankname"),
                        sent.get("bankinfo"), sent.get("provinceID"), sent.get("cityID"), sent.get("areaID"), sent.get("token")));
        // A successful bind returns result code 2.
        assertEquals(2, shadowOf(bind).getResultCode());

        StubServer.answer(API, "/Home/MyMoney/getBankCardInfo", ok("{\"bank_no\":\"6222020200112233\",\"bank_name\":\"工商银行\"}"));
        // Delivering that result to the info screen makes it reload the card, so the path is
        // requested a second time.
        shadowOf(info).receiveResult(add, 2, shadowOf(bind).getResultIntent());
        waitFor(() -> info.findViewById(R.id.tv_bank_describe) != null);
        // The description shows the last four digits of bank_no: 6222020200112233 gives 2233.
        assertEquals("尾号 2233 银行卡", text(info, R.id.tv_bank_describe));
        assertEquals(2, count("/Home/MyMoney/getBankCardInfo"));
    }

    /**
     * The first address has an empty area_name and a two-part code_address; the second has all
     * three parts and is not the default.
     */
    private static final String ADDRESSES = ok("{\"items\":{\"currentPage\":\"1\",\"totalPage\":1,\"list\":["
            + "{\"id\":\"a1\",\"truename\":\"林一\",\"mobile\":\"13800138000\",\"province_name\":\"北京\",\"city_name\":\"北京市\","
            + "\"area_name\":\"\",\"code_address\":\"11,1101\",\"full_address\":\"长安街1号\",\"zip_code\":\"100000\",\"is_default\":\"1\"},"
            + "{\"id\":\"a2\",\"truename\":\"林二\",\"mobile\":\"13900139000\",\"province_name\":\"上海\",\"city_name\":\"上海市\","
            + "\"area_name\":\"黄浦区\",\"code_address\":\"31,3101,310101\",\"full_address\":\"南京路2号\",\"zip_code\":\"200000\",\"is_default\":\"0\"}]}}");

    /** Page 1 holds two addresses; the list asks for page 2 as soon as its "more" row shows. */
    private static void answerAddresses() {
        StubServer.answer(API, "/Home/Address/getAddressPage", ADDRESSES);
        // The answer for page 2 is registered under a path that includes the query string, and its
        // list is empty.
        StubServer.answer(API, "/Home/Address/getAddressPage?page=2", ok("{\"items\":{\"currentPage\":\"2\",\"list\":[]}}"));
    }

    /** The swipe menu item (编辑/删除) of one row. */
    private static View menuItem(ListView list, int position, String title) {
        // Builds a fresh row view for the position and finds the menu entry by its text.
        return find(list.getAdapter().getView(position, null, list), TextView.class, title);
    }

    @Test
    public void addressesEditAndDelete() throws Exception {
        answerAddresses();
        MyReceiverAddressActivity addresses = start(click(openMyTab(USER), R.id.csi_my_receiver_address));
        ListView list = listOf(addresses, Fragment.class, R.id.lv_my_receiver_address);
        assertEquals("南京路2号", text(list.getAdapter().getView(1, null, list), R.id.tv_detail_address));
        // Pages hold 20 items, and the first request asks for page 1.
        assertEquals("20", StubServer.last("/Home/Address/getAddressPage").params.get("size"));
        assertEquals("1", pages("/Home/Address/getAddressPage").get(0));

        // 删除第二条：确认框里点"确定"
        StubServer.answer(API, "/Home/Address/deleteAddress", ok("\"ok\""));
        menuItem(list, 1, "删除").performClick();
        // The delete click posts a confirm dialog, so the looper is idled before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        find(dialogView(), TextView.class, "确定").performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The address_id sent is the second row's id.
        assertEquals("a2", StubServer.last("/Home/Address/deleteAddress").params.get("address_id"));

        // 编辑第一条（地址码只有省、市两段）；先给错手机号
        Intent edit = click(addresses, menuItem(list, 0, "编辑"));
        AddReceiverAddressActivityTwo form = start(edit);
        // The empty area name leaves a trailing space after the city in the address text.
        assertEquals("北京 北京市 ", text(form, R.id.tv_address));
        type(form, R.id.et_phone, "1380013");
        form.findViewById(R.id.ll_title_right_text).performClick();
        // A seven-digit phone is rejected before any edit request.
        assertEquals("请输入正确手机号码", error(form, R.id.et_phone).toString());
        type(form, R.id.et_phone, "13700137000");
        StubServer.answer(API, "/Home/Address/editAddress", ok("\"ok\""));
        form.findViewById(R.id.ll_title_right_text).performClick();
        waitFor(form::isFinishing);
        Map<String, String> sent = StubServer.last("/Home/Address/editAddress").params;
        // The empty area is sent as an empty string, and the default flag of "1" is kept.
        assertEquals("a1|13700137000|11|1101||1", String.join("|", sent.get("address_id"), sent.get("mobile"),
                sent.get("province"), sent.get("city"), sent.get("area"), sent.get("is_default")));
        // An edit returns result code 1 with the updated address.
        assertEquals(1, shadowOf(form).getResultCode());
        assertEquals("13700137000", ((Address) shadowOf(form).getResultIntent().getSerializableExtra("result_address")).getMobile());
    }

    @Test
    public void addressAddAndPickForOrder() throws Exception {
        answerAddresses();
        MyReceiverAddressActivity addresses = start(click(openMyTab(USER), R.id.csi_my_receiver_address));
        listOf(addresses, Fragment.class, R.id.lv_my_receiver_address);
        AddReceiverAddressActivityTwo form = start(click(addresses, R.id.ll_title_right_text));
        type(form, R.id.et_receiver_person, "林三");
        type(form, R.id.et_phone, "13600136000");
        type(form, R.id.et_detailed_address, "建国路3号");
        type(form, R.id.et_postcode, "100020");
        answerAreas();
        form.findViewById(R.id.rl_address_container).performClick();
        confirmArea();
        StubServer.answer(API, "/Home/Address/addAddress", ok("\"ok\""));
        form.findViewById(R.id.ll_title_right_text).performClick();
        waitFor(form::isFinishing);
        Map<String, String> sent = StubServer.last("/Home/Address/addAddress").params;
        // A new address is sent with is_default "0" unless it is marked as default.
        assertEquals("林三|13600136000|11|1101|110105|建国路3号|100020|0", String.join("|", sent.get("truename"), sent.get("mobile"),
                sent.get("province"), sent.get("city"), sent.get("area"), sent.get("full_address"), sent.get("zip_code"), sent.get("is_default")));
        // Adding returns result code 2, unlike an edit, which returns 1.
        assertEquals(2, shadowOf(form).getResultCode());

        // ConfirmOrderActivity 以 confirm_order 打开时，点一行带回地址
        Intent fromOrder = new Intent(BaseApplication.getInstance(), MyReceiverAddressActivity.class).putExtra("confirm_order", "confirm_order");
        MyReceiverAddressActivity pick = start(fromOrder);
        ListView list = listOf(pick, Fragment.class, R.id.lv_my_receiver_address);
        list.performItemClick(null, 1, 1);
        // Clicking position 1 returns the second address, a2, with result code 2.
        assertEquals(2, shadowOf(pick).getResultCode());
        assertEquals("a2", ((Address) shadowOf(pick).getResultIntent().getSerializableExtra("address")).getId());
        assertTrue(pick.isFinishing());
    }

    private static String products(int page, int from, int n) {
        StringBuilder list = new StringBuilder();
        // Builds n items numbered from "from"; for example, products(3, 40, 1) gives one item with
        // ids p40, s40 and k40.
        for (int i = from; i < from + n; i++) {
            list.append(i > from ? "," : "").append("{\"id\":\"p").append(i).append("\",\"sku_id\":\"s").append(i)
                    .append("\",\"skn_id\":\"k").append(i).append("\",\"title\":\"资料").append(i).append("\",\"sell_price\":\"12.5\"}");
        }
        // Each page reply carries its own currentPage.
        return ok("{\"currentPage\":\"" + page + "\",\"list\":[" + list + "]}");
    }

    @Test
    public void collectionsOpenDeleteAndLoadMore() throws Exception {
        // Page 1 and page 2 are full at 20 items each, while page 3 holds one item.
        StubServer.answer(API, "/Home/MyCollect/getShopCollect", products(1, 0, 20));
        StubServer.answer(API, "/Home/MyCollect/getShopCollect?page=2", products(2, 20, 20));
        StubServer.answer(API, "/Home/MyCollect/getShopCollect?page=3", products(3, 40, 1));
        StubServer.answer(API, "/Home/MyCollect/getStoreCollect", ok("{\"currentPage\":\"1\",\"list\":[{\"id\":\"f9\",\"shop_name\":\"东城分校\",\"product_num\":\"6\"}]}"));
        MyCollectActivity collect = start(click(openMyTab(USER), R.id.csi_my_collect));
        ListView products = listOf(collect, ProductCollectFragment.class, 0);
        View row = products.getAdapter().getView(0, null, products);
        // A sell_price of 12.5 is shown with two decimals.
        assertEquals("¥ 12.50", text(row, R.id.tv_price));
        row.findViewById(R.id.rl_product).performClick();
        Intent detail = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), target(detail));
        // Tapping a product opens its detail with the row's sku_id.
        assertEquals("s0", detail.getStringExtra("sku"));

        // 第20行之后的"加载更多"行：依次请求第2、3页
        assertEquals(21, products.getAdapter().getCount());
        // Binding the extra row at position 20 asks for page 2, which brings the count to 40
        // products plus the row.
        products.getAdapter().getView(20, null, products);
        waitFor(() -> products.getAdapter().getCount() == 41);
        // Binding the row at 40 fetches page 3; its one item gives 41 products plus the row, so
        // 42.
        products.getAdapter().getView(40, null, products);
        waitFor(() -> products.getAdapter().getCount() == 42);
        assertEquals("[1, 2, 3]", pages("/Home/MyCollect/getShopCollect").toString());
        assertEquals("资料40", text(products.getAdapter().getView(40, null, products), R.id.tv_product_title));

        StubServer.answer(API, "/Home/MyCollect/DeleteProduct", ok("\"ok\""));
        // Deleting the second row sends its id, p1, and drops the count by one.
        products.getAdapter().getView(1, null, products).findViewById(R.id.bt_delete).performClick();
        waitFor(() -> products.getAdapter().getCount() == 41);
        assertEquals("p1", StubServer.last("/Home/MyCollect/DeleteProduct").params.get("id"));

        ListView shops = listOf(collect, ShopCollectFragment.class, 0);
        View shop = shops.getAdapter().getView(0, null, shops);
        // The shop row shows its product_num.
        assertEquals("全部宝贝：6", text(shop, R.id.tv_count));
        // The go-shop button opens that store, using the collected shop's id.
        Intent store = click(collect, shop.findViewById(R.id.bt_go_shop));
        assertEquals(MyStoreActivity.class.getName(), target(store));
        assertEquals("f9", store.getStringExtra("storeid"));
        StubServer.answer(API, "/Home/MyCollect/DeleteStore", ok("\"ok\""));
        shop.findViewById(R.id.bt_delete).performClick();
        // Deleting the only shop empties that list.
        waitFor(() -> shops.getAdapter().getCount() == 0);
        assertEquals("f9", StubServer.last("/Home/MyCollect/DeleteStore").params.get("storeid"));
    }
}
