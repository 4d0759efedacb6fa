/*
 * Shows one of three per-user question lists, chosen by the "title" intent extra ("我的笔记", "收藏题目"
 * or "错题本"). load() picks the endpoint that matches the title and sends the user token through
 * MyJsonRequset. It parses each element of the response's data array into a MyNoteList, appends it
 * to the shared list field, and then reports EMPTY, SUCCEED or ERROR to contentView. getChidView()
 * turns list into one row per entry, and tapping a row opens MyNoteActivity2 with that entry's
 * name, its question text and the same title.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.Earnings;
import com.valledex.ice.fadasikao.bean.MyNoteList;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNoteActivity extends LoadingBaseActivity {
    private View view;
    private TextView tv_left_balance;
    private TextView tv_left_usable_balance;
    private EditText et_money;
    private TextView tv_apply_draw_money;
    private String money;
    private Earnings mEarnings;
    private ListView zhentilistview;
    private SimpleAdapter listItemAdapter;
    private String title;
    /**
     * Shared by load(), which appends parsed entries, and getChidView(), whose rows and click
     * handler both index into it. Row i maps to list.get(i) because the rows are built in list
     * order.
     */
    private List<MyNoteList> list = new ArrayList<>();

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_zhentilist, null);
        zhentilistview = (ListView) view.findViewById(R.id.zhentilistview);
        // The adapter is backed by this local copy, so entries added to list after this method
        // runs are not shown by it. This method therefore needs list to be filled already when it
        // is called.
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Only each entry's name is displayed; it goes under the key "ItemTitle", which the
            // adapter binds to the lianyilian_testname view.
            map.put("ItemTitle", list.get(i).getName());
            listItem.add(map);
        }
        listItemAdapter = new SimpleAdapter(this, listItem, R.layout.fdsk_lianyilian_list1,
                new String[]{"ItemTitle"}, new int[]{R.id.lianyilian_testname});
        zhentilistview.setAdapter(listItemAdapter);
        zhentilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyNoteActivity.this, MyNoteActivity2.class);
                intent.putExtra("name", list.get(position).getName());
                // This is the text form of the entry's "question" value, which MyNoteActivity2
                // parses back into a JSON array of question_id/question_title objects.
                intent.putExtra("question", list.get(position).getQuestion());
                // The title is forwarded so the next screen can choose which of the three delete
                // endpoints to call.
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void load() {
        // A null title, or one matching none of the three branches, sends no request and reports
        // no result to contentView.
        title = getIntent().getStringExtra("title");
        if (("我的笔记").equals(title)) {
            setTitle("我的笔记");
            // The request carries only the user token; TreeMap keeps any parameters ordered by
            // key.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("token", UserAuth.getInstance().getToken());
            MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/KsQuestionNote/getUserNote", treeMap, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.i(".................", "" + s);
                    LogUtils.e("................s:.", "" + s);
                    // Parsing runs only when CheckJson.getJsonBoolean accepts the raw response;
                    // otherwise this listener sets no result itself.
                    if (CheckJson.getJsonBoolean(s, contentView)) {
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString returns the text of "content" even when it is a nested
                            // object. The value is then parsed again as its own JSON object that
                            // holds the "data" array.
                            String content = jsonObject.getString("content");

                            JSONObject jsonObject2 = new JSONObject(content);
                            JSONArray jsonArray = jsonObject2.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                                MyNoteList myNoteList = new MyNoteList();
                                myNoteList.setId(jsonObject3.getString("id"));
                                myNoteList.setName(jsonObject3.getString("name"));
                                // Because getString coerces any value to text, an array under
                                // "question" arrives here as its JSON string, ready to be passed
                                // on as an extra.
                                myNoteList.setQuestion(jsonObject3.getString("question"));
                                list.add(myNoteList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty data array, or a failure before the first entry, leaves list
                        // empty, so the empty tip is shown instead of the list.
                        if (list.size() == 0) {
                            contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "暂无笔记！");
                        } else {
                            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Any Volley error switches the page to its error state and leaves list as it
                    // was.
                    contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            });
        }else if("收藏题目".equals(title)){
            // Same request, parsing and result handling as the notes branch, but against the
            // collection endpoint and with its own empty tip.
            setTitle("收藏题目");
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("token", UserAuth.getInstance().getToken());
            MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/KsQuestionCollection/getQuestionCollect", treeMap, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.i(".................", "" + s);
                    LogUtils.e("................s:.", "" + s);
                    if (CheckJson.getJsonBoolean(s, contentView)) {
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String content = jsonObject.getString("content");

                            JSONObject jsonObject2 = new JSONObject(content);
                            JSONArray jsonArray = jsonObject2.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                                MyNoteList myNoteList = new MyNoteList();
                                myNoteList.setId(jsonObject3.getString("id"));
                                myNoteList.setName(jsonObject3.getString("name"));
                                myNoteList.setQuestion(jsonObject3.getString("question"));
                                list.add(myNoteList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (list.size() == 0) {
                            contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "暂无收藏！");
                        } else {
                            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            });
        }else if("错题本".equals(title)){
            // Same flow again for the wrong-question endpoint; only the URL and the empty tip
            // 暂无错题！ differ.
            setTitle("错题本");
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("token", UserAuth.getInstance().getToken());
            MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/KsQuestionError/getQuestionError", treeMap, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.i(".................", "" + s);
                    LogUtils.e("................s:.", "" + s);
                    if (CheckJson.getJsonBoolean(s, contentView)) {
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String content = jsonObject.getString("content");

                            JSONObject jsonObject2 = new JSONObject(content);
                            JSONArray jsonArray = jsonObject2.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                                MyNoteList myNoteList = new MyNoteList();
                                myNoteList.setId(jsonObject3.getString("id"));
                                myNoteList.setName(jsonObject3.getString("name"));
                                myNoteList.setQuestion(jsonObject3.getString("question"));
                                list.add(myNoteList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (list.size() == 0) {
                            contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "暂无错题！");
                        } else {
                            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            });
        }
    }

    @Override
    public void OnViewClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under the name that onPause ends, so start and end calls follow the
        // activity's visible lifecycle in pairs.
        MobclickAgent.onPageStart("myEarnings");  //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myEarnings");
        MobclickAgent.onPause(this);
    }
}
