/*
 * Fills a grid of numbered answer-sheet buttons, one per entry of list, where each entry is a
 * string flag that picks the button's background. getView inflates or reuses a cell, styles and
 * labels it, and attaches a click listener that opens ExaminationActivity at that question. The
 * listener passes along the history_id and examtype given to the four-argument constructor.
 * getCount reads list, so only that constructor gives a non-empty grid; the titles constructor
 * keeps the empty initial list.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valledex.ice.fadasikao.Activity.ExaminationActivity;
import com.valledex.ice.fadasikao.R;

import java.util.ArrayList;

public class ExamGridAdapter extends BaseAdapter {
    private Context context;
    private String examtype,history_id;
    private String[] titles;
    private ArrayList<String> list = new ArrayList<>();
    public ExamGridAdapter(Context context, ArrayList<String> list, String history_id, String examtype) {
        this.context = context;
        this.list = list;
        this.history_id = history_id;
        this.examtype = examtype;
    }

    public ExamGridAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_examsubmit_griditem, null);
        }
        String is_right = list.get(position);
        Button button = (Button) convertView.findViewById(R.id.examsubmit_griditem_text);
        // Only "0" and "1" set a background; any other flag leaves whatever background the reused
        // cell already had.
        switch (is_right){
            case "0":
                button.setBackground(context.getResources().getDrawable(R.drawable.fdsk_examsubmit_gridbtn));
                break;
            case "1":
                button.setBackground(context.getResources().getDrawable(R.drawable.fdsk_examsubmit_gridbtn2));
                break;
        }
        button.setTextColor(context.getResources().getColor(R.color.totalTitle));
        // Labels are one-based, so position 0 shows "1".
        button.setText(position+1+"");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ExaminationActivity.class);
                intent.putExtra("history_id",history_id);
                intent.putExtra("examtype",examtype);
                intent.putExtra("type","答题卡");
                // question_id is the zero-based position, one less than the label: the cell
                // showing "3" sends "2".
                intent.putExtra("question_id",position+"");
                intent.putExtra("is_error","0");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
