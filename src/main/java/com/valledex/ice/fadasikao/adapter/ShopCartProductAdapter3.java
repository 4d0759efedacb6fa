/*
 * Binds a list of per-shop cart groups to list rows. Each row has a shop checkbox, a nested set of
 * goods rows that is rebuilt on every bind, and a footer with the selected item count and amount
 * due. Selection and quantity changes go to the server through MyHttpRequest with the user's
 * token. The local Goods objects and footer change only in the request callbacks, and the owner is
 * then told through ShopCartProductListItemListener. One progress dialog field is shared by all
 * requests: it is shown before each call and dismissed in both callbacks, and edit mode turns the
 * plus and minus buttons off.
 */
package com.valledex.ice.fadasikao.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.RelayoutViewTool;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.bean.CartInfo;
import com.valledex.ice.fadasikao.bean.Goods;
import com.valledex.ice.fadasikao.bean.ShopCartProduct;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShopCartProductAdapter3 extends BaseAdapter {
    private boolean isEditMode;//是否处于编辑模式
    private Context mContext;
    /**
     * Backing list held by reference: the constructor keeps the caller's list, and resetData
     * clears and refills this same object, so the caller's list changes too.
     */
    private List<CartInfo> listCarInfo;
    private ShopCartProductListItemListener listener;
    /**
     * Flag passed to onItemCheckedChangeListener after a quantity increase succeeds;
     * DECREASE_PRODUCT is passed after a decrease succeeds.
     */
    public static int ADD_PRODUCT = 0;
    public static int DECREASE_PRODUCT = 1;

    public ShopCartProductAdapter3(Context mContext, List<CartInfo> listCarInfo, boolean isEditMode, ShopCartProductListItemListener listener) {
        this.mContext = mContext;
        this.listCarInfo = listCarInfo;
        this.listener = listener;
        this.isEditMode = isEditMode;
    }

    /**
     * Copies the entries of listCar into the existing list instead of keeping listCar itself. A
     * null listCar empties the list, and a null backing list (from the constructor) is first
     * replaced by a new ArrayList.
     */
    public void resetData(List<CartInfo> listCar, boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (listCarInfo == null) {
            listCarInfo = new ArrayList<CartInfo>();
            if (listCar != null) {
                listCarInfo.addAll(listCar);
            }
        } else if (listCar == null) {
            listCarInfo.clear();
        } else {
            listCarInfo.clear();
            listCarInfo.addAll(listCar);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Needs a non-null backing list; when the constructor got null, resetData must run before
        // the adapter is attached.
        return listCarInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return listCarInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtils.e("重新调用了---position-" + position);
        final ViewHolder viewHolder;
        final CartInfo cartInfo = listCarInfo.get(position);
        // Views are looked up only for a newly inflated row; a recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fdsk_shopcart_lv_item2, parent, false);
            RelayoutViewTool.relayoutViewWithScale(convertView, 1);
            viewHolder.rl_shop_name_head = (RelativeLayout) convertView.findViewById(R.id.rl_shop_name_head);
            viewHolder.cb_settle_accounts_shop = (CheckBox) convertView.findViewById(R.id.cb_settle_accounts_shop);
            viewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.iv_access_shop = (ImageView) convertView.findViewById(R.id.iv_access_shop);
            viewHolder.groupLayout = (LinearLayout) convertView.findViewById(R.id.groupLayout);
            viewHolder.rl_shopcart_foot = (RelativeLayout) convertView.findViewById(R.id.rl_shopcart_foot);
            viewHolder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
            viewHolder.tv_select_number = (TextView) convertView.findViewById(R.id.tv_select_number);
            viewHolder.cb_settle_accounts_shop.setTag(cartInfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty or null shop name falls back to a fixed default name.
        if (TextUtils.isEmpty(cartInfo.getShop_name()))
            viewHolder.tv_shop_name.setText("政法司考");
        else
            viewHolder.tv_shop_name.setText(cartInfo.getShop_name());

        // getGoods() must not return null, because it is iterated directly below.
        final List<Goods> listGoods = cartInfo.getGoods();
        int productCount = 0;//计算总件数
        double totalPrice = 0;//计算总钱数
        boolean isAllSelect = true;//用来判断多个商品是否，状态都相同
        // Only selected goods count toward the footer. For example, A selected at 12.5 × 2 and B
        // unselected give productCount 2, totalPrice 25.0 and isAllSelect false. An empty goods
        // list leaves isAllSelect true and both totals at 0.
        for (Goods product : listGoods) {
            if (product.isSelected()) {
                productCount += product.getShop_count();
                totalPrice += product.getSell_price() * product.getShop_count();
            } else {
                isAllSelect = false;
            }
        }
        // Sets an empty listener, so tapping the shop header does nothing.
        viewHolder.rl_shop_name_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A recycled row still holds the goods views of the shop it showed before; without this,
        // goods rows would pile up on each bind.
        viewHolder.groupLayout.removeAllViews();
        for (int j = 0; j < listGoods.size(); j++) {
            // Child rows are not recycled: each bind inflates a new layout per goods entry, with
            // no parent passed to the inflater.
            final Goods goods = listGoods.get(j);
            //获取商品布局
            final LinearLayout goodslayout = (LinearLayout)
                    LayoutInflater.from(mContext).inflate(R.layout.fdsk_shopcart_lv_item, null);
            RelayoutViewTool.relayoutViewWithScale(goodslayout, 1);

            RelativeLayout rl_shopcart_item_container = (RelativeLayout) goodslayout.findViewById(R.id.rl_shopcart_item_container);
            final CheckBox cb_settle_accounts_message = (CheckBox) goodslayout.findViewById(R.id.cb_settle_accounts_message);
            ImageView iv_commodity_iamge = (ImageView) goodslayout.findViewById(R.id.iv_commodity_iamge);
            TextView tv_detail = (TextView) goodslayout.findViewById(R.id.tv_detail);
            TextView tv_commodity_color = (TextView) goodslayout.findViewById(R.id.tv_commodity_color);
            TextView tv_commodity_size = (TextView) goodslayout.findViewById(R.id.tv_commodity_size);
            final TextView tv_commodity_money = (TextView) goodslayout.findViewById(R.id.tv_commodity_money);
            TextView tv_minus = (TextView) goodslayout.findViewById(R.id.tv_minus);
            final TextView tv_number = (TextView) goodslayout.findViewById(R.id.tv_number);
            TextView tv_add = (TextView) goodslayout.findViewById(R.id.tv_add);

            // The Goods is stored on each control so its handler can read it back through
            // v.getTag().
            cb_settle_accounts_message.setTag(goods);
            tv_minus.setTag(goods);
            tv_add.setTag(goods);

            // The minus and plus handlers parse this text, so it serves as their current count.
            tv_number.setText("" + goods.getShop_count());
            tv_detail.setText(goods.getTitle());
            if (!TextUtils.isEmpty(goods.getPic_path())) {
                //加载图片
                LogUtils.e("------------------------goods.getPic_path():" + goods.getPic_path());
                Picasso.with(mContext).load(goods.getPic_path())
                        .placeholder(R.mipmap.fdsk_defult_image_logo).error(R.mipmap.fdsk_defult_image_logo)
                        .into(iv_commodity_iamge);
            } else {
                Picasso.with(mContext).load(R.mipmap.fdsk_defult_image_logo);
            }
            tv_commodity_color.setText(goods.getSpecifications());
            // Two decimal places, e.g. 12.5 becomes "¥ 12.50".
            tv_commodity_money.setText("¥ " + String.format("%.2f", goods.getSell_price()));
            viewHolder.groupLayout.addView(goodslayout);//将商品添加到容器中
            // Tapping the goods area opens ProductDetailsActivity with the sku, skn and the shop's
            // store id as extras.
            rl_shopcart_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("sku","" + goods.getSku_id());
                    intent.putExtra("skn",  goods.getSkn_id());
                    intent.putExtra("storeid", cartInfo.getStore_id());
                    mContext.startActivity(intent);
                }
            });
            cb_settle_accounts_message.setChecked(goods.isSelected());
            // A CheckBox flips its checked state before onClick runs, so isChecked() in the
            // callbacks is the state the user just chose. The cart id is sent to
            // selectProductInfo. On success the goods takes the box's state; on failure it takes
            // the opposite, which is the state before the click. In both cases the owner is told
            // with onClick("").
            cb_settle_accounts_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Goods g = (Goods) v.getTag();
                    showProgressDialog("加载中...");
                    LogUtils.e(g.getCart_proid());
                    MyHttpRequest.getInstance().selectProductInfo(mContext, g.getCart_proid(),
                            UserAuth.getInstance().getToken(),
                            new QGHttpHandler<ShopCartProduct>(mContext, false) {
                                @Override
                                public void onGetDataSuccess(ShopCartProduct data) {
                                    disMissDialog();
                                    goods.setIsSelected(cb_settle_accounts_message.isChecked());
                                    listener.onClick("");
                                }

                                @Override
                                public void onFailure(int statusCode, String message, String responseString,
                                                      Throwable throwable) {
                                    super.onFailure(statusCode, message, responseString, throwable);
                                    disMissDialog();
                                    // Negating the box's current state puts the model back to its
                                    // value from before the tap.
                                    goods.setIsSelected(!cb_settle_accounts_message.isChecked());
                                    listener.onClick("");

                                }
                            });
                }
            });

            //减法
            tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text was set from getShop_count, so it parses as an integer.
                    int count = Integer.parseInt(tv_number.getText().toString().trim());
                    // The minimum is 1: at a count of 1 no request is sent. At 3, the request asks
                    // for 2.
                    if (count > 1) {
                        --count;
                        // Effectively final copy, so the callback can show the count that was
                        // sent.
                        final int temCount = count;
                        Goods g = (Goods) v.getTag();
                        showProgressDialog("加载中...");
                        MyHttpRequest.getInstance().modificationProductInfo(mContext, g.getCart_proid(), "" + count,
                                UserAuth.getInstance().getToken(),
                                new QGHttpHandler<ShopCartProduct>(mContext, false) {
                                    @Override
                                    public void onGetDataSuccess(ShopCartProduct data) {
                                        disMissDialog();
                                        String proid = g.getCart_proid();
                                        // Only the displayed number is set here; the footer below
                                        // is recomputed from each goods' stored getShop_count and
                                        // selection state.
                                        tv_number.setText("" + temCount);
                                        int productCount = 0;//计算总件数
                                        double totalPrice = 0;//计算总钱数
                                        for (Goods product : listGoods) {
                                            if (product.isSelected()) {
                                                productCount += product.getShop_count();
                                                totalPrice += product.getSell_price() * product.getShop_count();
                                            }
                                        }
                                        viewHolder.tv_select_number.setText("已选择" + productCount + "件商品");
                                        viewHolder.tv_pay_money.setText("应付：¥ " + String.format("%.2f", totalPrice));
                                        // Passes the cart id with DECREASE_PRODUCT to the owner.
                                        // notifyDataSetChanged then runs getView again, which
                                        // rebuilds every goods row from the model.
                                        listener.onItemCheckedChangeListener(DECREASE_PRODUCT, proid);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String message, String responseString,
                                                          Throwable throwable) {
                                        super.onFailure(statusCode, message, responseString, throwable);
                                        disMissDialog();
                                    }
                                });
                    }
                }
            });

            //加法
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(tv_number.getText().toString().trim());
                    // Caps the quantity at 5. At a count of 5 only a toast is shown; at 4 the
                    // request asks for 5.
                    if (count >= 5) {//最多添加5件
                        ToastUtil.showToast("最多只能添加5件");
                    } else {
                        ++count;
                        final int temCount = count;
                        Goods g = (Goods) v.getTag();
                        showProgressDialog("加载中...");
                        MyHttpRequest.getInstance().modificationProductInfo(mContext, g.getCart_proid(), "" + count, UserAuth.getInstance().getToken(),
                                new QGHttpHandler<ShopCartProduct>(mContext, false) {
                                    @Override
                                    public void onGetDataSuccess(ShopCartProduct data) {
                                        disMissDialog();
                                        String proid = g.getCart_proid();
                                        tv_number.setText("" + temCount);

                                        int productCount = 0;//计算总件数
                                        double totalPrice = 0;//计算总钱数
                                        for (Goods product : listGoods) {
                                            if (product.isSelected()) {
                                                productCount += product.getShop_count();
                                                totalPrice += product.getSell_price() * product.getShop_count();
                                            }
                                        }
                                        viewHolder.tv_select_number.setText("已选择" + productCount + "件商品");
                                        viewHolder.tv_pay_money.setText("应付：¥ " + String.format("%.2f", totalPrice));

                                        // Passes the cart id with ADD_PRODUCT to the owner, then
                                        // rebinds the rows from the model.
                                        listener.onItemCheckedChangeListener(ADD_PRODUCT, proid);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                                        super.onFailure(statusCode, message, responseString, throwable);
                                        disMissDialog();
                                    }
                                });
                    }
                }
            });
            // This must come after setOnClickListener, because setting a click listener makes a
            // view clickable again. In edit mode only plus and minus are disabled; the goods
            // checkbox and detail tap still work.
            if (isEditMode) {
                LogUtils.e("不可点击了-------");
                tv_minus.setClickable(false);
                tv_add.setClickable(false);
            } else {
                tv_minus.setClickable(true);
                tv_add.setClickable(true);
            }
        }

        //判断每个checkcox是否全部被选中，如果都被选中那么大check就选中
        viewHolder.cb_settle_accounts_shop.setChecked(isAllSelect);
        // Sends every cart id of this shop, joined by commas, to selectProductInfo. On success
        // each goods takes the shop box's new state. On failure the goods are left as they were,
        // but the owner is still told so it can refresh.
        viewHolder.cb_settle_accounts_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交本店铺全部商品的选中状态
                String cartProids = getCartProids(listGoods);
                showProgressDialog("加载中...");
                MyHttpRequest.getInstance().selectProductInfo(mContext, cartProids,
                        UserAuth.getInstance().getToken(),
                        new QGHttpHandler<ShopCartProduct>(mContext, false) {
                            @Override
                            public void onGetDataSuccess(ShopCartProduct data) {
                                disMissDialog();
                                for (int i = 0; i < listGoods.size(); i++) {
                                    Goods goods = listGoods.get(i);
                                    goods.setIsSelected(viewHolder.cb_settle_accounts_shop.isChecked());
                                }
                                listener.onClick("");
                            }

                            @Override
                            public void onFailure(int statusCode, String message, String responseString,
                                                  Throwable throwable) {
                                super.onFailure(statusCode, message, responseString, throwable);
                                disMissDialog();
                                listener.onClick("");
                            }
                        });
            }
        });
        // An empty listener, so checking the box in code or by tap triggers no extra work; the
        // request is driven only by the click listener above.
        viewHolder.cb_settle_accounts_shop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Footer totals come from the loop at the top of this method, over this shop's goods only.
        viewHolder.tv_select_number.setText("已选择" + productCount + "件商品");
        viewHolder.tv_pay_money.setText("应付：¥ " + String.format("%.2f", totalPrice));

        return convertView;
    }

    //获取购物记录id
    private StringBuffer deletedProductIds;

    /**
     * Joins the cart ids with commas. For example, ids 7 and 9 give "7,9". An empty list gives an
     * empty string.
     */
    private String getCartProids(List<Goods> list) {
        // The field is replaced on every call, so ids from an earlier shop never carry over.
        deletedProductIds = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            deletedProductIds.append(list.get(i).getCart_proid() + ",");
        }
        if (deletedProductIds.length() > 0) {
            // Drops the comma appended after the last id.
            deletedProductIds = new StringBuffer(deletedProductIds.substring(0, deletedProductIds.length() - 1));
        }
        return deletedProductIds.toString();
    }

    /**
     * Views of one shop row, found once on inflation and kept as the row's tag.
     */
    static class ViewHolder {
        public RelativeLayout rl_shop_name_head;
        public CheckBox cb_settle_accounts_shop;
        public TextView tv_shop_name;
        public ImageView iv_access_shop;
        public LinearLayout groupLayout;
        public RelativeLayout rl_shopcart_foot;
        public TextView tv_select_number;
        public TextView tv_pay_money;
        public FrameLayout fl_right_access_shop;
    }

    //改变模式
    public void setEditMode(boolean isEditMode) {
        // Rebinding applies the new mode, since getView sets the plus and minus clickability from
        // isEditMode.
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * 点击回调
     */
    public interface ShopCartProductListItemListener {
        void onClick(String s);

        void onItemCheckedChangeListener(int flag, String id);
    }

    /**
     * The single dialog shared by every request this adapter sends.
     */
    private Dialog myCustomProgressDialog;
    private int temTotal;
    private double temTotalPrice;

    /**
     * Any dialog still showing is dismissed first, so only one is on screen and referenced. The
     * content view is set after show(), because AlertDialog installs its own layout when first
     * shown and would replace a view set earlier.
     */
    public void showProgressDialog(String msg) {
        if (myCustomProgressDialog != null && myCustomProgressDialog.isShowing()) {
            myCustomProgressDialog.dismiss();
            myCustomProgressDialog = null;
        }
        myCustomProgressDialog = new AlertDialog.Builder(mContext).create();
        myCustomProgressDialog.setCanceledOnTouchOutside(false);
        myCustomProgressDialog.show();
        View view = View.inflate(mContext, R.layout.fdsk_view_progressdialog, null);
        TextView tv_progress_name = (TextView) view.findViewById(R.id.tv_progress_name);
        tv_progress_name.setText(msg);
        myCustomProgressDialog.setContentView(view);
    }

    /**
     * Any exception from dismissing is printed and swallowed, so the callbacks that call this
     * still go on to update the model and notify the listener.
     */
    public void disMissDialog() {
        try {
            if (myCustomProgressDialog != null && myCustomProgressDialog.isShowing()) {
                myCustomProgressDialog.dismiss();
                myCustomProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class itemViewHolder {
        public RelativeLayout rl_shop_name_head;
        public CheckBox cb_settle_accounts_shop;
        public TextView tv_shop_name;
        public ImageView iv_access_shop;
        public LinearLayout groupLayout;
        public RelativeLayout rl_shopcart_foot;
        public TextView tv_select_number;
        public TextView tv_pay_money;
        public FrameLayout fl_right_access_shop;
    }
}
