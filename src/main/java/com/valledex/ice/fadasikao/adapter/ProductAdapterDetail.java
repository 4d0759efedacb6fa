/*
 * Binds the goods of an order detail to list rows showing image, title, SKU code, price,
 * specification and quantity. Row views are looked up once when a row is inflated and cached in a
 * ViewHolder3 tag, and reused rows take them from the tag. getCount, getItem and getView all index
 * the list given to the constructor, which is kept as passed.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.OrderDetail;

import java.util.List;

public class ProductAdapterDetail extends BaseAdapter {
    private List<OrderDetail.Groods> groods;
    private Context context;

    public ProductAdapterDetail(List<OrderDetail.Groods> groods, Context context) {
        this.groods = groods;
        this.context = context;
    }

    @Override
    public int getCount() {
        return groods.size();
    }

    @Override
    public Object getItem(int position) {
        return groods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fdsk_indent_item_order_detail, null);
            viewHolder = new ViewHolder3();
            viewHolder.iv_commodity_iamge = (ImageView) convertView.findViewById(R.id.iv_commodity_iamge);
            viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.tv_commodity_number = (TextView) convertView.findViewById(R.id.tv_commodity_number);
            viewHolder.tv_commodity_money = (TextView) convertView.findViewById(R.id.tv_commodity_money);
            viewHolder.tv_product_number = (TextView) convertView.findViewById(R.id.tv_product_number);
            viewHolder.tv_commodity_color = (TextView) convertView.findViewById(R.id.tv_commodity_color);
            viewHolder.tv_commodity_size = (TextView) convertView.findViewById(R.id.tv_commodity_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder3) convertView.getTag();
        }
        OrderDetail.Groods product = groods.get(position);
        // A default head image is shown while loading and again if the image path fails to load.
        BaseApplication.getPicasso().load(product.getImg_path()).placeholder(R.mipmap.fdsk_ic_default_head).error(R.mipmap.fdsk_ic_default_head).into(viewHolder.iv_commodity_iamge);
        viewHolder.tv_detail.setText(product.getTitle());
        // The code line shows the product's SKU code after a fixed label.
        viewHolder.tv_commodity_number.setText("编号：" + product.getSku_code());
        // Double.parseDouble reads the price string and "%.2f" rounds it, so "19.999" shows as "¥
        // 20.00"; a null or non-numeric price throws.
        viewHolder.tv_commodity_money.setText("¥ " + String.format("%.2f", Double.parseDouble(product.getPrice())));
        // The specification text goes into the size field.
        viewHolder.tv_commodity_size .setText("规格："+product.getSpecifications());
        // Quantity is prefixed with a multiplication sign and followed by a unit, so amount 2
        // shows "×2件".
        viewHolder.tv_product_number.setText("×" + product.getAmount()+"件");
        return convertView;
    }

    private class ViewHolder3 {
        public ImageView iv_commodity_iamge;
        public TextView tv_detail;
        public TextView tv_commodity_number;
        public TextView tv_commodity_money;
        public TextView tv_commodity_size;
        public TextView tv_commodity_color;
        public TextView tv_product_number;
    }
}
