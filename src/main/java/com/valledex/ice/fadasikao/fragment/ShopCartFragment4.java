/*
 * Shows the signed-in user's shopping cart inside MainActivity. It checks login, fetches the cart
 * over HTTP, and switches between a login prompt, a loading page, an error page, an empty-cart
 * recommendation grid, and a product list with a settle bar. The fields cartInfo, productCount and
 * totalPrice are shared state: loadData fills them from the server, the adapter callbacks and the
 * select-all checkbox change item selection and quantities, and selectShopcartInfo recomputes the
 * totals from cartInfo. The title-bar right text toggles edit mode, which relabels the bottom
 * button so a tap either deletes or settles the selected items, each sending comma-joined cart
 * product ids. A broadcast receiver registered while the view is built reloads the cart and is
 * unregistered in onDestroy.
 */
package com.valledex.ice.fadasikao.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.ConfirmOrderActivity;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.CustomerScrollView;
import com.valledex.ice.fadasikao.View.ExpandedGridView;
import com.valledex.ice.fadasikao.adapter.ShopCartProductAdapter3;
import com.valledex.ice.fadasikao.adapter.ShopcartRecommendAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.bean.CartInfo;
import com.valledex.ice.fadasikao.bean.Goods;
import com.valledex.ice.fadasikao.bean.ProductFoot;
import com.valledex.ice.fadasikao.bean.ShopCartProduct;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * One onClick handles every plain button by view id, and one onItemClick serves both
 * recommendation grids, so a new button or grid needs both a listener registration in
 * initChildView and a case here.
 */
public class ShopCartFragment4 extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Set in onCreate by casting the host activity; all inflation, HTTP calls and title-bar
     * control go through it, so it must be set before onCreateView runs.
     */
    public MainActivity mContext;

    public LinearLayout ll_title_right_text;//右边tilte
    public TextView tv_title_right_text;//编辑

    //底部
    private CheckBox cb_settle_accounts;//全选
    private TextView tv_settlement;//结算
    private TextView tv_total_money;//总计
    private TextView tv_total_count;//总共件数
    private RelativeLayout rl_empty_tip;//空布局提示
    private CustomerScrollView sv_empty_container; //空布局容器
    private RelativeLayout rl_shopcart_bottom;//底部的布局
    private Button bt_my_island,bt_stroll;

    private ExpandedGridView egv_recommend,egv_foot_recommend;//猜你喜欢
    private ListView elv_shopcart;//有数据之后的商品列表

    //底部加载进度条,加载失败的页面
    private FrameLayout fl_pager_loading,fl_pager_error;//展示加载进度的loading界面，展示加载失败后重新加载的界面
    private Button btn_reload;
    private List<CartInfo> cartInfo;//购物车的大标题商品

    /**
     * Reused by settlement, delete and select-all: each of them replaces it with a fresh buffer,
     * so its contents only hold for the request being built at that moment.
     */
    private StringBuffer deletedProductIds;//删除、 结算的时候需要的商品ids

    /**
     * Changed by the title-bar listener and cleared when a delete empties the cart; passed to the
     * adapter both when it is created and on every resetData.
     */
    private boolean isEditMode;//是否是编辑模式
    /**
     * Starts from the server's sum after loadData, then selectShopcartInfo replaces it with the
     * quantity of selected items only.
     */
    private int productCount;//商品总件数
    private double totalPrice;//商品总价格

    private ShopCartProduct mShopcartProduct;//商品信息集合
    private ShopCartProductAdapter3 adapter;//商品列表的适配器
    /**
     * Holds the index into cartInfo (the group, not the goods item) of the last item whose
     * quantity was changed by modifyPruductNum.
     */
    private int listViewCurrentPosition;//当前添加或者减少数量的商品的索引

    /**
     * Holds the last response from either recommendation loader, because both overwrite it;
     * onItemClick reads the clicked position from it for whichever grid was tapped.
     */
    private ProductFoot mProductFoot; //底部的推荐

    private RelativeLayout rl_go_login;//去登陆
    private Button bt_goto_login;//去登陆

    /**
     * Inflated separately and added as the list footer so the recommendations scroll below the
     * cart items; it is hidden on an empty cart and shown again only once its recommendations
     * arrive.
     */
    private View footView;
    private ShopcartRecommendAdapter shopcartRecommendAdapter;
    private ShopcartRecommendAdapter shopcartRecommendAdapterListView;

    private RelativeLayout rl_lv_content;//购物车不为空的时候

    private MyBroadcastReceiver myBroadcastReceiver;

    private View rl_title_layout;//标题
    private LinearLayout ll_title_left_back;
    private TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mContext = (MainActivity) getActivity();
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fdsk_shopcart_layout, null);
        // Order matters: the views must exist before initChildData, because both the login check
        // and the load callbacks change their visibility.
        initTitle();
        initChildView();
        initChildData();
        return view;
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {

        // The listener is installed on MainActivity's shared title bar, and the mode is chosen
        // from the label currently shown, not from isEditMode. With the edit label showing it
        // enters edit mode and turns the bottom button into delete; otherwise it leaves edit mode.
        mContext.setTitleRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv_title_right_text = (TextView) v.findViewById(R.id.tv_title_right_text);
                if ("编辑".equals(tv_title_right_text.getText().toString())) {
                    isEditMode = true;
                    if (adapter != null) {
                        adapter.setEditMode(isEditMode);
                    }
                    tv_title_right_text.setText("完成");
                    tv_settlement.setText("删除");
                    tv_total_money.setVisibility(View.INVISIBLE);
                    tv_total_count.setVisibility(View.INVISIBLE);
                } else {
                    isEditMode = false;
                    if (adapter != null) {
                        adapter.setEditMode(isEditMode);
                    }
                    tv_title_right_text.setText("编辑");
                    tv_settlement.setText("结算");
                    tv_total_money.setVisibility(View.VISIBLE);
                    tv_total_count.setVisibility(View.VISIBLE);
                    // Totals are hidden while editing and selections may have changed, so leaving
                    // edit mode recomputes the count, the price and the select-all box.
                    selectShopcartInfo();
                }
            }
        });
    }

    private void initChildView() {
        //底部
        cb_settle_accounts = (CheckBox) view.findViewById(R.id.cb_settle_accounts);
        tv_settlement = (TextView) view.findViewById(R.id.tv_settlement);
        tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        rl_empty_tip = (RelativeLayout) view.findViewById(R.id.rl_empty_tip);
        sv_empty_container = (CustomerScrollView)view.findViewById(R.id.sv_empty_container);
        rl_shopcart_bottom = (RelativeLayout) view.findViewById(R.id.rl_shopcart_bottom);
        bt_my_island = (Button)view.findViewById(R.id.bt_my_island);
        bt_stroll = (Button)view.findViewById(R.id.bt_stroll);
        footView = View.inflate(mContext, R.layout.fdsk_shopcart_lv_item_foot, null);
        egv_recommend = (ExpandedGridView) view.findViewById(R.id.egv_recommend);
        egv_foot_recommend = (ExpandedGridView) footView.findViewById(R.id.egv_foot_recommend);
        elv_shopcart = (ListView) view.findViewById(R.id.elv_shopcart);
        // The footer is added here, before successInit gives the list its adapter.
        elv_shopcart.addFooterView(footView);
        rl_lv_content = (RelativeLayout) view.findViewById(R.id.rl_lv_content);//购物车不为空的时候

        //底部加载进度条,加载失败的页面
        fl_pager_loading = (FrameLayout) view.findViewById(R.id.fl_pager_loading);
        fl_pager_error = (FrameLayout) view.findViewById(R.id.fl_pager_error);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
        rl_go_login = (RelativeLayout) view.findViewById(R.id.rl_go_login);
        bt_goto_login = (Button) view.findViewById(R.id.bt_goto_login);

        // Starts with the login prompt and the error page hidden; the loading page keeps its
        // layout visibility until a load result or the login check changes it.
        rl_go_login.setVisibility(View.GONE);
        fl_pager_error.setVisibility(View.GONE);

        egv_recommend.setOnItemClickListener(this);
        egv_foot_recommend.setOnItemClickListener(this);
        btn_reload.setOnClickListener(this);//展示加载失败后重新加载的界面
        tv_settlement.setOnClickListener(this);//结算、删除
        bt_my_island.setOnClickListener(this);//我的岛屿
        bt_stroll.setOnClickListener(this);//去逛逛
        bt_goto_login.setOnClickListener(this);//去登陆

        registBrocastReceiver();

    }

    /**
     * 注册更新购物车商品数据的广播
     */
    private void registBrocastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this update action is added to the filter, so only broadcasts carrying it reach
        // MyBroadcastReceiver.
        intentFilter.addAction("com.qcd.ice.qingchundao.updatashopcart");
        myBroadcastReceiver = new MyBroadcastReceiver();
        mContext.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * Single re-entry point for the first load, the reload button and the update broadcast, so all
     * of them repeat the login check before fetching.
     */
    private void initChildData() {
        chekIsLogin();
    }

    /**
     * 加载购物车数据
     */
    private void loadData() {
        MyHttpRequest.getInstance().getShopCartInfo(mContext, UserAuth.getInstance().getToken(), new QGHttpHandler<ShopCartProduct>(mContext, false) {

            @Override
            public void onGetDataSuccess(ShopCartProduct data) {
                // The server's totals are taken as they are here; they are not recomputed from
                // selections on this path.
                mShopcartProduct = data;
                productCount = mShopcartProduct.getSl_sumCount();
                totalPrice = mShopcartProduct.getSl_sum_money();
                cartInfo = mShopcartProduct.getCartInfo();

                // A non-null cartInfo makes the title text visible while the fragment is shown,
                // even when the list is empty.
                setRightTextClik(isHidden());

                //判断从网络请求来的数据是否为空
                if (cartInfo == null || cartInfo.size() == 0) {
                    // Resets an adapter that already exists so rows from an earlier load disappear
                    // when the cart comes back empty.
                    if (adapter != null) {
                        adapter.resetData(cartInfo, isEditMode);
                    }
                    LogUtils.e("数据更新中--------------------------------------");

                    fl_pager_loading.setVisibility(View.GONE);
                    fl_pager_error.setVisibility(View.GONE);
                    rl_go_login.setVisibility(View.GONE);
                    rl_shopcart_bottom.setVisibility(View.GONE);
                    footView.setVisibility(View.GONE);
                    rl_lv_content.setVisibility(View.VISIBLE);
                    sv_empty_container.setVisibility(View.VISIBLE);


                    //初始化底部商品
                    loadFootRecommend();


                } else {
                    //如果不为空，默认全选,并且显示编辑
                    selectAll(true);//默认全选
                    mContext.showTitleRightText("编辑");
                    rl_go_login.setVisibility(View.GONE);
                    fl_pager_loading.setVisibility(View.GONE);
                    fl_pager_error.setVisibility(View.GONE);
                    sv_empty_container.setVisibility(View.GONE);
                    rl_shopcart_bottom.setVisibility(View.VISIBLE);
                    rl_lv_content.setVisibility(View.VISIBLE);

                    //购物车中商品的成功数据加载结算
                    successInit();
                    //初始化底部数据商品
                    loadFootRecommendListView();
                }
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                // On a failed load the edit text is hidden and the error page with its reload
                // button is shown.
                mContext.setRightTextVisible(false);
                rl_go_login.setVisibility(View.GONE);
                fl_pager_loading.setVisibility(View.GONE);
                rl_lv_content.setVisibility(View.GONE);
                fl_pager_error.setVisibility(View.VISIBLE);

            }
        });

    }



    /**
     * 当购物车中商品不为空的时候进行底部功能初始化
     */
    private void successInit() {
        // With productCount 3 and totalPrice 59.5 this shows "（共3件，不含运费）" and "总计：¥ 59.50"; %.2f
        // always gives two decimals.
        tv_total_count.setText("（共" + productCount + "件，不含运费）");
        tv_total_money.setText("总计：¥ " + String.format("%.2f", totalPrice));
        tv_total_count.setVisibility(View.VISIBLE);
        tv_total_money.setVisibility(View.VISIBLE);
        tv_settlement.setText("结算");

        if (adapter == null) {
            // The adapter is created once and then reused through resetData. onClick only
            // recomputes the totals and refreshes the list. onItemCheckedChangeListener changes
            // the quantity of the item with the given cart id by one, then recomputes.
            adapter = new ShopCartProductAdapter3(mContext, cartInfo, isEditMode, new ShopCartProductAdapter3.ShopCartProductListItemListener() {
                @Override
                public void onClick(String add_or_reduce) {
                    selectShopcartInfo();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemCheckedChangeListener(int state, String data) {
                    modifyPruductNum(state, data);
                    selectShopcartInfo();
                }
            });

            elv_shopcart.setAdapter(adapter);
        } else {
            adapter.resetData(cartInfo, isEditMode);
        }

        // setChecked does not fire the OnClickListener, so checking the box here and in
        // selectShopcartInfo sends no request; only a user tap does.
        cb_settle_accounts.setChecked(true);
        // Replaces any earlier listener on each successInit. A CheckBox toggles itself before
        // onClick runs, so isChecked() is already the state the user wants. The ids of all items
        // are sent, selected or not; on success that state is applied to every item, and on
        // failure the box is flipped back to undo the tap.
        cb_settle_accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取所有商品的cart_proid
                String cartProids = getCartProids(cartInfo);
                showProgressDialog("加载中...");
                MyHttpRequest.getInstance().selectProductInfo(mContext,
                        cartProids, UserAuth.getInstance().getToken(),
                        new QGHttpHandler<ShopCartProduct>(mContext, false) {
                    @Override
                    public void onGetDataSuccess(ShopCartProduct data) {
                        disMissDialog();
                        selectAll(cb_settle_accounts.isChecked());
                        selectShopcartInfo();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, message, responseString, throwable);
                        disMissDialog();
                        cb_settle_accounts.setChecked(!cb_settle_accounts.isChecked());
                    }
                });
            }
        });
    }


    private void chekIsLogin() {
        if (UserAuth.getInstance().isLogin()) {
            loadData();      //加载数据
        } else {
            // Clearing cartInfo keeps setRightTextClik and onHiddenChanged from showing the edit
            // text while logged out.
            cartInfo = null;
            mContext.setRightTextVisible(false);
            rl_go_login.setVisibility(View.VISIBLE);
            fl_pager_loading.setVisibility(View.GONE);
            fl_pager_error.setVisibility(View.GONE);
            rl_lv_content.setVisibility(View.GONE);
        }
    }

    /**
     * 设置所有商品的选中状态
     * @param isChecked 是否选中
     */
    private void selectAll (boolean isChecked) {
        // Null-safe, and it only changes the Goods flags; callers that need the list redrawn
        // refresh the adapter themselves.
        if (cartInfo != null) {
            for (int i = 0; i < cartInfo.size(); i++) {
                List<Goods> goods = cartInfo.get(i).getGoods();
                for (int j = 0; j < goods.size(); j++) {
                    goods.get(j).setIsSelected(isChecked);
                }
            }
        }
    }

    /**
     * Only meaningful after selectShopcartInfo has run; it is reset to true at the start of every
     * pass.
     */
    private boolean isShopCartSelectAll = true;  //默认全选

    /**
     * 重新计算选中商品的件数和总价
     * @return 选中商品件数
     */
    public int selectShopcartInfo() {
        productCount = 0;
        totalPrice = 0;
        isShopCartSelectAll = true;    //默认全选
        for (int i = 0; i < cartInfo.size(); i++) {
            List<Goods> goods = cartInfo.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).isSelected()) {
                    productCount = productCount + goods.get(j).getShop_count();
                    totalPrice= totalPrice + goods.get(j).getSell_price() * goods.get(j).getShop_count();
                } else {
                    isShopCartSelectAll = false;
                }
            }
        }
        LogUtils.e("被调用了-----------------------productCount---" + productCount);
        cb_settle_accounts.setChecked(isShopCartSelectAll);
        tv_total_count.setText("（共" + productCount + "件，不含运费）");
        tv_total_money.setText("总计：¥ " + String.format("%.2f",totalPrice));
        return productCount;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left_back://返回
                mContext.onBackPressed();
                break;
            case R.id.btn_reload://重新加载网络数据
                fl_pager_loading.setVisibility(View.VISIBLE);
                fl_pager_error.setVisibility(View.GONE);
                rl_lv_content.setVisibility(View.GONE);
                initChildData();
                break;
            case R.id.bt_goto_login://去登陆界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_settlement://结算或者删除
                // The action is chosen from the button's label, which the title listener and
                // successInit set, rather than from isEditMode.
                String command = tv_settlement.getText().toString();
                if ("删除".equals(command)) {
                    requestDeleteProduct();
                } else {
                    //判断是否登陆
                    if (UserAuth.getInstance().isLogin()) {
                        // When not logged in, LoginActivity is opened instead and no ids are
                        // collected.
                        settlement();//结算
                    } else {
                        Intent intent1 = new Intent(mContext, LoginActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.bt_my_island://我的岛屿
                mContext.navigation(4);
                break;
            case R.id.bt_stroll://随便逛逛
                mContext.navigation(0);
                break;
        }
    }

    /**
     * Builds the ids of the selected items, for example 12 and 15 give "12,15," and then "12,15".
     * With nothing selected it shows a toast and sends no request.
     */
    private void settlement() {
        deletedProductIds = new StringBuffer();
        //获取选中的商品的购物车商品id
        for (int i = 0; i < cartInfo.size(); i++) {
            List<Goods> goods = cartInfo.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).isSelected()) {
                    deletedProductIds.append(goods.get(j).getCart_proid() + ",");
                }
            }
        }

        //如果没有选中，不能进行结算操作
        if (TextUtils.isEmpty(deletedProductIds)) {
            ToastUtil.showToast("请至少选择一个商品");
            return;
        } else {
            //去掉最后一个逗号
            deletedProductIds = new StringBuffer(deletedProductIds.substring(0, deletedProductIds.length() - 1));
        }

        settleAccounts();
    }

    /**
     * 结算商品
     */
    private void settleAccounts() {
        //请求商品信息
        showProgressDialog("结算中...");
        // The response body is not read; on success only ConfirmOrderActivity is opened, and no
        // extras are passed to it.
        MyHttpRequest.getInstance().requstsettleOrder(mContext, deletedProductIds.toString(),
                UserAuth.getInstance().getToken(), new QGHttpHandler<ShopCartProduct>(mContext, false) {
            @Override
            public void onGetDataSuccess(ShopCartProduct data) {
                disMissDialog();

                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }
        });
    }

    /**
     * Collects the selected ids the same way settlement does, with the same empty-selection toast
     * and the same trailing-comma trim.
     */
    private void requestDeleteProduct() {
        //获取选中的商品的购物车商品id
        deletedProductIds = new StringBuffer();
        for (int i = 0; i < cartInfo.size(); i++) {
            List<Goods> goods = cartInfo.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).isSelected()) {
                    deletedProductIds.append(goods.get(j).getCart_proid() + ",");
                }
            }
        }

        //如果没有选中，不能进行删除操作
        if (TextUtils.isEmpty(deletedProductIds)) {
            ToastUtil.showToast("请至少选择一个商品");
            return;
        } else {
            //去掉最后一个逗号
            deletedProductIds = new StringBuffer(deletedProductIds.substring(0, deletedProductIds.length() - 1));
        }

        deleteShopcartInfo();
    }

    /**
     * 删除商品
     */
    private void deleteShopcartInfo() {
        //请求商品信息
        showProgressDialog("删除中...");
        MyHttpRequest.getInstance().requstDeleteProduct(mContext, deletedProductIds.toString(),
                UserAuth.getInstance().getToken(), new QGHttpHandler<ShopCartProduct>(mContext, false) {
            @Override
            public void onGetDataSuccess(ShopCartProduct data) {

                // The cart is replaced by the list the server returns, not by removing items
                // locally, so the list shows exactly what the server kept.
                cartInfo = data.getCartInfo();
                adapter.resetData(data.getCartInfo(), isEditMode); //更新购物车数据

                // When the delete leaves the cart empty, it also leaves edit mode, hides the
                // settle bar and footer, and loads the empty-cart recommendations.
                if (cartInfo == null || cartInfo.size() == 0) {
                    mContext.setRightTextVisible(false);
                    isEditMode = false;
                    adapter.setEditMode(isEditMode);
                    rl_shopcart_bottom.setVisibility(View.GONE);
                    footView.setVisibility(View.GONE);

                    loadFootRecommend();
                    sv_empty_container.setVisibility(View.VISIBLE);
                }
                // The select-all box is unchecked after every successful delete, whatever remains
                // in the cart.
                cb_settle_accounts.setChecked(false);
                disMissDialog();
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }
        });
    }

    /**
     * 增加或者、减少商品数量
     * @param addProduct 增加或减少
     * @param data 购物车商品id
     */
    private void modifyPruductNum(int addProduct, String data) {
        // Scans every group and changes every item whose cart id equals data. Any state other than
        // ADD_PRODUCT decrements by one, so a count of 1 becomes 0 here.
        for (int i = 0; i < cartInfo.size(); i++) {
            List<Goods> goods = cartInfo.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).getCart_proid().equals(data)) {
                    int shopCount = goods.get(j).getShop_count();
                    if (addProduct == ShopCartProductAdapter3.ADD_PRODUCT) {
                        listViewCurrentPosition = i;
                        goods.get(j).setShop_count(++shopCount);
                    } else {
                        listViewCurrentPosition = i;
                        goods.get(j).setShop_count(--shopCount);
                    }
                }
            }
        }
    }

    /**
     * 获取所有商品的cart_proid
     *
     * @param cart 购物车商品
     * @return 以逗号分隔的cart_proid
     */
    private String getCartProids(List<CartInfo> cart) {

        deletedProductIds = new StringBuffer();
        for (int i = 0; i < cart.size(); i++) {
            List<Goods> goods = cart.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                deletedProductIds.append(goods.get(j).getCart_proid() + ",");
            }
        }

        //去掉最后一个逗号
        if (deletedProductIds.length() > 0) {
            deletedProductIds = new StringBuffer(deletedProductIds.substring(0, deletedProductIds.length() - 1));
        }
        return deletedProductIds.toString();
    }

    /**
     * 当购物车空的时候初始化猜你喜欢
     */
    private void loadFootRecommend() {
        // The result fills egv_recommend inside the empty-cart container. The adapter is built on
        // the first success and fed new items later. A failure only gets the base handler's
        // treatment.
        MyHttpRequest.getInstance().getShopCartFootInfo(mContext, "3",
                UserAuth.getInstance().getToken(), new QGHttpHandler<ProductFoot>(mContext, false) {

            @Override
            public void onGetDataSuccess(ProductFoot data) {
                mProductFoot = data;
                //1、初始化猜你喜欢
                if (shopcartRecommendAdapter == null) {
                    shopcartRecommendAdapter = new ShopcartRecommendAdapter(mContext, data.getItems());
                    egv_recommend.setAdapter(shopcartRecommendAdapter);
                } else {
                    shopcartRecommendAdapter.uploadData(data.getItems());//更新数据
                }

            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);

            }
        });

    }

    /**
     * 当购物车不为空的时候初始化列表底部的猜你喜欢
     */
    private void loadFootRecommendListView() {
        // The same request feeds the list footer's grid instead; footView becomes visible only
        // after this succeeds, so a failure leaves the footer hidden.
        MyHttpRequest.getInstance().getShopCartFootInfo(mContext, "3",
                UserAuth.getInstance().getToken(), new QGHttpHandler<ProductFoot>(mContext, false) {

            @Override
            public void onGetDataSuccess(ProductFoot data) {
                mProductFoot = data;
                //1、初始化猜你喜欢
                if (shopcartRecommendAdapterListView == null) {
                    shopcartRecommendAdapterListView = new ShopcartRecommendAdapter(mContext, data.getItems());
                    egv_foot_recommend.setAdapter(shopcartRecommendAdapterListView);
                } else {
                    shopcartRecommendAdapterListView.uploadData(data.getItems());//更新数据
                }
                footView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);

            }
        });

    }

    private Dialog myCustomProgressDialog;

    public void showProgressDialog(String msg) {
        // Any dialog still showing is dismissed first, so repeated calls never stack dialogs.
        if (myCustomProgressDialog != null && myCustomProgressDialog.isShowing()) {
            myCustomProgressDialog.dismiss();
            myCustomProgressDialog = null;
        }
        myCustomProgressDialog = new AlertDialog.Builder(mContext).create();
        myCustomProgressDialog.setCanceledOnTouchOutside(false);
        // The custom layout is set after show() because the AlertDialog installs its own content
        // when first shown, which would otherwise replace it.
        myCustomProgressDialog.show();
        View view = View.inflate(mContext, R.layout.fdsk_view_progressdialog, null);
        TextView tv_progress_name = (TextView) view.findViewById(R.id.tv_progress_name);
        tv_progress_name.setText(msg);
        myCustomProgressDialog.setContentView(view);
    }

    /**
     * 关闭进度对话框
     */
    public void disMissDialog() {
        // Exceptions from dismiss are caught and only printed, for example when the window is
        // already detached. The reference is cleared only if the dialog was showing.
        try {
            if (myCustomProgressDialog != null && myCustomProgressDialog.isShowing()) {
                myCustomProgressDialog.dismiss();
                myCustomProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Both grids build the same intent; a click from any other AdapterView leaves intent null
        // and does nothing.
        switch (parent.getId()) {
            case R.id.egv_recommend://无购物车的时候
                intent = new Intent(mContext, ProductDetailsActivity.class);
                break;
            case R.id.egv_foot_recommend://有购物车的时候
                 intent = new Intent(mContext, ProductDetailsActivity.class);
                break;
        }
        if (intent != null) {
            LogUtils.e("sku" + mProductFoot.getItems().get(position).getSku_id()
            + "---my---skn" + mProductFoot.getItems().get(position).getSkn_id() + "storeid" + mProductFoot.getItems().get(position).getStore_id());
            // The sku and skn values are turned into strings by concatenation, while storeid is
            // put with its own type.
            intent.putExtra("sku", "" + mProductFoot.getItems().get(position).getSku_id());//item点击事件
            intent.putExtra("skn", "" + mProductFoot.getItems().get(position).getSkn_id());//item点击事件
            intent.putExtra("storeid", mProductFoot.getItems().get(position).getStore_id());
            startActivity(intent);
        }

    }

    /**
     * Same rule as onHiddenChanged, but with the hidden state passed in: the edit text shows only
     * when cart data exists and this fragment is visible.
     */
    public void setRightTextClik(boolean isHidden) {//切换出去的时候隐藏编辑按钮
        LogUtils.e("isHidden------------" + isHidden);
        if (cartInfo != null && !isHidden) {
            mContext.setRightTextVisible(true);
        } else {
            //不让去显示
            mContext.setRightTextVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The right title text belongs to MainActivity and is shared with other fragments, so it
        // is hidden whenever this fragment is hidden.
        super.onHiddenChanged(hidden);
        if (cartInfo != null && !hidden) {
            mContext.setRightTextVisible(true);
        } else {
            mContext.setRightTextVisible(false);
        }
    }

    /**
     * 接收广播
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.qcd.ice.qingchundao.updatashopcart"://更新购物车
                    // Reloads through the login check, so a logged-out user gets the login prompt
                    // instead of a request.
                    initChildData();//更新数据
                    LogUtils.e("收到广播了-------------UPDATA_SHOPCART-------");
                    break;
                case "com.qcd.ice.qingchundao.updatashopcartrighttitle":
                    setRightTextClik(isHidden());
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initChildView during onCreateView.
        mContext.unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same name, so the two strings
        // must stay equal.
        MobclickAgent.onPageStart("shopCartFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("shopCartFragment");
    }
}
