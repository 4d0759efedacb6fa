/*
 * Lists cart contents grouped by store, one row per CartInfo: a store header, and under it one
 * inflated sub-row per Goods item. resetData replaces the contents and refreshes the list. Tapping
 * the header opens MyStoreActivity with the store id. Tapping a goods sub-row opens
 * ProductDetailsActivity with that item's sku, its skn and the store id.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.MyStoreActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.RelayoutViewTool;
import com.valledex.ice.fadasikao.bean.ConfirmOrder;
import com.valledex.ice.fadasikao.bean.Goods;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * resetData clears and refills this list in place, so a list passed to the constructor is
     * changed by it.
     */
    private List<ConfirmOrder.CartInfo> listCarInfo;

    public ConfirmOrderAdapter(Context mContext, List<ConfirmOrder.CartInfo> listCarInfo) {
        this.mContext = mContext;
        this.listCarInfo = listCarInfo;
    }

    public void resetData(List<ConfirmOrder.CartInfo> listCar) {
        // The input is copied before listCarInfo is cleared. If the caller passes the very list
        // this adapter holds, clearing first would empty it and nothing would be re-added. A null
        // input leaves the adapter empty.
        List<ConfirmOrder.CartInfo> newData = listCar == null ? null : new ArrayList<>(listCar);
        if (listCarInfo == null) {
            listCarInfo = new ArrayList<>();
        } else {
            listCarInfo.clear();
        }
        if (newData != null) {
            listCarInfo.addAll(newData);
        }
        notifyDataSetChanged();
    }


    /**
     * Requires listCarInfo to be non-null; only resetData replaces a null list with an empty one.
     */
    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.e("重新调用了---position-" + position);
        final ConfirmOrder.CartInfo cartInfo = listCarInfo.get(position);
        ViewHolder holder;

        // convertView is ignored and a new row is inflated each time: goods sub-rows are appended
        // to groupLayout, so reusing a row would stack the new goods under the old ones.
        holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.fdsk_shopcart_confirm_order_lv_item, parent, false);
        RelayoutViewTool.relayoutViewWithScale(convertView, 1);
        holder.rl_shop_name_head = (RelativeLayout) convertView.findViewById(R.id.rl_shop_name_head);
        holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
        holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.groupLayout);
        convertView.setTag(holder);
        //店铺名称布局
        if (TextUtils.isEmpty(cartInfo.getShop_name())) {
            holder.tv_shop_name.setText("政法司考");
        } else {
            holder.tv_shop_name.setText(cartInfo.getShop_name());
        }
        holder.rl_shop_name_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyStoreActivity.class);
                intent.putExtra("storeid", cartInfo.getStore_id());
                mContext.startActivity(intent);
            }
        });
        //商品信息布局
        final List<Goods> listGoods = cartInfo.getGoods();
        // Adds one sub-row per goods item, in list order; a null goods list would throw here.
        for (int j = 0; j < listGoods.size(); j++) {
            final Goods goods = listGoods.get(j);
            LinearLayout goodslayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.fdsk_shopcart_confirm_order_lv_ll_item, null);
            RelayoutViewTool.relayoutViewWithScale(goodslayout, 1);
            RelativeLayout rl_order_item_container = (RelativeLayout) goodslayout.findViewById(R.id.rl_order_item_container);
            ImageView iv_commodity_iamge = (ImageView) goodslayout.findViewById(R.id.iv_commodity_iamge);
            TextView tv_commodity_money = (TextView) goodslayout.findViewById(R.id.tv_commodity_money);
            TextView tv_number = (TextView) goodslayout.findViewById(R.id.tv_number);
            TextView tv_detail = (TextView) goodslayout.findViewById(R.id.tv_detail);
            tv_detail.setText(goods.getTitle());
            Picasso.with(mContext)
                    .load(goods.getPic_path())
                    .placeholder(R.mipmap.fdsk_defult_image_logo)
                    .error(R.mipmap.fdsk_defult_image_logo)
                    .into(iv_commodity_iamge);
            tv_number.setText("X" + goods.getShop_count());
            // sell_price is a numeric string shown with two decimals; for example "12.5" gives "¥
            // 12.50". String.format uses the default locale, so the separator may be a comma, and
            // a non-numeric price throws NumberFormatException.
            tv_commodity_money.setText("¥ " + String.format("%.2f", Double.valueOf(goods.getSell_price())));
            holder.groupLayout.addView(goodslayout);

            // Each sub-row's listener captures its own goods and the row's cartInfo, so a tap
            // opens the matching product.
            rl_order_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    // The sku is turned into a string by concatenation, while the skn is passed as
                    // returned.
                    intent.putExtra("sku", "" + goods.getSku_id());
                    intent.putExtra("skn", goods.getSkn_id());
                    intent.putExtra("storeid", cartInfo.getStore_id());
                    mContext.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    private String getCartProids(ConfirmOrder.CartInfo cartInfo) {

        return null;
    }

    /**
     * Holds the store-row views; it is stored as the row's tag, but a new one is built on every
     * getView.
     */
    class ViewHolder {
        public LinearLayout groupLayout;
        public RelativeLayout rl_shop_name_head;
        public TextView tv_shop_name;
    }
}
