/*
 * Fills grid cells with StoreAddProduct items, each cell showing a name, an image loaded through
 * the app's shared Picasso instance, and a checkbox. The mode value cang decides the checkbox:
 * with 0 only position 0 is checked, and with 1 the items whose id is in checkedIds are checked
 * and clicks go to the supplied listener. With any other value the checkbox is left as inflated or
 * recycled. setData replaces the list reference and rebinds.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.StoreAddProduct;

import java.util.ArrayList;
import java.util.List;

public class StoreGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; a null list would make getCount throw.
     */
    private List<StoreAddProduct.Content.Data.Items> itemses;
    /**
     * Checkbox mode, 0 unless a constructor sets it.
     */
    private int cang = 0;
    private View.OnClickListener onClickListener;
    private List<String> checkedIds;

    public StoreGvAdapter(Context context) {
        this.context = context;
        itemses = new ArrayList<>();
    }
    public StoreGvAdapter(Context context,int cang,View.OnClickListener onClickListener){
        this.context=context;
        this.cang = cang;
        this.onClickListener = onClickListener;
        itemses = new ArrayList<>();
    }
    public StoreGvAdapter(Context context,
                          List<StoreAddProduct.Content.Data.Items> itemses,
                          int cang,View.OnClickListener onClickListener){
        this.context=context;
        this.itemses=itemses;
        this.cang = cang;
        this.onClickListener = onClickListener;
    }
    public void setData(List<StoreAddProduct.Content.Data.Items> itemses) {
        this.itemses = itemses;
        notifyDataSetChanged();
    }

    /**
     * Does not rebind: visible cells show the new ids only after notifyDataSetChanged or setData.
     */
    public void setCheckedIds(List<String> checkedIds) {
        this.checkedIds = checkedIds;
    }

    @Override
    public int getCount() {
        return itemses.size();
    }

    @Override
    public Object getItem(int position) {
        return itemses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.fdsk_proclma_item,null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_procllmaitem);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_procllmaitem);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_procllmaitem);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final StoreAddProduct.Content.Data.Items items = itemses.get(position);
        viewHolder.textView.setText(items.getName());
        if (!TextUtils.isEmpty(items.getPic())) {
            BaseApplication.getPicasso().load(items.getPic())
                    .placeholder(R.mipmap.fdsk_icon).error(R.mipmap.fdsk_icon)
                    .into(viewHolder.imageView);
        }
        // The checked state is set on every bind, so a recycled row shows only its own item's
        // state: the first item when cang is 0, the ids in checkedIds when cang is 1.
        if (cang == 0 ){
            viewHolder.checkBox.setChecked(position == 0);
        }
        if (cang == 1){
            // The position is put in the tag so the single shared listener can tell which cell was
            // tapped. The listener is attached only in mode 1.
            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkBox.setChecked(checkedIds != null && checkedIds.contains(items.getId()));
            viewHolder.checkBox.setTag(position);
            viewHolder.checkBox.setOnClickListener(onClickListener);
        }
        return convertView;
    }
    /**
     * The cell's views, found once on inflation and stored as its tag.
     */
    class ViewHolder{
        CheckBox checkBox;
        ImageView imageView;
        TextView textView;
    }
}
