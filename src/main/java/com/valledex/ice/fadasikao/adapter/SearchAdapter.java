/*
 * Binds search results to grid cells with a cover image, title, sale price and market price, using
 * the same cell layout and view IDs as OnlineClassVideoAdapter. Cell views are cached in a
 * ViewHolder tag on first inflation and reused afterwards. setData replaces the results wholesale
 * and triggers the redraw; the one-argument constructor starts from an empty list, so the grid
 * stays empty until then.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.MarketTextview;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<SearchResult.Content.Result> list;

    public SearchAdapter(Context context, List<SearchResult.Content.Result> list) {
        this.context = context;
        this.list = list;
    }
    public SearchAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    /**
     * The new list is kept by reference and becomes the source for every later getCount and
     * getView call.
     */
    public void setData(List<SearchResult.Content.Result> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_search_gridview, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_searchgv);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_searchgv);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tvprice_searchgv);
            viewHolder.marketTextview = (MarketTextview) convertView.findViewById(R.id.tvmarket_searchgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchResult.Content.Result result = list.get(position);
        // The image is loaded on every bind, reused cells included, so the picture from an earlier
        // result is replaced; the search background shows while loading and on failure.
        BaseApplication.getPicasso().load(result.getPic_path()).placeholder(R.mipmap.fdsk_search_bg).error(R.mipmap.fdsk_search_bg).into(viewHolder.imageView);
        viewHolder.textView.setText(result.getTitle());
        // Both prices are strings rendered with two decimals, so "7" gives "¥ 7.00"; non-numeric
        // text makes Double.valueOf throw.
        viewHolder.price.setText("¥ " + String.format("%.2f", Double.valueOf(result.getSales())));
        viewHolder.marketTextview.setMarket("¥ " + String.format("%.2f", Double.valueOf(result.getMarket())));
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView price;
        MarketTextview marketTextview;
    }
}
