/*
 * Lists the comments on one exam question, lets the user post a new one, and keeps a "comments
 * (N)" count in the header. load() takes question_id from the Intent and fetches all comments into
 * the shared list that the adapter displays. A successful post clears that list and calls load2(),
 * which fetches again, rebuilds the adapter and resets both the header text and tag. The activity
 * registers with EventBus when its view is built and unregisters in onDestroy. A CommentEvent with
 * a message lowers tag and the header count without changing the list.
 */
package com.valledex.ice.fadasikao.Activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.CommentListAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.Comment;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.valledex.ice.fadasikao.util.CommentEvent;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends LoadingBaseActivity {
    private View view;
    private ListView fdsk_comment_list;
    /**
     * Shared by the adapter, load() and load2(); both loaders append to it, so it must be cleared
     * before any reload.
     */
    private ArrayList<Comment> list = new ArrayList<>();
    private TextView comment_num;
    /**
     * Set in load() from the "question_id" extra and sent with every fetch and post.
     */
    private String question_id;
    private TextView comment_submit;
    private EditText fdsk_comment_content;
    /**
     * The count shown in the header, kept apart from list.size() so a CommentEvent can lower it
     * without touching the list; load2() resyncs it to list.size().
     */
    private int tag;

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_comment, null);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while this activity exists.
        EventBus.getDefault().register(this);
        // Takes whatever list holds at this moment; an empty list gives 0 until load2() resyncs
        // it.
        tag = list.size();
        findview();
        CommentListAdapter adapter = new CommentListAdapter(this, list);
        fdsk_comment_list.setAdapter(adapter);
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });
        return view;
    }

    private void findview() {
        fdsk_comment_list = (ListView) view.findViewById(R.id.fdsk_comment_list);
        comment_num = (TextView) view.findViewById(R.id.comment_num);
        comment_submit = (TextView) view.findViewById(R.id.comment_submit);
        fdsk_comment_content = (EditText) view.findViewById(R.id.fdsk_comment_content);
        // Reflects the list size when the view is built; only load2() and CommentEvent update this
        // label afterwards.
        comment_num.setText("该题评论(" + list.size() + ")");

    }

    private void addComment() {
        String ed_content = fdsk_comment_content.getText().toString().trim();
        // Input is trimmed first, so whitespace-only text is rejected with a toast and no request
        // is sent.
        if (TextUtils.isEmpty(ed_content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            // A TreeMap keeps the request parameters sorted by key: content, question_id, token.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("question_id", question_id);
            treeMap.put("content", ed_content);
            treeMap.put("token", UserAuth.getInstance().getToken());
            MyJsonRequset.getInstance().getJson(this, "http://api.lawprep.example/Home/KsQuestionComment/addComment", treeMap, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    LogUtils.e("................answer:.", "" + s);
                    try {
                        // The reply nests JSON inside a string: for example
                        // {"content":"{\"status\":\"1\"}"} is parsed twice, and status "1" is
                        // reached.
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject jsonObject1 = new JSONObject(content);
                        String status = jsonObject1.getString("status");
                        switch (status) {
                            case "1":
                                // load2() appends what it fetches, so the list is emptied first;
                                // without this every existing comment would appear twice after the
                                // reload.
                                list.clear();
                                load2();
                                // Status "1" means the comment was accepted but awaits an
                                // administrator's review, so it may not appear in the reloaded
                                // list yet.
                                Toast.makeText(CommentActivity.this,"评论已提交，等待管理员审核",Toast.LENGTH_SHORT).show();
                                break;
                            case "2":
                                Toast.makeText(CommentActivity.this, "尚未登录", Toast.LENGTH_SHORT).show();
                                break;
                            case "3":
                                Toast.makeText(CommentActivity.this, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                break;
                            case "0":
                                Toast.makeText(CommentActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                break;
                            case "4":
                                Toast.makeText(CommentActivity.this, "试题id有误", Toast.LENGTH_SHORT).show();
                                // A status outside 0–4 matches no case and gives the user no
                                // feedback.
                                break;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing "content" or "status" key is only logged;
                        // the user sees no message.
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(CommentActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    protected void load() {

        question_id = getIntent().getStringExtra("question_id");
        setTitle("评论");
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", UserAuth.getInstance().getToken());
        treeMap.put("question_id", question_id);
        MyJsonRequset.getInstance().getJson(this, "http://api.lawprep.example/Home/KsQuestionComment/getAllComment", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(".................", "" + s);
                LogUtils.e("................s:.", "" + s);
                // The body is parsed only when CheckJson.getJsonBoolean accepts it for this page.
                if (CheckJson.getJsonBoolean(s, contentView)) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject jsonObject1 = new JSONObject(content);
                        JSONArray data = jsonObject1.getJSONArray("data");
                        // Each entry needs all six string keys; if one is missing, the
                        // JSONException ends the loop, keeps the comments already added, and still
                        // reports SUCCEED below.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject j = data.getJSONObject(i);
                            Comment comment = new Comment();
                            comment.setHeadImage(j.getString("headImage"));
                            comment.setNickName(j.getString("nickName"));
                            comment.setTime(j.getString("time"));
                            comment.setComment_content(j.getString("comment_content"));
                            comment.setStatus(j.getString("status"));
                            comment.setComment_id(j.getString("comment_id"));
                            list.add(comment);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });


    }

    /**
     * Used after a successful post: same request as load(), but afterwards it installs a fresh
     * adapter over list and resets the header text and tag to the new size.
     */
    protected void load2() {

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", UserAuth.getInstance().getToken());
        treeMap.put("question_id", question_id);
        MyJsonRequset.getInstance().getJson(this, "http://api.lawprep.example/Home/KsQuestionComment/getAllComment", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(".................", "" + s);
                LogUtils.e("................s:.", "" + s);
                if (CheckJson.getJsonBoolean(s, contentView)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject jsonObject1 = new JSONObject(content);
                        JSONArray data = jsonObject1.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject j = data.getJSONObject(i);
                            Comment comment = new Comment();
                            comment.setHeadImage(j.getString("headImage"));
                            comment.setNickName(j.getString("nickName"));
                            comment.setTime(j.getString("time"));
                            comment.setComment_content(j.getString("comment_content"));
                            comment.setStatus(j.getString("status"));
                            comment.setComment_id(j.getString("comment_id"));
                            list.add(comment);
                        }
                        // A fresh adapter over the refilled list makes the ListView show the new
                        // rows.
                        CommentListAdapter adapter = new CommentListAdapter(CommentActivity.this, list);
                        fdsk_comment_list.setAdapter(adapter);
                        comment_num.setText("该题评论(" + list.size() + ")");
                        // Brings tag back in line with the fetched list, undoing any earlier
                        // CommentEvent decrements. For example, 5 comments fetched with tag at 3
                        // gives tag 5.
                        tag = list.size();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });

    }

    @Override
    public void OnViewClick(View v) {

        int id = v.getId();
        switch (id) {
            default:

                break;

        }

    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // Events with a null message are ignored. Otherwise the count drops by one per event, for
        // example "(5)" becomes "(4)", while list and the adapter stay unchanged.
        if (event.getMsg() != null) {
            tag--;
            comment_num.setText("该题评论(" + tag + ")");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is paired with onPageEnd in onPause, under the same page name, for
        // the analytics session.
        MobclickAgent.onPageStart("myEarnings");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myEarnings");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
