/*
 * Shows the details of one order. The order summary passed in the intent supplies the order id,
 * store name and the product list used for clicks, and a detail request supplies the address,
 * amounts, order number and times. load sends that request with the user's token and switches the
 * loading pager to empty, success or error, and clikReload repeats it. getChidView inflates the
 * layout, and findView binds and fills every field from the stored detail, so it expects
 * mOrderDetai to be set by that point. Tapping a product row opens the product screen, and tapping
 * the shop header opens the store screen.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.TimeUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.NoScrollListView;
import com.valledex.ice.fadasikao.adapter.ProductAdapterDetail;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.Indent;
import com.valledex.ice.fadasikao.bean.OrderDetail;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单详情
 */
public class IndentDetailsActivity extends LoadingBaseActivity {
    private View view;
    private ProductAdapterDetail productAdapterDetail;
    private NoScrollListView lv_noscroll_indent;
    private RelativeLayout rl_shop_name_head, rl_shopcart_foot, layout_indentbottom;
    private TextView tv_state_inde, tv_receiverman_inde, tv_phone_inde, tv_address_inde,
            tv_shop_name, tv_pay_money, tv_select_number, tvcenter_indentitem,
            tvright_indentitem, tv_storename_inde, tv_no_inde, tv_data_inde;

    private Indent.Content.Data.List.Child_order child_order;
    /**
     * Detail from the last successful reply; it is set to null when the server returned no data.
     */
    private OrderDetail mOrderDetai;
    private Intent intent;
    /**
     * Order state text taken from the intent and shown unchanged at the top.
     */
    private String state;

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_indentdetails, null);
        findView();
        return view;
    }

    @Override
    public void OnViewClick(View view) {

    }

    @Override
    protected void load() {
        intent = getIntent();
        setTitle("订单详情");

        // The extra must be present, because its id is read right away to build the request.
        child_order = (Indent.Content.Data.List.Child_order) intent.getExtras().get("indentdetails");
        state = intent.getStringExtra("state");
        LogUtils.e(child_order.getId() + "-------orderid");
        //请求OrderDetail数据
        MyHttpRequest.getInstance().getMyOrderDetail(this, child_order.getId(), UserAuth.getInstance().getToken(), new QGHttpHandler<OrderDetail>(this, false) {
            @Override
            public void onGetDataSuccess(OrderDetail data) {
                // The stored detail is replaced on every successful reply, even by null, and a
                // null detail shows the empty tip.
                mOrderDetai = data;
                if (data == null) {
                    contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "订单详情为空");
                } else {
                    contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
               // Any failure switches the pager to its error state.
               contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    @Override
    protected void clikReload() {
        // Reloading repeats the whole request using the same intent data.
        load();
    }


    private void findView() {
        tv_state_inde = (TextView) view.findViewById(R.id.tv_state_inde);
        tv_receiverman_inde = (TextView) view.findViewById(R.id.tv_receiverman_inde);
        tv_phone_inde = (TextView) view.findViewById(R.id.tv_phone_inde);
        tv_address_inde = (TextView) view.findViewById(R.id.tv_address_inde);
        rl_shop_name_head = (RelativeLayout) view.findViewById(R.id.rl_shop_name_head);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        lv_noscroll_indent = (NoScrollListView) view.findViewById(R.id.lv_noscroll_indent);
        rl_shopcart_foot = (RelativeLayout) view.findViewById(R.id.rl_shopcart_foot);
        tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
        tv_select_number = (TextView) view.findViewById(R.id.tv_select_number);
        layout_indentbottom = (RelativeLayout) view.findViewById(R.id.layout_indentbottom);
        tvcenter_indentitem = (TextView) view.findViewById(R.id.tvcenter_indentitem);
        tvright_indentitem = (TextView) view.findViewById(R.id.tvright_indentitem);
        tv_storename_inde = (TextView) view.findViewById(R.id.tv_storename_inde);
        tv_no_inde = (TextView) view.findViewById(R.id.tv_no_inde);
        tv_data_inde = (TextView) view.findViewById(R.id.tv_data_inde);

        //赋值
        tv_state_inde.setText(state);
        tv_receiverman_inde.setText("收货人：" + mOrderDetai.getAddress_info().getName());
        tv_phone_inde.setText("电话：" + mOrderDetai.getAddress_info().getPhone());
        // The area is left out when empty; otherwise the address reads province, city, area and
        // street joined with no separators.
        if (TextUtils.isEmpty(mOrderDetai.getAddress_info().getArea())) {
            tv_address_inde.setText("地址：" + mOrderDetai.getAddress_info().getProvince() + mOrderDetai.getAddress_info().getCity() + mOrderDetai.getAddress_info().getAddress());
        } else {
            tv_address_inde.setText("地址：" + mOrderDetai.getAddress_info().getProvince() + mOrderDetai.getAddress_info().getCity() + mOrderDetai.getAddress_info().getArea() + mOrderDetai.getAddress_info().getAddress());
        }
        // An order whose store has no name shows the fixed fallback shop name.
        if (TextUtils.isEmpty(child_order.getStore_name())) {
            tv_shop_name.setText("示例商城");
        } else {
            tv_shop_name.setText(child_order.getStore_name());
        }
        // Formats to two decimals, so a paid amount of 12.5 reads 实付：¥ 12.50.
        tv_pay_money.setText("实付：¥ " + String.format("%.2f", mOrderDetai.getPay_moeny()));
        tv_select_number.setText("共" + mOrderDetai.getProduct_count() + "件商品");
        tv_storename_inde.setText("订单编号：" + mOrderDetai.getOrder_number());
        tv_no_inde.setText("创单时间：" + TimeUtils.getFormaDatass(mOrderDetai.getCreate_time()));
        // A zero payment time means the order has not been paid, and the field then keeps its
        // layout text.
        if (mOrderDetai.getReal_pay_time() != 0L) {
            tv_data_inde.setText("付款时间：" + TimeUtils.getFormaDatass(mOrderDetai.getReal_pay_time()));
        }

        //订单详情商品列表
        productAdapterDetail = new ProductAdapterDetail(mOrderDetai.getGroods(), this);
        // Rows come from the detail's goods list, while a click reads the product at the same
        // position from the intent's order.
        lv_noscroll_indent.setAdapter(productAdapterDetail);
        lv_noscroll_indent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Indent.Content.Data.List.Child_order.Product product = child_order.getProduct().get(position);
                Intent intent = new Intent(IndentDetailsActivity.this, ProductDetailsActivity.class);
                intent.putExtra("sku", product.getSku_id());
                intent.putExtra("skn", product.getCommodity_base_id());
                // Product clicks pass the intent order's store id, while the shop header below
                // uses the detail's store id.
                intent.putExtra("storeid", child_order.getStore_id());
                startActivity(intent);
            }
        });
        //跳转到店铺
        rl_shop_name_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IndentDetailsActivity.this, MyStoreActivity.class);
                intent.putExtra("storeid", mOrderDetai.getStore_id());
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Starts page tracking, which is paired with the end call in onPause.
        MobclickAgent.onPageStart("indentDetail");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("indentDetail");
        MobclickAgent.onPause(this);
    }
}
