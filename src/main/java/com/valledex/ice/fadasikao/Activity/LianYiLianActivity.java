/*
 * Fetches the subject tree for the logged-in user's token and shows each subject's name as a row;
 * tapping a row opens LianYiLianActivity2. The tap passes that subject's name, its raw section
 * JSON and the is_free value this screen received. load() sends the request and reports EMPTY,
 * SUCCEED or ERROR through contentView, while getChidView builds the list and its click handler
 * from the subjects collected in list. getChidView copies list into adapter rows only when it
 * runs, so later additions to list do not reach an adapter that already exists.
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
import com.valledex.ice.fadasikao.bean.ExamLianyiuLian1;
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

/*
* 练一练activity页面
* */
public class LianYiLianActivity extends LoadingBaseActivity {
    private View view;
    private ListView zhentilistview;
    private TextView tv_apply_draw_money;
    private Earnings mEarnings;
    private TextView tv_left_balance;
    private TextView tv_left_usable_balance;
    private EditText et_money;
    private String money;
    private SimpleAdapter listItemAdapter;//适配器
    /**
     * Filled by the response handler in load and read by getChidView and the row click, where the
     * row position indexes into it directly.
     */
    private List<ExamLianyiuLian1> list = new ArrayList<>();
    /**
     * Read from the launching intent (null if absent) and forwarded unchanged to the next screen.
     */
    private String is_free;

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_zhentilist, null);
        zhentilistview = (ListView) view.findViewById(R.id.zhentilistview);
        // One map per subject, holding only "ItemTitle". The rows keep list's order, so a clicked
        // position maps back to the same subject.
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemTitle", list.get(i).getName());
            listItem.add(map);
        }
        listItemAdapter = new SimpleAdapter(this, listItem,
                R.layout.fdsk_lianyilian_list1,      //要使用的xml布局文件
                new String[]{"ItemTitle"},              //map中的key值
                new int[]{R.id.lianyilian_testname}      //代表ItemTitle的textView对象
        );
        zhentilistview.setAdapter(listItemAdapter);
        zhentilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转页面
                Intent intent = new Intent(LianYiLianActivity.this, LianYiLianActivity2.class);
                // section is passed as JSON text; LianYiLianActivity2 parses it as an array of
                // sections.
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("section", list.get(position).getSection());
                intent.putExtra("is_free", is_free);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void load() {
        setTitle("练一练");
        is_free = getIntent().getStringExtra("is_free");
        TreeMap<String, String> treeMap = new TreeMap<>();
        // A TreeMap keeps the request parameters sorted by key; here there is only the token.
        treeMap.put("token", UserAuth.getInstance().getToken());
        MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/KsQuestionSSK/getSSKTree", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(".................", s + "");
                LogUtils.e("................s:.", s + "");
                // Parsing runs only when this check passes; otherwise this listener reports no
                // result itself.
                if (CheckJson.getJsonBoolean(s, contentView)) {
                    Gson gson = new Gson();
                    try {
                        // The reply is nested three levels deep: "content", then "data", then the
                        // "subject" array. Each level is read with getString and parsed again,
                        // which works whether the value is an object or JSON-encoded text.
                        JSONObject json = new JSONObject(s);
                        String content = json.getString("content");
                        JSONObject json1 = new JSONObject(content);
                        String data = json1.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        JSONArray jsonArray = json2.getJSONArray("subject");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ExamLianyiuLian1 lianyilian = new ExamLianyiuLian1();
                            lianyilian.setId(jsonObject.getString("id"));
                            lianyilian.setName(jsonObject.getString("name"));
                            // getString on an array value returns its JSON text, so section keeps
                            // the whole nested structure as a string.
                            lianyilian.setSection(jsonObject.getString("section"));

                            list.add(lianyilian);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty subject array, or a failure on the first entry, shows the EMPTY
                    // state with a tip.
                    if (list.size() == 0) {
                        contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "试题为空！");
                    } else {
                        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network or server error shows the ERROR state.
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        // No view on this screen is handled here; every click falls to default.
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
        // Tracked under the name "myEarnings", the same name LianYiLianActivity2 uses.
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
