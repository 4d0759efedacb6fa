/*
 * Binds the products of one child order to list rows showing an image, title, a code line, price,
 * specification and quantity. Each row's child views are found once and kept in a ViewHolder3 set
 * as the row's tag. A reused row reads them back from the tag before the product at that position
 * is written in. The list passed to the constructor is read on every call, so it must be non-null.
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
import com.valledex.ice.fadasikao.bean.Indent;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
        private Context context;
        private List<Indent.Content.Data.List.Child_order.Product> productlist;

        public ProductAdapter(List<Indent.Content.Data.List.Child_order.Product> productlist, Context context) {
            this.productlist = productlist;
            this.context = context;
        }

        @Override
        public int getCount() {
            return productlist.size();
        }

        @Override
        public Object getItem(int position) {
            return productlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder3 viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.fdsk_indent_itemitemitem, null);
                viewHolder = new ViewHolder3();
                viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_commodity_iamge);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_no = (TextView) convertView.findViewById(R.id.tv_no_initems);
                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_commodity_money);
                viewHolder.tv_color = (TextView) convertView.findViewById(R.id.tv_commodity_color);
                viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_indent_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder3) convertView.getTag();
            }
            Indent.Content.Data.List.Child_order.Product product = productlist.get(position);
            // The same icon serves as placeholder and error image, so a row shows it until the
            // product image loads, or keeps it if loading fails.
            BaseApplication.getPicasso().load(product.getImg_path()).placeholder(R.mipmap.fdsk_icon).error(R.mipmap.fdsk_icon).into(viewHolder.iv_icon);
            viewHolder.tv_title.setText(product.getTitle());
            viewHolder.tv_no.setText("编号：" + "xxx");
            // The price is a string formatted to two decimals, so "8" shows as "¥ 8.00"; a
            // non-numeric value makes Double.valueOf throw.
            viewHolder.tv_price.setText("¥ " + String.format("%.2f", Double.valueOf(product.getPrice())));
            viewHolder.tv_color.setText("规格:" + product.getSpecifications());
            // Quantity shows as a multiplication sign, the amount and a unit, so an amount of 3
            // gives "×3件".
            viewHolder.tv_count.setText("×" + product.getAmount()+"件");
                return convertView;
        }
        private class ViewHolder3 {
            ImageView iv_icon;
            TextView tv_title;
            TextView tv_no;
            TextView tv_price;
            TextView tv_color;
            TextView tv_count;
        }
}
