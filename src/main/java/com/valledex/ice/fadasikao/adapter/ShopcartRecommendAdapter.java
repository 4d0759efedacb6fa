/*
 * Binds recommendation items into a grid, one cell per item, using the search grid cell layout
 * with its market label hidden. Each bind loads the item's picture through the app's shared
 * Picasso instance, which shows the same image while loading and on error, then shows the item's
 * title and sell price.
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
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.ShopcartRecommend;

import java.util.List;

/**
 * 购物车"猜你喜欢"网格
 */
public class ShopcartRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<ShopcartRecommend> list;

    public ShopcartRecommendAdapter(Context context, List<ShopcartRecommend> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given list itself and redraws; passing null empties the grid, since getCount then
     * returns 0.
     */
    public void uploadData(List<ShopcartRecommend> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_search_gridview, null);
            // Hidden only when the cell is first inflated; recycled cells stay hidden because
            // nothing here shows the label again.
            convertView.findViewById(R.id.tvmarket_searchgv).setVisibility(View.GONE);
        }
        ShopcartRecommend item = list.get(position);
        // The price has two decimals, so a sell price of 12.5 reads ¥ 12.50; String.format uses
        // the default locale.
        BaseApplication.getPicasso().load(item.getPic_path()).placeholder(R.mipmap.fdsk_search_bg).error(R.mipmap.fdsk_search_bg)
                .into((ImageView) convertView.findViewById(R.id.iv_searchgv));
        ((TextView) convertView.findViewById(R.id.tv_searchgv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tvprice_searchgv)).setText("¥ " + String.format("%.2f", item.getSell_price()));
        return convertView;
    }
}
