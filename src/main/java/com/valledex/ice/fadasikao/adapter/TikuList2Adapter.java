/*
 * Feeds a ListView with one row per ListDTO, showing its content text. A row is drawn expanded
 * when its flag in tag is 1 and its DTO has a sublist: it gets a highlight color, a different
 * arrow image and one child row per sublist entry. updateSingleRow sets a row's flag, and the
 * change shows when getView next runs for that position. Tapping a child row opens
 * ExaminationActivity for the matching knowledge id.
 */
package com.valledex.ice.fadasikao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.ExaminationActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.bean.ListDTO;

import java.util.ArrayList;

public class TikuList2Adapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ListDTO> list;
    private LayoutInflater inflater;
    /**
     * Held per instance, so each adapter keeps its own expanded state.
     */
    private int[] tag;

    /**
     * tag gets one slot per item present at construction, all starting at 0 (collapsed), so
     * positions given to updateSingleRow must stay below that size.
     */
    public TikuList2Adapter(Context mContext, ArrayList<ListDTO> list) {
        this.mContext = mContext;
        this.list = list;
        tag=new int[list.size()];
        for (int i=0;i<list.size();i++) {
            tag[i]=0;
        }
        inflater=LayoutInflater.from(mContext);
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

    View[] view = null;
    /**
     * A fresh row is inflated on every call and convertView is not reused, so expanded children
     * are rebuilt from scratch and none carry over from another position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ListDTO dto=list.get(position);
        System.out.println("item position-----------"+position);

        View convertView2 = null;
        convertView2 = inflater.inflate(R.layout.fdsk_list2_adapter, null);
        TextView nameTV=(TextView) convertView2.findViewById(R.id.nameTV);
        ImageView list_image= (ImageView) convertView2.findViewById(R.id.list_image);
        LinearLayout list2_adapter_layout= (LinearLayout) convertView2.findViewById(R.id.list2_adapter_layout);
        LinearLayout layout= (LinearLayout) convertView2.findViewById(R.id.layout);
        nameTV.setText(dto.getContent());
        // Both conditions must hold: a row flagged open but with a null sublist is drawn
        // collapsed, and a sublist shows only while the flag is exactly 1.
        if (dto.getLists()!=null && tag[position]==1) {
                list2_adapter_layout.setBackgroundColor(Color.parseColor("#FFC0C0"));
                list_image.setBackground(mContext.getResources().getDrawable(R.mipmap.fdsk_lianyilian_sanjiao1));

            System.out.println("getLists().size()---"+dto.getLists().size());
            for (int i=0;i<dto.getLists().size();i++) {

                view=new View[dto.getLists().size()];
                view[i]=inflater.inflate(R.layout.fdsk_list2_inflate,null);
                TextView tv= (TextView) view[i].findViewById(R.id.tv);
                tv.setText(dto.getLists().get(i));
                // index is copied into a final local so the listener captures this iteration's
                // value. Child i takes its text from getLists().get(i) and sends
                // getList_id().get(i), so the two lists are paired by position; for example, the
                // third child sends the third id.
                final int index = i;
                view[i].setId(index);
                System.out.println("i------");
                view[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, ExaminationActivity.class);
                        intent.putExtra("knowledge_id", list.get(position).getList_id().get(index));
                        intent.putExtra("type","答题模式");
                        intent.putExtra("examtype","1");
                        intent.putExtra("is_free",list.get(position).getIs_free());
                        mContext.startActivity(intent);
                    }
                });
                System.out.println("--=====---java");
                layout.addView(view[i]);
            }
        }

        return convertView2;
    }



    private class ViewHolder {
        private TextView nameTV;
        private TextView image;
        private LinearLayout layout;

    }

    /**
     * Only records the state, and listView is not read. Any value other than 1 is treated as
     * collapsed by getView.
     */
    public void updateSingleRow(ListView listView, int id,int isOpen) {
        tag[id] = isOpen;
    }
}
