/*
 * Shows the answer options of one question as rows, each with a lettered badge and the option
 * text, and marks chosen options through a parallel list of Boolean flags. getCount and getView
 * read list_select and tag at the same index, so the two lists must be the same length.
 * list_select is set only by the constructor that takes it. The caller changes the selection by
 * passing new flags to updateAdapter and then asking the list to redraw.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;

import java.util.ArrayList;

public class ExamSelectListViewAdapter extends BaseAdapter {
    private Context context;
    private String[] content;
    /**
     * One flag per option row; true draws that row's badge as selected.
     */
    private ArrayList<Boolean> tag;
    private ArrayList<String> list_select;
    public ExamSelectListViewAdapter(Context context, String[] content) {
        this.context = context;
        this.content = content;
    }
    public ExamSelectListViewAdapter(Context context, String[] content, ArrayList<Boolean> tag) {
        this.context = context;
        this.content = content;
        this.tag = tag;
    }

    public ExamSelectListViewAdapter(Context context,  ArrayList<String> list_select, ArrayList<Boolean> tag) {
        this.context = context;
        this.list_select = list_select;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return list_select.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_exam_select_listitem, null);
        }
        TextView slect_text = (TextView) convertView.findViewById(R.id.examselect_listviewitem_text);
        TextView button = (TextView) convertView.findViewById(R.id.examselect_listviewitem_button);
        // Positions 0 to 9 map to letters A to J; a position of 10 or more sets no letter, so a
        // reused row keeps the letter it showed before.
        switch (position){
            case 0:
                button.setText("A");
                break;
            case 1:
                button.setText("B");
                break;
            case 2:
                button.setText("C");
                break;
            case 3:
                button.setText("D");
                break;
            case 4:
                button.setText("E");
                break;
            case 5:
                button.setText("F");
                break;
            case 6:
                button.setText("G");
                break;
            case 7:
                button.setText("H");
                break;
            case 8:
                button.setText("I");
                break;
            case 9:
                button.setText("J");
                break;
        }
        // The base text colour is reset on every bind because a reused row may still carry the
        // selected colour from another position.
        button.setTextColor(context.getResources().getColor(R.color.topTextColor3));
        slect_text.setText(list_select.get(position));
        if (tag.get(position)){
           button.setBackground(context.getResources().getDrawable(R.drawable.fdsk_examsubmit_gridbtn_red));
            button.setTextColor(context.getResources().getColor(R.color.totalTitle));
        }else {
            button.setBackground(context.getResources().getDrawable(R.drawable.fdsk_examsubmit_gridbtn_white));
        }
        return convertView;
    }

    /**
     * Swaps the flags without calling notifyDataSetChanged, so rows show the new selection only
     * after the caller triggers a redraw.
     */
    public void updateAdapter(ArrayList<Boolean> tag){
        this.tag = tag;
    }
}
