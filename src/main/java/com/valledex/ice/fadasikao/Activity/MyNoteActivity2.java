/*
 * Lists the questions inside one entry chosen on MyNoteActivity and lets the user open or delete
 * them. load() reads the entry name, its question JSON text and the list title from the intent,
 * then parses the text into MyNoteList2 items in list. getChidView() mirrors each item's
 * question_title into the listItem rows behind the adapter. A tap opens ExaminationActivity for
 * that question, while a long press asks for confirmation and calls the delete endpoint matching
 * the title. The row is removed from both list and listItem only when the server reports status
 * "1". A flag in the "test" preferences controls a one-time tip dialog about deleting.
 */
package com.valledex.ice.fadasikao.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.MyNoteList2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNoteActivity2 extends LoadingBaseActivity {

    private View view;
    private ListView zhentilistview;
    /**
     * Parsed questions. This list is kept index-aligned with listItem, because every click handler
     * reads list.get(position) for the row the user touched.
     */
    private List<MyNoteList2> list = new ArrayList<>();
    private SimpleAdapter listItemAdapter;
    /**
     * This is a field rather than a local because successful deletes remove from it and then
     * notify the adapter built on it.
     */
    private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    /**
     * Names which of the three lists this screen came from. It selects the delete endpoint and is
     * passed to ExaminationActivity as "type".
     */
    private String title;

    @Override
    protected View getChidView() {

        view = View.inflate(this, R.layout.fdsk_activity_zhentilist, null);
        zhentilistview = (ListView) view.findViewById(R.id.zhentilistview);

        // Rows are copied from list when this runs, so list must already be filled by load() for
        // any rows to appear.
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemTitle", list.get(i).getQuestion_title());
            listItem.add(map);
        }
        listItemAdapter = new SimpleAdapter(this, listItem, R.layout.fdsk_lianyilian_list1,
                new String[]{"ItemTitle"}, new int[]{R.id.lianyilian_testname});
        zhentilistview.setAdapter(listItemAdapter);
        // The tip appears only when "select_isfirst2" is stored as true; a missing value reads as
        // false and shows nothing. The flag is cleared before the dialog is shown, so each stored
        // true produces one dialog, and commit() writes the change synchronously.
        SharedPreferences mySharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
        boolean exam_isfirst = mySharedPreferences.getBoolean("select_isfirst2", false);
        if (exam_isfirst) {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean("select_isfirst2", false);
            editor.commit();
            dialog();
        }

        zhentilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyNoteActivity2.this, ExaminationActivity.class);
                // Passes the touched row's question_id and the list title; examtype is fixed to
                // "1" from this screen.
                intent.putExtra("question_id", list.get(position).getQuestion_id());
                intent.putExtra("type", title);
                intent.putExtra("examtype", "1");
                startActivity(intent);
            }
        });
        zhentilistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyNoteActivity2.this);
                builder.setMessage("确认要删除吗？");
                builder.setTitle("提示");

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null or unknown title matches no branch, so confirming only closes the
                        // dialog.
                        if (("我的笔记").equals(title)) {
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            // The server identifies the item by this row's question_id together
                            // with the user token.
                            treeMap.put("id", list.get(position).getQuestion_id());
                            treeMap.put("token", UserAuth.getInstance().getToken());
                            MyJsonRequset.getInstance().getJson(MyNoteActivity2.this, "https://app.example/Home/KsQuestionNote/deleteNote", treeMap, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    LogUtils.e("................answer:.", "" + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // As on the list screen, content is read as text and
                                        // parsed again, and its status field decides the outcome.
                                        String content = jsonObject.getString("content");
                                        JSONObject jsonObject1 = new JSONObject(content);
                                        String status = jsonObject1.getString("status");

                                        // Status is compared as a string: "0" means failure, "1"
                                        // deleted, "2" not logged in, and "3" missing parameter.
                                        // Any other value, or a JSONException, shows no message
                                        // and leaves the rows untouched.
                                        switch (status) {
                                            case "0"://操作失败

                                                Toast.makeText(MyNoteActivity2.this, "操作失败", Toast.LENGTH_SHORT).show();

                                                break;
                                            case "1":
                                                // Removing the same index from both collections
                                                // keeps row i pointing at list.get(i);
                                                // notifyDataSetChanged then redraws from listItem.
                                                // For example, with rows A, B, C and position 1,
                                                // both collections become A, C.
                                                listItem.remove(position);//移除这一行
                                                list.remove(position);
                                                listItemAdapter.notifyDataSetChanged();
                                                Toast.makeText(MyNoteActivity2.this, "删除成功", Toast.LENGTH_SHORT).show();

                                                break;
                                            case "2":
                                                Toast.makeText(MyNoteActivity2.this, "尚未登录", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "3":
                                                Toast.makeText(MyNoteActivity2.this, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                    // A failed request only shows a toast; the row stays in place.
                                    Toast.makeText(MyNoteActivity2.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if ("收藏题目".equals(title)) {
                            // Same request and status handling as the notes branch, but sent to
                            // the collection delete endpoint.
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            treeMap.put("id", list.get(position).getQuestion_id());
                            treeMap.put("token", UserAuth.getInstance().getToken());
                            MyJsonRequset.getInstance().getJson(MyNoteActivity2.this, "https://app.example/Home/KsQuestionCollection/deleteQuestion", treeMap, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    LogUtils.e("................answer:.", "" + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String content = jsonObject.getString("content");
                                        JSONObject jsonObject1 = new JSONObject(content);
                                        String status = jsonObject1.getString("status");

                                        switch (status) {
                                            case "0"://操作失败

                                                Toast.makeText(MyNoteActivity2.this, "操作失败", Toast.LENGTH_SHORT).show();

                                                break;
                                            case "1":
                                                // Both collections shrink together here as well, so
                                                // indices stay aligned for later long presses.
                                                listItem.remove(position);//移除这一行
                                                list.remove(position);
                                                listItemAdapter.notifyDataSetChanged();
                                                Toast.makeText(MyNoteActivity2.this, "删除成功", Toast.LENGTH_SHORT).show();

                                                break;
                                            case "2":
                                                Toast.makeText(MyNoteActivity2.this, "尚未登录", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "3":
                                                Toast.makeText(MyNoteActivity2.this, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                    Toast.makeText(MyNoteActivity2.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if ("错题本".equals(title)) {
                            // Same flow again, sent to the wrong-question delete endpoint.
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            treeMap.put("id", list.get(position).getQuestion_id());
                            treeMap.put("token", UserAuth.getInstance().getToken());
                            MyJsonRequset.getInstance().getJson(MyNoteActivity2.this, "https://app.example/Home/KsQuestionError/deleteError", treeMap, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    LogUtils.e("................answer:.", "" + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String content = jsonObject.getString("content");
                                        JSONObject jsonObject1 = new JSONObject(content);
                                        String status = jsonObject1.getString("status");

                                        switch (status) {
                                            case "0"://操作失败

                                                Toast.makeText(MyNoteActivity2.this, "操作失败", Toast.LENGTH_SHORT).show();

                                                break;
                                            case "1":
                                                // Same paired removal as in the other branches,
                                                // keeping list and listItem aligned.
                                                listItem.remove(position);//移除这一行
                                                list.remove(position);
                                                listItemAdapter.notifyDataSetChanged();
                                                Toast.makeText(MyNoteActivity2.this, "删除成功", Toast.LENGTH_SHORT).show();

                                                break;
                                            case "2":
                                                Toast.makeText(MyNoteActivity2.this, "尚未登录", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "3":
                                                Toast.makeText(MyNoteActivity2.this, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                    Toast.makeText(MyNoteActivity2.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

                // Cancelling only closes the dialog; no request is sent and the rows are
                // unchanged.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire for it.
                return true;
            }
        });
        return view;
    }

    @Override
    protected void load() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String question = intent.getStringExtra("question");
        title = intent.getStringExtra("title");
        // Without a name extra, setTitle is skipped and the activity keeps its existing title.
        if (name != null) {
            setTitle(name);
        }
        if (question != null) {
            try {
                // question is the JSON array text produced on the list screen, and each element
                // must have question_id and question_title.
                JSONArray jsonArray = new JSONArray(question);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String question_id = jsonObject.getString("question_id");
                    String question_title = jsonObject.getString("question_title");
                    MyNoteList2 myNoteList2 = new MyNoteList2();
                    myNoteList2.setQuestion_title(question_title);
                    myNoteList2.setQuestion_id(question_id);
                    list.add(myNoteList2);
                }
            } catch (JSONException e) {
                // An element missing a key stops parsing, but the elements before it stay in list.
                e.printStackTrace();
            }
            // SUCCEED is reported whenever the extra was present, even if parsing stopped early or
            // the array was empty; in that case the page shows a short or empty list.
            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
        } else {
            // ERROR is shown only when the intent carried no question text at all.
            contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
        }
    }

    /**
     * Tells the user that long-pressing a row deletes it. It is called from getChidView() only
     * under the preference flag described there.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("（错题本、收藏题目、我的笔记）进入二级列表长按列表每一行为删除");
        builder.setTitle("温馨提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void OnViewClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as the list screen, paired with onPageEnd in onPause.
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
