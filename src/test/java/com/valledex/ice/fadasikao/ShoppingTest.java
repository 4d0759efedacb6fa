/*
 * Exercises the shopping flow under Robolectric: product details, the cart tab, order
 * confirmation, Alipay and WeChat payment screens, and the My Orders tabs. Each test registers
 * canned replies on three hosts with answer, logs in where needed, opens a screen, then asserts
 * views, toasts, broadcasts and the parameters sent, joined with "|". Reply JSON is written with
 * single quotes and turned into valid JSON by j; ok and refused wrap data in success or status 0
 * envelopes. Tests follow navigation by taking the started intent with next and opening it as the
 * following screen, and waitFor polls because requests finish asynchronously.
 */
package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valledex.ice.fadasikao.Activity.ConfirmOrderActivity;
import com.valledex.ice.fadasikao.Activity.IndentDetailsActivity;
import com.valledex.ice.fadasikao.Activity.IndentLogisticsActivity;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Activity.MyCouponActivity;
import com.valledex.ice.fadasikao.Activity.MyReceiverAddressActivity;
import com.valledex.ice.fadasikao.Activity.PayResultActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.SelectPaymentActivity;
import com.valledex.ice.fadasikao.Activity.StoreIndentActivity;
import com.valledex.ice.fadasikao.Activity.VideoListActivity;
import com.valledex.ice.fadasikao.View.ShoppingButton;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.Address;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.last;

public class ShoppingTest extends AppTestCase {

    /**
     * Each endpoint is answered on the host the app calls it on, so a reply registered on the
     * wrong host is never seen.
     */
    private static final String API = "api.course-mall.example", MALL = "app.mall.example", SHOP = "app.shop.example";
    /**
     * Broadcast action that makes the cart tab reload; tests check it was sent after buying, and
     * send it themselves to trigger a reload.
     */
    private static final String UPDATE_CART = "com.qcd.ice.qingchundao.updatashopcart";

    /** JSON written with ' for ". */
    private static String j(String json) {
        // Every apostrophe becomes a double quote, so text values written through j cannot contain
        // one.
        return json.replace('\'', '"');
    }

    /** AppTestCase.ok for data written as j takes it. */
    protected static String ok(String data) {
        // CART passes j output through this again, which changes nothing once no apostrophes
        // remain; replies written with escaped double quotes also pass unchanged.
        return AppTestCase.ok(j(data));
    }

    /**
     * A status 0 reply whose msg the app shows as a toast, as the free-course and payment tests
     * check.
     */
    private static String refused(String msg) {
        return j("{'statusCode':'200','content':{'status':0,'msg':'" + msg + "'}}");
    }

    /**
     * Two spec groups, version (ids 1 and 2) and year (id 3); skulist maps "1,3" to sku 101 and
     * "2,3" to 102, so choosing the second version with the only year selects 102. The current sku
     * 101 costs 59.5, shown as "¥ 59.50".
     */
    private static final String DETAIL = j("{'statusCode':'200','content':{'status':1,"
            + "'base':{'is_free':'0','store_id':'7','supplier_id':'3','title':'民法讲义'},'currentSku':{'sell_price':59.5,'market_price':80},"
            + "'extinfo':{'video_link':''},'img':[{'pic_url':'http://app.mall.example/a.jpg'},{'pic_url':'http://app.mall.example/b.jpg'}],"
            + "'skulist':{'curr':[{'sku_id':'101'}],'list':[{'attr_id':'1,3','sku_id':'101'},{'attr_id':'2,3','sku_id':'102'}]},"
            + "'spe':{'a':{'name':'版本','list':[{'attr_value':'平装','attr_id':'1'},{'attr_value':'精装','attr_id':'2'}]},"
            + "'b':{'name':'年份','list':[{'attr_value':'2017','attr_id':'3'}]}}}}");
    /**
     * One store with two goods: 2 × 10.5 + 5 × 23 = 136 for 7 items, matching the totals the cart
     * first shows.
     */
    private static final String CART = ok(j("{'sumCount':7,'sl_sumCount':7,'sl_sum_money':136,'cartInfo':[{'store_id':'7','shop_name':'法律书店','goods':["
            + "{'cart_proid':'c1','skn_id':'55','sell_price':10.5,'sku_id':102,'title':'民法','shop_count':2},"
            + "{'cart_proid':'c2','skn_id':'56','sell_price':23,'sku_id':201,'title':'刑法','shop_count':5}]}]}"));
    /**
     * A sub-order s1 of store 7 with one product, used both inside a to-pay order's child_order
     * list and as a to-receive list item.
     */
    private static final String CHILD = j("{'id':'s1','store_id':'7','store_name':'法律书店','product_count':2,'pay_moeny':21,"
            + "'product':[{'sku_id':'102','commodity_base_id':'55','title':'民法','price':10.5,'amount':'2'}]}");

    private static void login() {
        // Token tk1 is the value every "|tk1" assertion expects.
        loginAs(j("{'user_id':'9','token':'tk1'}"));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean broadcast(String action) {
        // Looks through every broadcast the application has sent during the test, not just the
        // latest.
        return shadowOf(BaseApplication.getInstance()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(BaseApplication.getInstance(), screen);
    }

    /** Lets the main looper's clock run so that lists lay out their rows again. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ProductDetailsActivity openProduct(String detail) {
        // Always opens sku 101, skn 55 in store 7; the images reply's spxq HTML is what the detail
        // WebView must load.
        answer(MALL, "/Home/ProductDetail/getProductDetailsv2", detail);
        answer(MALL, "/Home/ProductDetail/getImagesHtmlv2", j("{'statusCode':'200','content':{'status':1,'spxq':'<p>详情</p>','spsx':'','wdys':''}}"));
        ProductDetailsActivity a = open(ProductDetailsActivity.class,
                intent(ProductDetailsActivity.class).putExtra("sku", "101").putExtra("skn", "55").putExtra("storeid", "7"));
        waitFor(() -> a.findViewById(R.id.tvtitle_details) != null);
        return a;
    }

    @Test
    public void productDetailPicksSkuBySpecAndAddsToCart() {
        login();
        // The badge must show this initial cart count of 2 before anything is added.
        answer(API, "/Home/Cart/getCartInfo", ok("{'sumCount':2}"));
        ProductDetailsActivity a = openProduct(DETAIL);
        assertEquals("民法讲义", text(a, R.id.tvtitle_details));
        assertEquals("¥ 59.50", text(a, R.id.tvprice_details));
        // Both spec group names and the quantity label, separated by two spaces.
        assertEquals("版本  年份  数量", text(a, R.id.tvchoose_details));
        assertEquals("<p>详情</p>", shadowOf((WebView) a.findViewById(R.id.webview_bottom)).getLastLoadDataWithBaseURL().data);
        ShoppingButton badge = a.findViewById(R.id.shopping_detail);
        waitFor(() -> badge.getFlag() == 2);
        ViewGroup versions = ((ViewGroup) a.findViewById(R.id.layoutcolorsize_details)).getChildAt(0).findViewById(R.id.rg_colorsize);
        versions.getChildAt(1).performClick(); // 精装 + 2017 is sku 102
        // Quantity starts at 1 (buy now sends 1 without taps), so four taps reach 5 and the fifth
        // is refused with the limit toast.
        for (int i = 0; i < 5; i++) {
            click(a, R.id.btadd_count);
        }
        assertEquals("5", text(a, R.id.tv_count));
        assertEquals("一次最多可购买5件！", ShadowToast.getTextOfLatestToast());
        answer(MALL, "/Home/Cart/addProToCart", ok("'1'"));
        // After a successful add the cart count is fetched again and the badge moves to 7.
        answer(API, "/Home/Cart/getCartInfo", ok("{'sumCount':7}"));
        click(a, R.id.addshopping_detail);
        waitFor(() -> badge.getFlag() == 7);
        assertTrue(showedToast("加入购物车成功！"));
        // gys_id carries the product's supplier_id 3 and sku_id the chosen sku 102.
        assertEquals("102|5|55|7|3|tk1", sent("/Home/Cart/addProToCart", "sku_id", "sku_num", "skn_id", "store_id", "gys_id", "token"));
    }

    @Test
    public void productActionsNeedLoginThenCollectGoToCartTabAndBuyNow() {
        // Not logged in: collecting must open the login screen and send no request.
        ProductDetailsActivity a = openProduct(DETAIL);
        click(a, R.id.collect_detail);
        next(LoginActivity.class);
        assertNull(last("/Home/ProductDetail/productAttention"));
        login();
        // A main screen is built so that switching to its cart tab can be observed later.
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        answer(MALL, "/Home/ProductDetail/productAttention", j("{'statusCode':'200','content':{'status':1,'msg':'ok'}}"));
        click(a, R.id.collect_detail);
        waitFor(() -> showedToast("收藏成功！"));
        assertEquals("55|tk1", sent("/Home/ProductDetail/productAttention", "skn", "token"));
        // The cart button checks the main screen's cart tab and also starts the main screen.
        click(a, R.id.shopping_detail);
        waitFor(() -> ((RadioButton) main.findViewById(R.id.rb_shopping)).isChecked());
        next(MainActivity.class);
        answer(MALL, "/Home/Cart/toBuyNow", ok("'1'"));
        click(a, R.id.buynow_detail);
        next(ConfirmOrderActivity.class);
        assertEquals("101|1", sent("/Home/Cart/toBuyNow", "sku_id", "sku_num")); // first of each spec
        assertTrue(broadcast(UPDATE_CART));
        assertTrue(a.isFinishing());
    }

    @Test
    public void freeCourseIsAddedToMyCoursesAndPlays() {
        login();
        answer(API, "/Home/Cart/getCartInfo", ok("{'sumCount':0}"));
        // is_free 1 with a "title|url" video_link makes the free-video panel appear.
        ProductDetailsActivity a = openProduct(DETAIL.replace(j("'is_free':'0'"), j("'is_free':'1'"))
                .replace(j("'video_link':''"), j("'video_link':'第一讲|http://m.videosite.example/1.mp4'")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_free_video).getVisibility());
        // The first join is refused; the server's msg must reach the user as a toast.
        answer(API, "/Home/MyCourse/addFreeVideoToMyCourse", refused("课程已在我的课程中"));
        click(a, R.id.tv_join_collect);
        waitFor(() -> showedToast("课程已在我的课程中"));
        answer(API, "/Home/MyCourse/addFreeVideoToMyCourse", ok("'1'"));
        click(a, R.id.tv_join_collect);
        waitFor(() -> showedToast("添加成功"));
        // sku_ids holds the current sku 101 only.
        assertEquals("101|tk1", sent("/Home/MyCourse/addFreeVideoToMyCourse", "sku_ids", "token"));
        click(a, R.id.tv_play);
        Intent play = next(VideoListActivity.class);
        // The video title is the part of video_link before the "|".
        assertEquals("第一讲", play.getStringExtra("title"));
        assertEquals("101", play.getStringExtra("sku"));
    }

    /** Opens the main screen's cart tab as a logged-in user. */
    private static MainActivity openCart() {
        login();
        answer(API, "/Home/Cart/getCartInfo", CART);
        // The guess-you-like list; its request is what openCart waits for as the sign that the tab
        // has loaded.
        answer(API, "/Home/Cart/getCartHotProList", ok("{'items':[{'sku_id':301,'skn_id':66,'store_id':'8','sell_price':9.9,'title':'宪法'}]}"));
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_shopping);
        waitFor(() -> last("/Home/Cart/getCartHotProList") != null);
        return main;
    }

    private static View goods(Activity a, int i) {
        // The list is laid out first; its first child is the only store group, whose groupLayout
        // holds one row per good in reply order.
        frame();
        ListView lv = a.findViewById(R.id.elv_shopcart);
        return ((ViewGroup) lv.getChildAt(0).findViewById(R.id.groupLayout)).getChildAt(i);
    }

    @Test
    public void cartChangesQuantitySelectsAndSettles() {
        MainActivity main = openCart();
        assertEquals("（共7件，不含运费）", text(main, R.id.tv_total_count));
        assertEquals("总计：¥ 136.00", text(main, R.id.tv_total_money));
        assertEquals("法律书店", text(main, R.id.tv_shop_name));
        assertEquals("民法", text(goods(main, 0), R.id.tv_detail));
        // The second good already has 5, so the tap is refused locally without a request.
        goods(main, 1).findViewById(R.id.tv_add).performClick(); // already 5
        assertTrue(showedToast("最多只能添加5件"));
        assertNull(last("/Home/Cart/changeProNum"));
        // The same CART reply is returned, yet totals change: the screen recomputes them from its
        // own rows, 3 × 10.5 + 5 × 23 = 146.50 for 8 items.
        answer(API, "/Home/Cart/changeProNum", CART);
        goods(main, 0).findViewById(R.id.tv_add).performClick();
        waitFor(() -> text(main, R.id.tv_total_count).equals("（共8件，不含运费）"));
        assertEquals("总计：¥ 146.50", text(main, R.id.tv_total_money));
        assertEquals("c1|3", sent("/Home/Cart/changeProNum", "cart_proid", "sku_num"));
        answer(API, "/Home/Cart/selectPro", CART);
        // Unticking the second good sends its id alone and leaves 3 × 10.5 = 31.50 for 3 items.
        goods(main, 1).findViewById(R.id.cb_settle_accounts_message).performClick();
        waitFor(() -> text(main, R.id.tv_total_count).equals("（共3件，不含运费）"));
        assertEquals("总计：¥ 31.50", text(main, R.id.tv_total_money));
        assertEquals("c2", sent("/Home/Cart/selectPro", "cart_proids"));
        // The select-all box clears once any good is unselected.
        assertFalse(((CheckBox) main.findViewById(R.id.cb_settle_accounts)).isChecked());
        answer(API, "/Home/Cart/toSettlement", ok("{}"));
        // Settlement sends only the goods still ticked, here c1.
        click(main, R.id.tv_settlement);
        next(ConfirmOrderActivity.class);
        assertEquals("c1|tk1", sent("/Home/Cart/toSettlement", "cart_proids", "token"));
    }

    @Test
    public void emptyCartKeepsItsEmptyViewWhenEditIsTapped() {
        login();
        answer(API, "/Home/Cart/getCartInfo", ok("{\"sl_sumCount\":0,\"sl_sum_money\":0,\"cartInfo\":[]}"));
        answer(API, "/Home/Cart/getCartHotProList", ok("{\"items\":[]}"));
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_shopping);
        waitFor(() -> main.findViewById(R.id.sv_empty_container).getVisibility() == View.VISIBLE);
        // Tapping edit on an empty cart must not hide the empty view.
        click(main, R.id.ll_title_right_text);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sv_empty_container).getVisibility());
    }

    @Test
    public void cartEditModeDeletesSelectedThenShowsGuessYouLikeAndReloadsOnBroadcast() {
        MainActivity main = openCart();
        // Edit mode relabels the title action and turns the settle button into delete.
        click(main, R.id.ll_title_right_text);
        assertEquals("完成", text(main, R.id.tv_title_right_text));
        assertEquals("删除", text(main, R.id.tv_settlement));
        answer(API, "/Home/Cart/selectPro", CART);
        click(main, R.id.cb_settle_accounts); // unselects all
        waitFor(() -> !((CheckBox) goods(main, 0).findViewById(R.id.cb_settle_accounts_message)).isChecked());
        // With nothing selected the delete is refused locally and no remove request is sent.
        click(main, R.id.tv_settlement);
        assertTrue(showedToast("请至少选择一个商品"));
        assertNull(last("/Home/Cart/removePro"));
        click(main, R.id.cb_settle_accounts);
        waitFor(() -> ((CheckBox) goods(main, 0).findViewById(R.id.cb_settle_accounts_message)).isChecked());
        // An empty cartInfo after removal switches the tab to its empty view and the
        // recommendations.
        answer(API, "/Home/Cart/removePro", ok("{'cartInfo':[]}"));
        click(main, R.id.tv_settlement);
        waitFor(() -> main.findViewById(R.id.sv_empty_container).getVisibility() == View.VISIBLE);
        // Both selected cart ids, joined with commas in list order.
        assertEquals("c1,c2", sent("/Home/Cart/removePro", "cart_proids"));
        GridView grid = main.findViewById(R.id.egv_recommend);
        waitFor(() -> grid.getAdapter() != null);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("宪法", text(cell, R.id.tv_searchgv));
        // Price 9.9 is shown with two decimals.
        assertEquals("¥ 9.90", text(cell, R.id.tvprice_searchgv));
        grid.performItemClick(cell, 0, 0);
        Intent product = next(ProductDetailsActivity.class);
        // Numeric ids in the hot-list reply arrive as string extras.
        assertEquals("301,66,8", product.getStringExtra("sku") + "," + product.getStringExtra("skn") + "," + product.getStringExtra("storeid"));
        // The broadcast must trigger exactly one more cart fetch, and its CART reply brings the
        // goods back.
        long loads = count("/Home/Cart/getCartInfo");
        main.sendBroadcast(new Intent(UPDATE_CART));
        waitFor(() -> main.findViewById(R.id.rl_shopcart_bottom).getVisibility() == View.VISIBLE);
        assertEquals(loads + 1, count("/Home/Cart/getCartInfo"));
        assertEquals("民法", text(goods(main, 0), R.id.tv_detail));
    }

    @Test
    public void confirmOrderNeedsAddressPicksAddressAndCouponAndSubmits() {
        login();
        // The only address is not the default, so the first submit is refused before any request.
        answer(API, "/Home/Confirm/getConfirmInfo", ok("{'sumCount':3,'sum_money':31.5,'freight':0,'sum_summoney':31.5,"
                + "'cartInfo':[{'store_id':'7','shop_name':'法律书店','goods':[{'cart_proid':'c1','sell_price':10.5,'title':'民法','shop_count':3}]}],"
                + "'address_list':[{'id':'a1','is_default':'0','truename':'张三'}],'card_list':[{'card_id':9,'card_money':'5'}]}"));
        ConfirmOrderActivity a = open(ConfirmOrderActivity.class, intent(ConfirmOrderActivity.class));
        waitFor(() -> text(a, R.id.tv_sum_summoney).equals("¥ 31.50"));
        click(a, R.id.tv_confirm_order); // no default address yet
        assertTrue(showedToast("请先添加收货地址"));
        assertNull(last("/Home/Confirm/submitOrder"));
        click(a, R.id.rl_confirm_lv_head_container);
        Intent pick = next(MyReceiverAddressActivity.class);
        assertEquals("confirm_order", pick.getStringExtra("confirm_order"));
        Address address = new Gson().fromJson(j("{'id':'a2','province_name':'北京','city_name':'北京','area_name':'海淀',"
                + "'full_address':'中关村1号','truename':'李四'}"), Address.class);
        // Result code 2 from the address picker carries the chosen Address, which replaces the
        // missing default.
        shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("address", address));
        // Province, city, area and street are shown joined by single spaces.
        assertEquals("北京 北京 海淀 中关村1号", text(a, R.id.tv_detail_address));
        click(a, R.id.rl_ticket);
        // Result code 4 from the coupon screen carries card 9 worth 5.
        shadowOf(a).receiveResult(next(MyCouponActivity.class), 4, new Intent().putExtra("card_id", "9").putExtra("money", "5"));
        assertEquals("优惠金额：¥ 5", text(a, R.id.tv_selecte_ticket));
        answer(API, "/Home/Confirm/submitOrder", ok("{'order_id':'o1','order_number':'NO1','pay_money':'26.5'}"));
        click(a, R.id.tv_confirm_order);
        Intent pay = next(SelectPaymentActivity.class);
        assertEquals("NO1", ((Order) pay.getSerializableExtra("order")).getOrder_number());
        // The submit carries the picked address a2 and coupon 9, not the reply's own address.
        assertEquals("a2|9|tk1", sent("/Home/Confirm/submitOrder", "address_id", "card_id", "token"));
        assertTrue(broadcast(UPDATE_CART));
        assertTrue(a.isFinishing());
    }

    private static SelectPaymentActivity openPayment() {
        login();
        // pay_money "26.5" must be shown as "¥ 26.50" next to order NO1.
        Order order = new Gson().fromJson(j("{'order_id':'o1','order_number':'NO1','pay_money':'26.5'}"), Order.class);
        SelectPaymentActivity pay = open(SelectPaymentActivity.class, intent(SelectPaymentActivity.class).putExtra("order", order));
        assertEquals("NO1", text(pay, R.id.tv_order_num));
        assertEquals("¥ 26.50", text(pay, R.id.tv_order_cost));
        return pay;
    }

    private static void assertPanel(Activity a, int shown) {
        // Exactly the expected panel is visible and the other is GONE.
        for (int id : new int[]{R.id.rl_pay_success, R.id.rl_pay_fail}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void alipayAnswersUnpaidUnlessSetAndOnlyTheServerConfirmsPayment() {
        SelectPaymentActivity pay = openPayment();
        click(pay, R.id.tv_confirm_pay); // the stand-in answers cancelled
        Intent cancel = next(PayResultActivity.class);
        assertEquals("cancel", cancel.getStringExtra("result"));
        PayResultActivity r = open(PayResultActivity.class, cancel);
        assertPanel(r, R.id.rl_pay_fail);
        assertEquals("亲，您中途取消了付款", text(r, R.id.tv_reason));
        // Status 4000 leads to a failed result and a toast, and no server check follows.
        PayTask.nextResult = "resultStatus={4000};memo={};result={}";
        click(pay, R.id.tv_confirm_pay);
        assertEquals("fail", next(PayResultActivity.class).getStringExtra("result"));
        assertTrue(showedToast("支付失败"));
        assertNull(last("/Home/Paydemo/orderQuery"));

        // Status 9000 only reports success; the result screen must still ask the server before
        // showing the success panel.
        PayTask.nextResult = "resultStatus={9000};memo={};result={}";
        click(pay, R.id.tv_confirm_pay);
        Intent paid = next(PayResultActivity.class);
        assertEquals("success", paid.getStringExtra("result"));
        answer(API, "/Home/Paydemo/orderQuery", refused("未支付"));
        // Only create is run, so the screen is checked before its order query has been answered.
        PayResultActivity unconfirmed = buildActivity(PayResultActivity.class, paid).create().get();
        assertEquals(View.GONE, unconfirmed.findViewById(R.id.rl_pay_success).getVisibility()); // not before the server answers
        waitFor(() -> unconfirmed.findViewById(R.id.rl_pay_fail).getVisibility() == View.VISIBLE);
        answer(API, "/Home/Paydemo/orderQuery", ok("'1'"));
        PayResultActivity done = open(PayResultActivity.class, paid);
        waitFor(() -> done.findViewById(R.id.rl_pay_success).getVisibility() == View.VISIBLE);
        assertPanel(done, R.id.rl_pay_success);
        assertEquals("Alipay|o1|NO1|tk1", sent("/Home/Paydemo/orderQuery", "paytype", "orderid", "orderno", "token"));
        assertTrue(pay.isFinishing()); // the pay screens close once the order is paid
    }

    @Test
    public void wechatPayGoesThroughSendPayAndTheCallbackScreen() {
        SelectPaymentActivity pay = openPayment();
        // Choosing the WeChat row routes the next pay tap through sendPay.
        click(pay, R.id.rl_weixin);
        answer(API, "/Home/Paydemo/sendPay", ok("{'partnerid':'p1','prepay_id':'wx1','nonce_str':'n','timeStamp':'1','sign':'s'}"));
        click(pay, R.id.tv_confirm_pay);
        Intent back = next(WXPayEntryActivity.class); // the stand-in answers cancelled
        assertEquals("Wechat|o1|NO1|tk1", sent("/Home/Paydemo/sendPay", "paytype", "orderid", "orderno", "token"));
        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, back);
        assertPanel(cancelled, R.id.rl_pay_fail);
        assertEquals("亲，您中途取消了付款", text(cancelled, R.id.tv_reason));
        assertNull(last("/Home/Paydemo/orderQuery"));

        // Error code 0 makes the next callback a success, which again waits for the server's order
        // query.
        WXAPIFactory.nextErrCode = 0;
        click(pay, R.id.tv_confirm_pay);
        answer(API, "/Home/Paydemo/orderQuery", ok("'1'"));
        WXPayEntryActivity done = open(WXPayEntryActivity.class, next(WXPayEntryActivity.class));
        waitFor(() -> done.findViewById(R.id.rl_pay_success).getVisibility() == View.VISIBLE);
        assertEquals("Wechat|o1", sent("/Home/Paydemo/orderQuery", "paytype", "orderid"));
        click(done, R.id.tv_wait_receive);
        // The wait-to-receive button opens My Orders with indent 1.
        assertEquals(1, next(StoreIndentActivity.class).getIntExtra("indent", 0));
        click(done, R.id.tv_home);
        next(MainActivity.class);
    }

    /** Opens 我的订单 as 我的 does (indent=1); the stand-in answers each tab's list by its tabCode. */
    private static StoreIndentActivity openOrders(String waitPay, String waitConfirm) {
        login();
        // Each tab sends its tabCode, which selects the reply; the to-ship tab gets a null list.
        answer(SHOP, "/Home/MyOrder/getOrderPage?tabCode=waitPay", ok("{'list':[" + waitPay + "]}"));
        answer(SHOP, "/Home/MyOrder/getOrderPage?tabCode=waitSend", ok("{'list':null}"));
        answer(SHOP, "/Home/MyOrder/getOrderPage?tabCode=waitConfirm", ok("{'list':[" + waitConfirm + "]}"));
        StoreIndentActivity a = open(StoreIndentActivity.class, intent(StoreIndentActivity.class).putExtra("indent", 1));
        waitFor(() -> count("/Home/MyOrder/getOrderPage") == 2); // the tab shown and its neighbour
        return a;
    }

    /** The first row of the order list on the tab shown. */
    private static ViewGroup orderRow(StoreIndentActivity a) {
        // A one-element array lets the polling lambda hand the found list out.
        ListView[] lv = new ListView[1];
        waitFor(() -> {
            frame();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only the visible tab's fragment counts; its neighbour is also created but
                // hidden.
                if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                    lv[0] = f.getView().findViewById(R.id.lv_storeindentfragment);
                }
            }
            return lv[0] != null && lv[0].getChildCount() > 0;
        });
        return (ViewGroup) lv[0].getChildAt(0);
    }

    /** Answers the SweetAlertDialog that DialogUtils showed. */
    private static void confirmDialog(boolean yes) {
        // The dialog's own confirm or cancel button is clicked, as a user would.
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.confirm_button : R.id.cancel_button).performClick();
    }

    @Test
    public void myOrdersToPayTabCancelsAfterConfirmAndPays() {
        // The to-pay order o1 wraps CHILD; the to-receive tab gets CHILD directly.
        StoreIndentActivity a = openOrders(j("{'id':'o1','order_no':'NO1','product_count':2,'pay_money':21,'child_order':[" + CHILD + "]}"), CHILD);
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tablayout_indent)).getTabCount());
        ViewGroup row = orderRow(a);
        // The count and amount come from the order's product_count 2 and pay_money 21.
        assertEquals("共2件商品", text(row, R.id.tv_select_number));
        assertEquals("应付：¥ 21.00", text(row, R.id.tv_pay_money));
        assertEquals("tk1", sent("/Home/MyOrder/getOrderPage", "token"));
        row.findViewById(R.id.tvcenter_indentitem).performClick();
        confirmDialog(false); // the user changes his mind
        frame();
        assertNull(last("/Home/MyOrder/cancelOrder"));
        answer(SHOP, "/Home/MyOrder/cancelOrder", ok("'1'"));
        row.findViewById(R.id.tvcenter_indentitem).performClick();
        confirmDialog(true);
        waitFor(() -> showedToast("订单取消成功！"));
        assertEquals("o1|tk1", sent("/Home/MyOrder/cancelOrder", "order_id", "token"));
        // The pay button passes the row's order, whose pay_money 21 arrives as 21.0.
        orderRow(a).findViewById(R.id.tvright_indentitem).performClick();
        Order order = (Order) next(SelectPaymentActivity.class).getSerializableExtra("order");
        assertEquals("o1,NO1,21.0", order.getOrder_id() + "," + order.getOrder_number() + "," + order.getPay_money());
        // the system recreates the screen: the tab comes back with its orders
        ActivityController<StoreIndentActivity> again = Robolectric.buildActivity(StoreIndentActivity.class, intent(StoreIndentActivity.class).putExtra("indent", 1)).setup();
        // After recreation the tab must load and show the same first order again.
        again.recreate();
        assertEquals("共2件商品", text(orderRow(again.get()), R.id.tv_select_number));
    }

    @Test
    public void toReceiveTabConfirmsReceiptAndOpensDetailsAndLogistics() {
        StoreIndentActivity a = openOrders("", CHILD);
        ((TabLayout) a.findViewById(R.id.tablayout_indent)).getTabAt(2).select();
        ViewGroup row = orderRow(a);
        assertEquals("waitConfirm", sent("/Home/MyOrder/getOrderPage", "tabCode"));
        assertEquals("法律书店", text(row, R.id.tv_shop_name));
        assertEquals("卖家已发货", text(row, R.id.tv_state));
        assertEquals("实付：¥ 21.00", text(row, R.id.tv_pay_money));
        answer(SHOP, "/Home/MyOrder/OrderConfirm", ok("'1'"));
        row.findViewById(R.id.tvright_indentitem).performClick();
        confirmDialog(true);
        waitFor(() -> showedToast("确认收货成功！"));
        // Receipt is confirmed with the sub-order id s1, not a parent order id.
        assertEquals("s1", sent("/Home/MyOrder/OrderConfirm", "order_id"));

        answer(API, "/Home/MyOrder/getUserOrderDetails", ok("{'address_info':{'name':'李四','province':'北京','city':'北京','area':'海淀','address':'中关村1号'},"
                + "'pay_moeny':21,'product_count':2,'order_number':'NO1','create_time':0,'store_id':'7','groods':[{'title':'民法','price':'10.5','amount':'2'}],"
                + "'send_info':{'send_code':'SF100','company_name':'顺丰','log_items':[{'context':'已签收','time':'3600'},{'context':'已发货','time':'0'}]}}"));
        // The shop header opens the order details; the address there is joined without spaces.
        orderRow(a).findViewById(R.id.rl_shop_name_head).performClick();
        IndentDetailsActivity d = open(IndentDetailsActivity.class, next(IndentDetailsActivity.class));
        waitFor(() -> d.findViewById(R.id.tv_state_inde) != null);
        assertEquals("卖家已发货", text(d, R.id.tv_state_inde));
        assertEquals("地址：北京北京海淀中关村1号", text(d, R.id.tv_address_inde));
        assertEquals("s1", sent("/Home/MyOrder/getUserOrderDetails", "order_id"));

        // The centre button opens logistics for the same sub-order.
        orderRow(a).findViewById(R.id.tvcenter_indentitem).performClick();
        IndentLogisticsActivity l = open(IndentLogisticsActivity.class, next(IndentLogisticsActivity.class));
        waitFor(() -> l.findViewById(R.id.tv_no_indentlog) != null);
        assertEquals("运单号：SF100", text(l, R.id.tv_no_indentlog));
        ListView lines = l.findViewById(R.id.listview_indentlog);
        assertEquals(3, lines.getAdapter().getCount()); // the header and two steps
        // Row 1 is the first log item, the newest step, drawn in the fdsk_indentlogtime color.
        TextView newest = lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_context_indentlog_item);
        assertEquals("已签收", newest.getText().toString());
        assertEquals(l.getResources().getColor(R.color.fdsk_indentlogtime), newest.getCurrentTextColor());
    }
}
