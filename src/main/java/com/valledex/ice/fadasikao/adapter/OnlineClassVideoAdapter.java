/*
 * Binds a list of online class video items to grid cells that show a cover image, a title, a sale
 * price and a market price. Each cell is built once with its views cached in a ViewHolder tag,
 * then rebound each time it is reused. The one-argument constructor starts empty, so the grid
 * shows nothing until setData supplies items and triggers a redraw.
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
import com.valledex.ice.fadasikao.bean.OnlineClassVideo;

import java.util.ArrayList;
import java.util.List;

public class OnlineClassVideoAdapter extends BaseAdapter {
    private Context context;
    private List<OnlineClassVideo.Items> items;

    public OnlineClassVideoAdapter(Context context, List<OnlineClassVideo.Items> items) {
        this.context = context;
        this.items = items;
    }
    public OnlineClassVideoAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }
    public void setData(List<OnlineClassVideo.Items> items){
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
        OnlineClassVideo.Items itemsDetail = items.get(position);
        // Picasso shows the same fallback image while the cover loads and when loading fails.
        BaseApplication.getPicasso().load(itemsDetail.getPic_path()).placeholder(R.mipmap.fdsk_search_bg).error(R.mipmap.fdsk_search_bg).into(viewHolder.imageView);
        viewHolder.textView.setText(itemsDetail.getTitle());
        // Prices arrive as strings and are shown with two decimals, so "12.5" becomes "¥ 12.50". A
        // string that is not a number makes Double.valueOf throw, and a null one throws as well.
        viewHolder.price.setText("¥ " + String.format("%.2f", Double.valueOf(itemsDetail.getSales())));
        viewHolder.marketTextview.setMarket("¥ " + String.format("%.2f", Double.valueOf(itemsDetail.getMarket())));
        return convertView;
    }

    /**
     * Caches the four child views so reused cells skip findViewById.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView price;
        MarketTextview marketTextview;
    }
}
