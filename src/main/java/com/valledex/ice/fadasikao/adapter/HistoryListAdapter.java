/*
 * Lists history records with a title line and a second line whose content depends on the title
 * passed to the three-argument constructor. For the practice-history title, the second line joins
 * the formatted creation date with a completion label; for any other title it shows the raw
 * create_time string. The one-argument constructor starts with an empty list and a null title, so
 * after setData the raw create_time branch is used.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.bean.QuestionHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionHistory.Content.Data.List> list;
    private String title;

    public HistoryListAdapter(Context context, List<QuestionHistory.Content.Data.List> list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    public HistoryListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Replaces the backing list and redraws; the list is held by reference, not copied.
     */
    public void setData(List<QuestionHistory.Content.Data.List> list){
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
            convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_history_listview, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.history_item_text1);
            viewHolder.time = (TextView) convertView.findViewById(R.id.history_item_text2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QuestionHistory.Content.Data.List result = list.get(position);
        viewHolder.title.setText(result.getTitle());
        if ("练习历史".equals(title)) {
            String is_value = "";
            // Only the exact value "否" gives the unfinished label; any other value, including
            // null, gives the finished one.
            if ("否".equals(list.get(position).getIs_value())) {
                is_value = "未完成";
            } else {
                is_value = "完成";
            }
                // create_time is in seconds
                long time = Long.parseLong(list.get(position).getCreate_time())*1000;
                // Formats the millisecond value in the device's default time zone; a create_time
                // of "1500000000" becomes 1500000000000 ms. A non-numeric create_time makes
                // Long.parseLong throw.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                String ctime = formatter.format(time);

            viewHolder.time.setText(ctime+"           " + is_value);
        } else {
            viewHolder.time.setText(list.get(position).getCreate_time());
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
    }
}
