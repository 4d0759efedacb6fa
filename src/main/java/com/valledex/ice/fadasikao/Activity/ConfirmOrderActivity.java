/*
 * Loads the pending order for the signed-in user's cart and shows it as a list: the cart items, a
 * delivery address header, and a footer with prices and coupons. OnActCreate builds the list
 * views, then requstData fetches the order by token. On success the default address is picked and
 * initData fills the adapter, the address and the totals; on failure an error panel with a reload
 * button replaces the list. Tapping the header or coupon row opens a picker for a result, and
 * onActivityResult writes the returned address or coupon id into defultAddress and card_id.
 * Submitting needs an address, sends it with card_id, then opens payment and closes this screen.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.adapter.ConfirmOrderAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.Address;
import com.valledex.ice.fadasikao.bean.Card;
import com.valledex.ice.fadasikao.bean.ConfirmOrder;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 确认订单界面
 */
public class ConfirmOrderActivity extends BaseActivity {
    private RelativeLayout rl_confirm_lv_head_container;
    private TextView tv_detail_address;
    private TextView tv_add_receiver_address;
    private TextView tv_receiver_name;
    private TextView tv_receiver_phone;
    private TextView tv_sum_money;
    private TextView tv_freight;
    private TextView tv_sum_summoney;
    private TextView tv_confirm_order;
    private TextView tv_selecte_ticket;

    private FrameLayout fl_pager_loading;
    private FrameLayout fl_pager_error;
    private ListView lv_order_detail;
    private RelativeLayout rl_ticket;

    private ConfirmOrder mConfirmOrder;
    private ConfirmOrderAdapter confirmOrderAdapter;
    private View headView;
    private View footView;
    private List<Address> address_list;
    private List<Card> card_list;
    private List<ConfirmOrder.CartInfo> cartInfo;
    private ImageView iv_right_address;
    private Address defultAddress;
    /**
     * Value of Address.getIs_default() that marks the user's default address in the order
     * response.
     */
    private static final String ISDEFAULT = "1";
    /**
     * Coupon id returned by the coupon picker; it stays null until a coupon is chosen and is sent
     * as-is when the order is submitted.
     */
    private String card_id;
    /**
     * Discount amount returned with the chosen coupon, used only for the coupon row's label.
     */
    private String money;

    @Override
    public int getLayout() {
        return R.layout.fdsk_shopcart_confirm_order_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("提交订单");
        // Adds this screen to the application-wide tempActivityList shared with other screens.
        BaseApplication.getInstance().tempActivityList.add(this);
        initView();
        // The views must exist before the request starts, because its callbacks write straight
        // into them.
        requstData();
    }

    private void initView() {
        fl_pager_loading = (FrameLayout) findViewById(R.id.fl_pager_loading);
        fl_pager_error = (FrameLayout) findViewById(R.id.fl_pager_error);
        lv_order_detail = (ListView) findViewById(R.id.lv_order_detail);
        tv_confirm_order = (TextView) findViewById(R.id.tv_confirm_order);

        // Header and footer are inflated without a parent and attached to the ListView below, so
        // the address block and the totals scroll together with the cart items.
        headView = LayoutInflater.from(this).inflate(R.layout.fdsk_shopcart_confirm_order_lv_head, null);
        rl_confirm_lv_head_container = (RelativeLayout) headView.findViewById(R.id.rl_confirm_lv_head_container);
        tv_detail_address = (TextView) headView.findViewById(R.id.tv_detail_address);
        tv_add_receiver_address = (TextView) headView.findViewById(R.id.tv_add_receiver_address);
        tv_receiver_name = (TextView) headView.findViewById(R.id.tv_receiver_name);
        tv_receiver_phone = (TextView) headView.findViewById(R.id.tv_receiver_phone);
        iv_right_address = (ImageView) headView.findViewById(R.id.iv_right_address);

        footView = LayoutInflater.from(this).inflate(R.layout.fdsk_shopcart_confirm_order_lv_foot, null);
        tv_sum_money = (TextView) footView.findViewById(R.id.tv_sum_money);
        tv_freight = (TextView) footView.findViewById(R.id.tv_freight);
        tv_sum_summoney = (TextView) footView.findViewById(R.id.tv_sum_summoney);
        tv_selecte_ticket = (TextView) footView.findViewById(R.id.tv_selecte_ticket);
        rl_ticket = (RelativeLayout) footView.findViewById(R.id.rl_ticket);

        lv_order_detail.addHeaderView(headView);
        lv_order_detail.addFooterView(footView);
        setViewClick(R.id.rl_confirm_lv_head_container);
        setViewClick(R.id.tv_confirm_order);
        setViewClick(R.id.btn_reload);
        setViewClick(R.id.rl_ticket);

    }

    /**
     * 请求数据
     */
    private void requstData() {
        // Resets to the loading state; the reload button also comes through here after a failure.
        fl_pager_error.setVisibility(View.GONE);
        fl_pager_loading.setVisibility(View.VISIBLE);
        MyHttpRequest.getInstance().confirmOrder(this, UserAuth.getInstance().getToken(), new QGHttpHandler<ConfirmOrder>(this, false) {
            @Override
            public void onGetDataSuccess(ConfirmOrder mConfirmOrder) {
                ConfirmOrderActivity.this.mConfirmOrder = mConfirmOrder;
                cartInfo = mConfirmOrder.getCartInfo();
                card_list = mConfirmOrder.getCard_list();
                address_list = mConfirmOrder.getAddress_list();

                tv_confirm_order.setVisibility(View.VISIBLE);
                lv_order_detail.setVisibility(View.VISIBLE);
                fl_pager_error.setVisibility(View.GONE);
                fl_pager_loading.setVisibility(View.GONE);
                // The loop has no break, so if several addresses are flagged default the last one
                // wins. If none is flagged, defultAddress keeps its previous value, which is null
                // on the first load, and submission is blocked until an address is picked.
                if (address_list != null) {
                    for (int i = 0; i < address_list.size(); i++) {
                        if (ISDEFAULT.equals(address_list.get(i).getIs_default())) {
                            defultAddress = address_list.get(i);

                        }
                    }
                }

                // Runs only after the fields above are stored, because initData reads
                // mConfirmOrder and cartInfo.
                initData();
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                // The list and the confirm button are hidden so that no order can be submitted
                // without loaded data.
                super.onFailure(statusCode, message, responseString, throwable);
                tv_confirm_order.setVisibility(View.GONE);
                lv_order_detail.setVisibility(View.GONE);
                fl_pager_error.setVisibility(View.VISIBLE);
                fl_pager_loading.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // A null or empty coupon list makes the coupon row unclickable, so the coupon picker
        // cannot be opened.
        if (mConfirmOrder.getCard_list() == null || mConfirmOrder.getCard_list().size() == 0) {
            tv_selecte_ticket.setText("无可用");
            rl_ticket.setClickable(false);
        } else {
            tv_selecte_ticket.setText("使用卡券");
            rl_ticket.setClickable(true);
        }
        confirmOrderAdapter = new ConfirmOrderAdapter(this, cartInfo);
        lv_order_detail.setAdapter(confirmOrderAdapter);

        setAddress();

        // Amounts arrive as strings and are parsed with Double.valueOf, so each one must be
        // numeric; for example, "12.5" is shown as "¥ 12.50".
        tv_sum_money.setText("¥ " + String.format("%.2f", Double.valueOf(mConfirmOrder.getSum_money())));
        tv_freight.setText("¥ " + String.format("%.2f", Double.valueOf(mConfirmOrder.getFreight())));
        tv_sum_summoney.setText("¥ " + String.format("%.2f", Double.valueOf(mConfirmOrder.getSum_summoney())));
    }

    private void setAddress() {
        if (defultAddress != null) {
            tv_add_receiver_address.setVisibility(View.GONE);
            // An empty area name is left out of the address, giving province, city, then the full
            // street address.
            if (TextUtils.isEmpty(defultAddress.getArea_name())) {
                tv_detail_address.setText(defultAddress.getProvince_name() + " " + defultAddress.getCity_name() + " " + defultAddress.getFull_address());
            } else {
                tv_detail_address.setText(defultAddress.getProvince_name() + " " + defultAddress.getCity_name() + " " + defultAddress.getArea_name() + " " + defultAddress.getFull_address());
            }
            tv_receiver_name.setText(defultAddress.getTruename());
            tv_receiver_phone.setText(defultAddress.getMobile());
        } else {
            // With no address, only the add prompt is made visible; the name, phone and address
            // text views keep whatever they held.
            tv_add_receiver_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload://重新加载
                requstData();
                break;
            case R.id.tv_confirm_order://确认订单
                // An order cannot be submitted without a delivery address, so the user is asked to
                // add one first.
                if (defultAddress == null) {
                    ToastUtil.showToast("请先添加收货地址");
                } else {
                    requstSubmitOrder();
                }

                break;
            case R.id.rl_ticket://使用卡券
                useTicket();
                break;
            case R.id.rl_confirm_lv_head_container://选择地址

                // The marker extra tells the address list it was opened from order confirmation;
                // the chosen address comes back through onActivityResult.
                Intent intent = new Intent(this, MyReceiverAddressActivity.class);
                intent.putExtra("confirm_order", "confirm_order");
                startActivityForResult(intent, 1);

                break;
        }
    }

    private void requstSubmitOrder() {
        showProgressDialog("订单提交中...");
        // defultAddress is non-null here because OnViewClick checks it before calling; card_id may
        // still be null when no coupon was picked.
        MyHttpRequest.getInstance().submitOrder(this, defultAddress.getId(), card_id, UserAuth.getInstance().getToken(), new QGHttpHandler<Order>(this, false) {

            @Override
            public void onGetDataSuccess(Order mOrder) {
                disMissDialog();
                LogUtils.e("订单提交成功" + mOrder);

                // The broadcast lets screens listening for this action refresh the shopping cart
                // after the order is placed.
                Intent intentBrocast = new Intent();
                intentBrocast.setAction("com.qcd.ice.qingchundao.updatashopcart");
                intentBrocast.putExtra("updata", "updata");
                sendBroadcast(intentBrocast);

                Intent intent = new Intent(ConfirmOrderActivity.this, SelectPaymentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", mOrder);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing this screen means going back from payment does not return to an order
                // that was already submitted.
                finish();
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable t) {
                super.onFailure(statusCode, message, responseString, t);
                disMissDialog();
            }
        });
    }

    private void useTicket() {
        Intent intent = new Intent(this, MyCouponActivity.class);
        // Like the address picker, this uses request code 1; onActivityResult tells the two apart
        // only by result code.
        intent.putExtra("card_id", "card_id");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Address address = null;
        // requestCode is ignored. Result code 2 or 3 carries an Address under different extra
        // keys, and 4 carries a coupon id and amount. Any other code, such as a cancel, changes
        // nothing.
        if (resultCode == 2) {
            address = (Address) data.getSerializableExtra("address");
        } else if (resultCode == 3) {
            address = (Address) data.getSerializableExtra("isConfirmOrder");
        } else if (resultCode == 4) {
            card_id = data.getStringExtra("card_id");
            money = data.getStringExtra("money");
            tv_selecte_ticket.setText("优惠金额：¥ " + money);
        }

        // Only a returned address replaces the current one and refreshes the header; coupon
        // results skip this step.
        if (address != null) {
            defultAddress = address;
            setAddress();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking; this start is paired with onPageEnd in onPause under the same page
        // name.
        MobclickAgent.onPageStart("confirmOder");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("confirmOder");
        MobclickAgent.onPause(this);
    }
}
