/*
 * Shows a pull-to-refresh list that holds either the user's practice history or a list of past
 * mock exams, depending on the "title" intent extra, and loads it ten items at a time. load()
 * builds the request for the page number held in pulltorefresh, and its callbacks fill the shared
 * list field that the adapter displays. The pull listeners in setListener reset or advance that
 * page number and then call load() again. Tapping a row opens ExaminationActivity for that entry.
 * In practice-history mode only, a long press asks to delete the record on the server and removes
 * the row when the server reports success.
 */
package com.valledex.ice.fadasikao.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.VisibilityUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.HistoryListAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.QuestionHistory;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 练习历史
 * */
public class MyTestRecordActivity extends LoadingBaseActivity {
    private String title;
    private HistoryListAdapter historyListAdapter;
    private PullToRefreshListView pullToRefreshListView;
    private View view;
    /**
     * One list is shared by the adapter, the load callbacks and the click handlers; a page 1
     * response replaces its contents and any later page is appended to it.
     */
    private List<QuestionHistory.Content.Data.List> list = new ArrayList<>();
    private TextView tv_nomore;
    /**
     * Page number sent as "page": pull-down resets it to 1 and pull-up increments it. A failed
     * load of a later page steps it back by one so the next pull-up asks for the same page again,
     * and that step never takes it below 1.
     */
    public int pulltorefresh = 1;
    private TextView tv_up_nomore;

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_questionhistory_list, null);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.historylistview);
        tv_nomore = (TextView) view.findViewById(R.id.tv_nomoredata_history);
        tv_up_nomore = (TextView) view.findViewById(R.id.tv_up_nomoredata_history);
        historyListAdapter = new HistoryListAdapter(this, list, title);
        pullToRefreshListView.setAdapter(historyListAdapter);
        setListener();//监听
        // The hint dialog appears only in practice-history mode and only when the "select_isfirst"
        // flag in the "test" preferences is true. The flag is cleared with commit() before the
        // dialog shows, so the hint appears once each time the flag is set. Because the read
        // defaults to false, no hint appears if the flag was never written.
        if ("练习历史".equals(title)) {
            SharedPreferences mySharedPreferences= this.getSharedPreferences("test",
                    MODE_PRIVATE);
            boolean exam_isfirst = mySharedPreferences.getBoolean("select_isfirst",false);
            //判断是不是第一次进来
            if (exam_isfirst) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("select_isfirst", false);
                editor.commit();
                dialog();
                return view;
            }else {
                return view;
            }
        }
        return view;
    }

    @Override
    protected void load() {
        // title picks the endpoint and the page title here, and the click handlers read it again
        // each time a row is tapped or long-pressed.
        title = getIntent().getStringExtra("title");
        String url;
        TreeMap<String, String> treeMap = new TreeMap<>();
        if ("练习历史".equals(title)) {
            url = "http://app.example/Home/KsQuestionHistory/getQuestionHistory";
            setTitle(title);
        } else {
            url = "http://app.example/Home/Exam/getRealKSList";
            setTitle("真题模考");
            // Mock-exam requests send isfree "1" when the stored VIP flag is exactly "0", and "2"
            // for any other value, including null or empty.
            if ("0".equals(UserAuth.getInstance().getIs_Vip())) {
                treeMap.put("isfree", "1");//普通会员
            } else {
                treeMap.put("isfree", "2");
            }
        }
        // TreeMap keeps the parameters sorted by key. The page size is fixed at 10, so
        // pulltorefresh 3 requests the third block of ten.
        treeMap.put("token", UserAuth.getInstance().getToken());
        treeMap.put("size", "10");
        treeMap.put("page", "" + pulltorefresh);
        MyJsonRequset.getInstance().getJson(this, url, treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i(".................", "" + response);
                LogUtils.e("................s:.", "" + response);
                // CheckJson decides whether the response counts as a success before any parsing;
                // the else branch below handles the failed case.
                if (CheckJson.getJsonBoolean(response, contentView)) {
                    Gson gson = new Gson();
                    // Once the list holds items, contentView is dropped so later pages no longer
                    // drive the loading pager's states; every later use checks it for null first.
                    if (list.size() > 0) {
                        contentView = null;
                    }
                    QuestionHistory questionHistory = gson.fromJson(response, new TypeToken<QuestionHistory>() {
                    }.getType());
                    // getContent().getData().getList() is chained without null checks, so the
                    // response must contain all three levels; only the innermost list may come
                    // back null.
                    List<QuestionHistory.Content.Data.List> result = questionHistory.getContent().getData().getList();
                    // The pull gesture is ended before branching, so the refresh header or footer
                    // is released whether or not the page had items.
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (result != null && result.size() > 0) {
                        // On a page 1 reload that returns exactly as many items as are already
                        // shown, the top label reports no more data. For example, 10 shown and 10
                        // returned triggers it, while 10 shown and 7 returned does not. This check
                        // has to run before list.clear(), since the sizes are compared against the
                        // old contents.
                        if (tv_up_nomore != null && pulltorefresh == 1 && result.size() == list.size()) {
                            VisibilityUtil.setNoMore(MyTestRecordActivity.this,tv_up_nomore,"没有更多数据了！");
                        }
                        if (pulltorefresh == 1) {
                            list.clear();
                        }
                        list.addAll(result);
                        if (contentView != null) {
                            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }
                        if (historyListAdapter != null) {
                            historyListAdapter.setData(list);
                        }
                        return;
                    } else if (list.size() == 0) {
                        if (contentView != null) {
                            contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "试题为空！");
                        }
                    } else {
                        if (tv_nomore != null) {
                            VisibilityUtil.setNoMore(MyTestRecordActivity.this,tv_nomore,"没有更多数据了！");
                        }
                    }
                } else {
                    // A failed check is only reported when items are already on screen, and the
                    // page is stepped back so the next pull-up retries it. For example, a failure
                    // on page 3 leaves pulltorefresh at 2, and the next pull-up asks for page 3
                    // again.
                    if (tv_nomore != null && list.size() >0) {
                        VisibilityUtil.setNoMore(MyTestRecordActivity.this,tv_nomore,"加载失败，请重试！");
                        if (pulltorefresh > 1) pulltorefresh--;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors end the pull gesture, then show the ERROR state if nothing is
                // listed yet. If items are already listed, they show the retry label and step the
                // page back, as in the failed-check branch above.
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                if (list.size() == 0) {
                    if (contentView != null) {
                        contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                    }
                } else if (tv_nomore != null && list.size() > 0) {
                    VisibilityUtil.setNoMore(MyTestRecordActivity.this,tv_nomore,"加载失败，请重试！");
                    if (pulltorefresh > 1) pulltorefresh--;
                }
            }
        });
    }

    /**
     * Wires the pull labels, the paging handlers, the row tap and the long press; it is called
     * from getChidView after the adapter has been attached.
     */
    private void setListener() {
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        pullToRefreshListView.setShowIndicator(false);
        // BOTH enables pull-down at the top and pull-up at the bottom. The labels above are set
        // separately for the start loading layout (true, false) and the end loading layout (false,
        // true).
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and restores BOTH mode before reloading.
                pulltorefresh = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; the response either appends to the list or steps
                // this increment back through the failure paths in load().
                pulltorefresh++;
                load();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler takes position - 1 as the index of the tapped row in list.
                // Practice-history rows reopen the record with its own examtype. Mock-exam rows
                // start answer mode with examtype "2" and pass along the row title.
                if ("练习历史".equals(title)) {
                    Intent intent = new Intent(MyTestRecordActivity.this, ExaminationActivity.class);
                    intent.putExtra("type", "练习历史");
                    intent.putExtra("id", list.get(position - 1).getId());
                    intent.putExtra("examtype", list.get(position - 1).getExamtype());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyTestRecordActivity.this, ExaminationActivity.class);
                    intent.putExtra("type", "答题模式");
                    intent.putExtra("id", list.get(position - 1).getId());
                    intent.putExtra("examtype", "2");
                    intent.putExtra("is_free", "试题");
                    intent.putExtra("type1", "1");
                    intent.putExtra("title", list.get(position - 1).getTitle());
                    startActivity(intent);
                }
            }
        });
        // The long-press listener is set on the inner ListView and returns true in both modes, so
        // a long press is always consumed, even in mock-exam mode where no dialog is offered.
        pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if ("练习历史".equals(title)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyTestRecordActivity.this);
                    builder.setMessage("确认要删除吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除此记录
                            TreeMap<String, String> treeMap = new TreeMap<String, String>();
                            // position is captured when the long press happens; both the id sent
                            // here and the row removed on success are looked up at position - 1.
                            treeMap.put("id", list.get(position - 1).getId());
                            treeMap.put("token", UserAuth.getInstance().getToken());
                            MyJsonRequset.getInstance().getJson(MyTestRecordActivity.this, "http://app.example/Home/KsQuestionHistory/deleteHistory", treeMap, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    LogUtils.e("................answer:.", "" + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String content = jsonObject.getString("content");
                                        JSONObject jsonObject1 = new JSONObject(content);
                                        String status = jsonObject1.getString("status");
                                        int x = -1;
                                        // The status string is first mapped to a case number: "1"
                                        // means success, "2" not logged in, "3" missing parameter
                                        // and "0" failure. Any other status leaves x at -1, so no
                                        // toast is shown.
                                        switch (status) {
                                            case "0":
                                                x = 3;
                                                break;
                                            case "1":
                                                x = 0;
                                                break;
                                            case "2":
                                                x = 1;
                                                break;
                                            case "3":
                                                x = 2;
                                                break;
                                        }
                                        switch (x) {
                                            case 0:
                                                // Only a "1" status removes the row locally; the
                                                // adapter is then told to redraw.
                                                list.remove(position - 1);
                                                historyListAdapter.notifyDataSetChanged();
                                                Toast.makeText(MyTestRecordActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                                break;
                                            case 1:
                                                Toast.makeText(MyTestRecordActivity.this, "尚未登录", Toast.LENGTH_SHORT).show();
                                                break;
                                            case 2:
                                                Toast.makeText(MyTestRecordActivity.this, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                                break;
                                            case 3:
                                                Toast.makeText(MyTestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        // A body that is not valid JSON, or that lacks "content"
                                        // or "status", only prints a stack trace and leaves the
                                        // list unchanged.
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Toast.makeText(MyTestRecordActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {

            }
        });
    }
    /*
    * 长按删除提示dialog
    * */
    protected void dialog() {
        // Called only from getChidView when the first-run flag is set; its single button just
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("长按列表每一行为删除");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs with resume and pause, under the page name
        // "myEarnings".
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
