/*
 * Shows the sections of one subject as rows that expand and collapse on tap. Each row carries its
 * knowledge-point names, the matching ids and the is_free flag. load() parses the section JSON
 * from the intent into dtos and reports EMPTY or SUCCEED, or ERROR when no section was passed.
 * getChidView hands dtos to TikuList2Adapter and builds a flag array of the same length, which the
 * click handler toggles. initList and initData build fixed sample rows instead.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.TikuList2Adapter;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.LianyiLianKnowledge;
import com.valledex.ice.fadasikao.bean.ListDTO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 练一练二级界面
* 二级列表
* */
public class LianYiLianActivity2 extends LoadingBaseActivity {
    private View view;
    private static final String TAG = "AndroidTestActivity";
    private ListView mListView; //可扩展ListView
    private TikuList2Adapter adapter;
    /**
     * One flag per row, 0 collapsed and 1 expanded, held by each instance of this screen.
     */
    private int[] tag;
    private ArrayList<String> list1 = new ArrayList<String>();
    private ArrayList<String> list2 = new ArrayList<String>();
    private ArrayList<String> list3 = new ArrayList<String>();
    /**
     * Filled by load and given by reference to the adapter in getChidView, so the adapter's rows
     * are these objects.
     */
    private ArrayList<ListDTO> dtos = new ArrayList<ListDTO>();
    private Button button;
    private Button button2;
    private String is_free;

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_lianyilian2, null);
        mListView = (ListView) view.findViewById(R.id.lianyilian2list);
        adapter = new TikuList2Adapter(this, dtos);
        // One flag per entry in dtos at this moment. The click handler indexes it by row position,
        // so the two must stay the same length.
        tag = new int[dtos.size()];
        for (int i = 0; i < dtos.size(); i++) {
            //初始化 tag 每个元素值为 0
            tag[i] = 0;
        }
        mListView.setAdapter(adapter);
        // Each tap flips the row's flag. For example, row 2 at 0 becomes 1 and is redrawn expanded
        // with updateSingleRow(..., 1), and a second tap sets it back to 0.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                //position 行中没有被展开
                if (tag[position] == 0) {
                    //将状态置为 1 表示展开
                    tag[position] = 1;
                    //刷新单行信息
                    adapter.updateSingleRow(mListView, position, 1);
                }
                //position 行中被展开
                else {
                    //将状态置为 0 表示关闭
                    tag[position] = 0;
                    //刷新单行信息
                    adapter.updateSingleRow(mListView, position, 0);
                }
                // After the single-row update, the whole adapter is also told to redraw its
                // visible rows.
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Fills three fixed lists of sizes 1, 2 and 3 with the same title, for use by initData.
     */
    private void initList() {
        list1.add("刑法的基础知识与运用");
        list2.add("刑法的基础知识与运用");
        list2.add("刑法的基础知识与运用");
        list3.add("刑法的基础知识与运用");
        list3.add("刑法的基础知识与运用");
        list3.add("刑法的基础知识与运用");
    }

    /**
     * Creates five rows with ids 0 to 4 titled "刑法第1章" to "刑法第5章"; only the first three get lists,
     * so initList must run first.
     */
    private void initData() {
        for (int i = 0; i < 5; i++) {
            ListDTO dto = new ListDTO();
            dto.setId(i);
            dto.setContent("刑法第" + (i + 1) + "章");
            dtos.add(dto);
        }
        dtos.get(0).setLists(list1);
        dtos.get(1).setLists(list2);
        dtos.get(2).setLists(list3);
    }

    @Override
    protected void load() {
        //获取传过来的数据
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String section = intent.getStringExtra("section");
        is_free = intent.getStringExtra("is_free");
        // The title changes only when the caller passed a name.
        if (name != null) {
            setTitle(name);
        }
        if (section != null) {
            try {
                // section is a JSON array in which each element has a "name" and a "knowledge"
                // array of objects with "id" and "name".
                JSONArray jsonArray = new JSONArray(section);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ListDTO dto = new ListDTO();
                    // The id is the element's index. This works only because dtos starts empty
                    // here, so dtos.get(i) below is the row just added.
                    dto.setId(i);
                    dto.setContent(jsonObject.getString("name"));
                    dtos.add(dto);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("knowledge");
                    ArrayList<String> list_name = new ArrayList<String>();
                    new ArrayList<String>();
                    ArrayList<String> list_id = new ArrayList<String>();
                    LianyiLianKnowledge knowledge = new LianyiLianKnowledge();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                        knowledge.setId(jsonObject1.getString("id"));
                        knowledge.setName(jsonObject1.getString("name"));
                        // Ids and names are appended in the same order, so index j pairs an id
                        // with its name.
                        list_id.add(jsonObject1.getString("id"));
                        list_name.add(jsonObject1.getString("name"));
                    }
                    dtos.get(i).setLists(list_name);
                    dtos.get(i).setList_id(list_id);
                    // Every row carries the same is_free value received from the previous screen.
                    dtos.get(i).setIs_free(is_free);
                }
            } catch (JSONException e) {
                // A malformed element ends parsing; rows already added stay, and the row being
                // parsed may be left without its lists.
                e.printStackTrace();
            }
            // An empty section array gives the EMPTY state with a tip.
            if (dtos.size() == 0) {
                contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "试题为空！");
            } else {
                contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
            }
        } else {
            // No section extra means nothing to show, so the ERROR state appears without any
            // parsing.
            contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 友盟的的统计页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same tracking name as LianYiLianActivity.
        MobclickAgent.onPageStart("myEarnings");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myEarnings");
        MobclickAgent.onPause(this);
    }
}
