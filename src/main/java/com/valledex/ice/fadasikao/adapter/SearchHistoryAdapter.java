/*
 * Lists saved search words, each row showing the word and a delete control. A tap on delete asks
 * the SearchWord singleton to remove that word and then redraws this list from searchWord. The row
 * goes away only if that removal changes the list this adapter holds.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.search.SearchWord;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> searchWord;

    public SearchHistoryAdapter(Context context, List<String> searchWord) {
        this.context = context;
        this.searchWord = searchWord;
    }

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return searchWord.size();
    }

    @Override
    public Object getItem(int position) {
        return searchWord.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            View view = View.inflate(context, R.layout.fdsk_search_historyword, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_data = (TextView) view.findViewById(R.id.tv_searchword_data);
            viewHolder.tv_delect = (TextView) view.findViewById(R.id.tv_searchword_delect);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The word is captured as final for the listener. The listener is set again on each bind,
        // so a reused row deletes the word it now shows, not the one it showed before.
        final String data = searchWord.get(position);
        viewHolder.tv_data.setText(data);
        viewHolder.tv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchWord.getInstance().delectWord(data);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_data;
        TextView tv_delect;
    }
}
