/*
 * Runs a product search in a two-column-style pull-to-refresh grid, with sort options picked by
 * the tab position it was created with. initData copies the caller's base parameters, adds the
 * page number and sort keys, fetches JSON through MyJsonRequset, parses it with Gson and merges
 * the results into resultList, which SearchAdapter displays. pulltorefresh holds the page number:
 * pulling down resets it to 1 and replaces the list, pulling up increments it and appends, and a
 * failure after page 1 steps it back. Full-page states (SUCCEED, EMPTY, ERROR) are used only while
 * the grid is empty. After that, results are reported through the "no more" text views.
 */
package com.valledex.ice.fadasikao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.VisibilityUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.SearchAdapter;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.SearchResult;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 商品分类详情列表
 */
@SuppressLint("ValidFragment")
public class SearchFragment extends BaseDetailFragmentTwo {
    public SearchAdapter gridviewAdapter;
    private PullToRefreshGridView pullToRefreshGridView;
    /**
     * The page number sent as pageNum, starting at 1. The pull-up handler raises it, and the
     * pull-down handler and failures move it back.
     */
    public int pulltorefresh = 1;
    private String storeid;
    private TextView tv_nomore;
    private TextView tv_up_nomore;
    /**
     * The one list shared by the adapter and the item-click handler. It is cleared on a page-1
     * response and appended to on later pages.
     */
    public List<SearchResult.Content.Result> resultList = new ArrayList<>();


    private Context context;
    private int treePosition;
    /**
     * The base search parameters from the caller. initData copies them before adding anything, so
     * the caller's map is never changed.
     */
    private TreeMap<String, String> treeMap;


    /**
     * Used when the system recreates the fragment. The fields are then restored in onCreate from
     * the arguments bundle.
     */
    public SearchFragment() {
    }

    @SuppressLint("ValidFragment")
    public SearchFragment(Context context, int position, TreeMap<String, String> treeMap) {
        this.context = context;
        this.treePosition = position;
        this.treeMap = treeMap;
        // Kept as arguments too, so that a fragment the system recreates gets them back.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("treeMap", treeMap);
        setArguments(args);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context from the constructor is replaced by mContext, because a fragment recreated
        // through the no-argument constructor never receives one.
        context = mContext;
        // Reads back the position and map stored in the constructor's Bundle, so both construction
        // paths end with the same fields set.
        treePosition = arguments.getInt("position");
        treeMap = (TreeMap<String, String>) arguments.getSerializable("treeMap");
    }

    //调用接口，获取商品数据
    private void initData() {
        // Works on a fresh copy so that pageNum and sort keys never leak into the caller's treeMap
        // between requests.
        final TreeMap<String, String> posttreeMap = new TreeMap<>();
        posttreeMap.putAll(treeMap);
        posttreeMap.put("pageNum", "" + pulltorefresh);
        Log.i(">>>>>>titlepager>>>>>>>", "" + treePosition);
        // Position 0 adds no sort keys. Position 1 sorts by online_time, position 2 by sell_price
        // ascending and position 3 by sell_price descending. Any other position sends only the
        // base parameters and the page number.
        switch (treePosition) {
            case 0:
                break;
            case 1:
                posttreeMap.put("value", "online_time");
                break;
            case 2:
                posttreeMap.put("sort", "ASC");
                posttreeMap.put("value", "sell_price");

                break;
            case 3:
                posttreeMap.put("sort", "DESC");
                posttreeMap.put("value", "sell_price");
                break;
        }


        // Volley delivers the response string to the listener below and network errors to the
        // error listener.
        MyJsonRequset.getInstance().getJson(context,
                "http://api.shop.example/Home/Search/indexV2",
                posttreeMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(">>>>>>gridview数据>>>>>>>", s);

                        //是否请求到结果
                        LoadingPagerTwo loadingPager = mContentView;
                        // Once items are shown, loadingPager is null, so CheckJson gets no page to
                        // change and the SUCCEED and EMPTY calls below are skipped. A later page's
                        // outcome therefore never replaces a grid that already has items.
                        if (resultList.size() > 0) {
                            loadingPager = null;
                        }
                        if (CheckJson.getJsonBoolean(s, loadingPager)) {
                            //返回数据分组
                            Gson gson = new Gson();
                            SearchResult searchResult = gson.fromJson(s, new TypeToken<SearchResult>() {
                            }.getType());
                            List<SearchResult.Content.Result> result = searchResult.getContent().getResult();
                            // The refresh spinner is stopped here when the JSON check passes, and
                            // in the else branch below when it fails.
                            if (pullToRefreshGridView != null) {
                                pullToRefreshGridView.onRefreshComplete();
                            }

                            if (result != null && result.size() > 0) {
                                // This runs before the list is cleared, so it compares a page-1
                                // refresh with the old contents. For example, 20 items shown and a
                                // refresh that returns 20 shows the upper "no more data" notice.
                                if (tv_up_nomore != null && pulltorefresh == 1 && result.size() == resultList.size()) {
                                    VisibilityUtil.setNoMore(context, tv_up_nomore, "没有更多数据了！");
                                }
                                // Page 1 replaces the list, and later pages are appended to it.
                                if (pulltorefresh == 1) {
                                    resultList.clear();
                                }
                                resultList.addAll(result);
                                if (loadingPager != null) {
                                    loadingPager.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                                }
                                if (gridviewAdapter != null) {

                                    // Gives the adapter the same resultList object after it has
                                    // been updated.
                                    gridviewAdapter.setData(resultList);
                                }

                            } else {
                                //数据是空的
                                if (resultList.size() == 0) {
                                    if (loadingPager != null) {
                                        loadingPager.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "商品为空！");
                                    }
                                    return;

                                } else {
                                    //数据是空的
                                    if (tv_nomore != null) {
                                        VisibilityUtil.setNoMore(context, tv_nomore, "没有更多数据了！");
                                    }
                                }
                            }
                        } else {
                            //请求失败
                            if (pullToRefreshGridView != null) {
                                pullToRefreshGridView.onRefreshComplete();
                            }
                            // A failed check with items already on screen shows a retry notice
                            // instead of an error page.
                            if (tv_nomore != null && resultList.size() > 0) {
                                VisibilityUtil.setNoMore(context, tv_nomore, "加载失败，请重试！");
                                // Steps the page back so the next pull-up asks for the same page
                                // again. For example, a failure on page 3 sets it to 2, and the
                                // next pull-up requests 3.
                                if (pulltorefresh > 1) pulltorefresh--;
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (pullToRefreshGridView != null) {
                            pullToRefreshGridView.onRefreshComplete();
                        }
                        //请求失败
                        if (resultList.size() == 0) {
                            mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                            return;
                        }
                        if (tv_nomore != null && resultList.size() > 0) {
                            VisibilityUtil.setNoMore(context, tv_nomore, "加载失败，请重试！");
                            if (pulltorefresh > 1) pulltorefresh--;
                        }
                    }
                });
    }

    @Override
    protected void clikReload() {
        // Runs the base reload step first, then fetches the current page again with the same
        // parameters.
        super.clikReload();
        //点击重新加载数据
        initData();
    }

    @Override
    public View getChildView() {
        // Inflates without a parent. The grid, the two notice views and the adapter are all set up
        // here before the listeners are attached.
        View view_vp = LayoutInflater.from(context).inflate(R.layout.fdsk_activity_search, null);
        pullToRefreshGridView = (PullToRefreshGridView) view_vp.findViewById(R.id.gridview_refresh);
        tv_nomore = (TextView) view_vp.findViewById(R.id.tv_nomoredata);
        tv_up_nomore = (TextView) view_vp.findViewById(R.id.tv_up_nomoredata);
        // The adapter is built on resultList itself, so later setData calls pass it the same
        // object.
        gridviewAdapter = new SearchAdapter(context, resultList);
        pullToRefreshGridView.setAdapter(gridviewAdapter);

        setListener(); //设置下拉刷新
        return view_vp;
    }

    @Override
    protected void load() {
        // Reads the store id from the "test" preferences, with an empty string when none is
        // stored. The item-click handler forwards it to the details screen.
        SharedPreferences test = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        storeid = test.getString("store_id", "");

        initData();

    }

    @Override
    protected boolean Refresh() {
        return false;
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    /**
     * 设置刷新方式
     */
    private void setListener() {

        // The first proxy sets the label for the pull-down header and the second sets the label
        // for the pull-up footer.
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        pullToRefreshGridView.setShowIndicator(false);
        // BOTH allows pulling down (refresh from page 1) and pulling up (next page) on the grid.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pulling down restarts from page 1 and sets the mode back to BOTH before
                // fetching.
                pulltorefresh = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pulling up asks for the next page, and the response handler appends it to
                // resultList.
                pulltorefresh++;
                initData();
            }
        });
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes resultList, the same list the adapter shows.
                SearchResult.Content.Result productInfoObj = resultList.get(position);
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("sku", productInfoObj.getSku_id());
                intent.putExtra("skn", productInfoObj.getSkn_id());
                // The product is identified by its sku and skn ids, and the store id read in load
                // is sent along with them.
                intent.putExtra("storeid", storeid);
                startActivity(intent);
            }
        });

        pullToRefreshGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    public void onResume() {
        // Uses the same page name as onPause, so Umeng pairs the start and end of this page.
        super.onResume();
        //umeng  统计页面
        MobclickAgent.onPageStart("searchFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        //umeng  统计页面
        MobclickAgent.onPageEnd("searchFragment");
    }
}
