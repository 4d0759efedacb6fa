/*
 * Shows a paged, pull-to-refresh list of the shop's products for the category passed in the
 * "keyword" extra, either those in stock but not on sale (product extra 0) or those on sale
 * (product extra 1), and lets the user put the selected rows online or take them offline in one
 * request. load reads the extras, fills the mode strings through setSwitch, then initData fetches
 * page pageNum; page 1 replaces itemses and later pages append to it. sknList holds the selection
 * shared by the row checkboxes, the bottom select-all checkbox and the submit text. Tapping a row
 * opens ProductDetailsActivity for that product.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.Utils.VisibilityUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.StorePopUpWindow;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.StoreAddProductItems;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StoreProDetailsActivity extends LoadingBaseActivity {

    /**
     * layoutview is the inflated page root and view is the bottom bar inside it that holds the
     * select-all checkbox and the submit text.
     */
    private View layoutview, view;
    /**
     * One-based page index sent as "pageNum"; pull-down resets it to 1, pull-up increments it, and
     * a failed later page steps it back.
     */
    private int pageNum = 1;
    private PullToRefreshListView listView;
    private ListViewAdapter adapter;
    private List<StoreAddProductItems.Content.Data.Items> itemses = new ArrayList<>();
    private CheckBox checkBox_bottom;
    private TextView tv_add, tv_left;
    /**
     * Selected products; the adapter ticks a row's checkbox only when its item is in this list,
     * and removal and contains rely on the items' equals.
     */
    private List<StoreAddProductItems.Content.Data.Items> sknList = new ArrayList<>();
    /**
     * title, up, data, uporoff and toast are filled by setSwitch from the mode; keyword is the
     * category filter and token is refreshed on every page request.
     */
    private String keyword, data, title, token, up, uporoff, toast;
    private int pro;
    private TextView tv_nomore, tv_up_nomore;

    @Override
    protected View getChidView() {
        layoutview = View.inflate(this, R.layout.fdsk_activity_storeadditems, null);
        initView();
        initListener();
        return layoutview;
    }

    @Override
    protected void load() {
        // Defaults to 0, the in-stock mode, when the extra is absent; any value other than 0 or 1
        // leaves the mode strings null.
        pro = getIntent().getIntExtra("product", 0);
        setSwitch();
        setTitle(title);
        keyword = getIntent().getStringExtra("keyword");
        initData();
    }

    @Override
    protected void clikReload() {
        super.clikReload();
        initData();
    }

    /**
     * 开关选择
     */
    private void setSwitch() {
        // data becomes the "line_status" query value and uporoff the "operation" value sent on
        // submit, so both must match the same mode.
        switch (pro) {
            case 0://个人商城商品详细页
                title = "仓库中的商品";
                up = "上架选中";
                data = "1";
                uporoff = "online";
                toast = "成功上架商品!";
                break;
            case 1://个人已上架产品界面
                title = "出售中的商品";
                up = "下架选中";
                data = "2";
                uporoff = "offline";
                toast = "成功下架商品!";
                break;
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb = (CheckBox) ((RelativeLayout) view).getChildAt(0);
                // The pull-to-refresh list counts its header views in position, so they are
                // subtracted to index itemses.
                StoreAddProductItems.Content.Data.Items items = itemses.get(position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount());
                Intent intent = new Intent(StoreProDetailsActivity.this, ProductDetailsActivity.class);
                intent.putExtra("sku", items.getSku_id());
                intent.putExtra("skn", items.getSkn_id());
                intent.putExtra("storeid", items.getShop_id());
                startActivity(intent);
            }
        });
        listView.setShowIndicator(false);
        // The list holds fewer than 20 items at first setup, so only pull-down is enabled; pull-up
        // is switched on once a page brings the total to 20 or more.
        if (itemses.size() < 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                if (itemses.size() >= 20) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                pageNum++;
                initData();
            }
        });
    }

    private void initData() {
        token = UserAuth.getInstance().getToken();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("cate_id", keyword);
        map.put("line_status", data);
        map.put("token", token);
        map.put("pageNum", pageNum + "");
        // Both the success and the error listener end the refresh animation first, so the list
        // never stays stuck in its refreshing state.
        MyJsonRequset.getInstance().getJson(this, "https://api.store.example/Home/StoreProduct/getShopProPage", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("-----商品详细页-----", response);
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                // The loading pager is passed to CheckJson only while the list is empty, so a
                // failed refresh or load-more keeps the rows already shown instead of swapping in
                // a full-page result.
                LoadingPagerTwo pager = contentView;
                if (itemses.size() > 0) {
                    pager = null;
                }
                if (CheckJson.getJsonBoolean(response, pager)) {
                    Gson gson = new Gson();
                    StoreAddProductItems items = gson.fromJson(response, new TypeToken<StoreAddProductItems>() {
                    }.getType());
                    List<StoreAddProductItems.Content.Data.Items> list = items.getContent().getData().getItems();
                    if (list != null && list.size() > 0) {
                        // On a page-1 refresh whose size equals the count already shown, for
                        // example 12 items returned while 12 are listed, the top "no more data"
                        // tip is shown.
                        if (tv_up_nomore != null && list.size() == itemses.size() && pageNum == 1) {
                            VisibilityUtil.setNoMore(StoreProDetailsActivity.this, tv_up_nomore, "没有更多数据了！");
                        }
                        // The selection is cleared together with the list on page 1, so it cannot
                        // hold items that are no longer displayed.
                        if (pageNum == 1) {
                            itemses.clear();
                            sknList.clear();
                        }
                        itemses.addAll(list);
                        if (listView != null && itemses.size() >= 20) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (pager != null) {
                            pager.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }
                        // While select-all is ticked, each newly loaded page joins the selection
                        // as well, so every listed row stays selected.
                        if (checkBox_bottom.isChecked()) {
                            sknList.addAll(list);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page 1 clears any rows still listed; an empty later page leaves
                        // the rows and only shows the bottom tip.
                        if (pageNum == 1 && itemses.size() > 0) {
                            itemses.clear();
                            sknList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (pager != null) {
                            pager.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "商品为空！");
                        }
                        if (tv_nomore != null) {
                            VisibilityUtil.setNoMore(StoreProDetailsActivity.this, tv_nomore, "没有更多数据了！");
                        }
                    }
                } else {
                    if (tv_nomore != null && itemses.size() > 0) {
                        // Undoes the increment from onPullUpToRefresh, so a failed page 3 sets
                        // pageNum back to 2 and the next pull-up asks for page 3 again.
                        if (pageNum > 1) pageNum--;
                        VisibilityUtil.setNoMore(StoreProDetailsActivity.this, tv_nomore, "加载失败，请重试！");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                if (itemses.size() > 0 && tv_nomore != null) {
                    VisibilityUtil.setNoMore(StoreProDetailsActivity.this, tv_nomore, "加载失败，请重试！");
                    if (pageNum > 1) pageNum--;
                } else {
                    // With nothing listed yet, a network error is shown as the pager's full-page
                    // error state, from which clikReload retries initData.
                    contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            }
        });
    }

    private void initView() {
        view = layoutview.findViewById(R.id.layout_up);
        checkBox_bottom = (CheckBox) view.findViewById(R.id.cb_prosto);
        tv_left = (TextView) view.findViewById(R.id.tv_upall);
        tv_left.setVisibility(View.GONE);
        tv_add = (TextView) view.findViewById(R.id.tv_upselect);
        tv_add.setText(up);
        tv_up_nomore = (TextView) layoutview.findViewById(R.id.tv_up_nomoredata);
        tv_nomore = (TextView) layoutview.findViewById(R.id.tv_nomoredata);
        listView = (PullToRefreshListView) layoutview.findViewById(R.id.lv_addproitems);
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        // Both controls share one listener class, which tells them apart by view id.
        checkBox_bottom.setOnClickListener(new BottomListener());
        tv_add.setOnClickListener(new BottomListener());
    }

    @Override
    public void OnViewClick(View v) {

    }

    private class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemses.size();
        }

        @Override
        public Object getItem(int position) {
            return itemses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(StoreProDetailsActivity.this).inflate(R.layout.fdsk_store_additmsitem, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_additemsitem);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_additemsitem);
                holder.textView1 = (TextView) convertView.findViewById(R.id.tv1_additemsitem);
                holder.textView2 = (TextView) convertView.findViewById(R.id.tv2_additemsitem);
                holder.textView3 = (TextView) convertView.findViewById(R.id.tv3_additemsitem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final StoreAddProductItems.Content.Data.Items items = itemses.get(position);
            holder.textView1.setText(items.getTitle());
            // Prices arrive as strings and are parsed and shown to two decimals, for example
            // "12.5" becomes 12.50.
            holder.textView2.setText("零售价：" + String.format("%.2f", Double.valueOf(items.getSell_price())));
            holder.textView3.setText("佣金：" + String.format("%.2f", Double.valueOf(items.getCommission())));
            // An item without a picture path keeps whatever image the recycled row last showed.
            if (!TextUtils.isEmpty(items.getPic_path())) {
                BaseApplication.getPicasso().load(items.getPic_path()).error(R.mipmap.fdsk_icon).placeholder(R.mipmap.fdsk_icon).into(holder.imageView);
            }
            // A click listener is used instead of a change listener, so the programmatic
            // setChecked below does not alter sknList when a row is rebound.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    boolean checked = cb.isChecked();
                    if (!checked) {
                        // Unticking one row also unticks select-all, since not every item is
                        // selected any more.
                        sknList.remove(items);
                        if (checkBox_bottom.isChecked()) {
                            checkBox_bottom.setChecked(false);
                        }
                    } else {
                        sknList.add(items);
                        // Ticking the last unselected row ticks select-all, as sknList then
                        // matches itemses in size.
                        if (sknList.size() == itemses.size()) {
                            checkBox_bottom.setChecked(true);
                        }
                    }
                }
            });
            if (sknList.contains(items)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            ImageView imageView;
            TextView textView1;
            TextView textView2;
            TextView textView3;
        }
    }

    private class BottomListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Submits the ids of all selected products as one comma-joined list with the mode's
            // operation.
            if (v.getId() == R.id.tv_upselect) {
                if (sknList.size() > 0) {
                    showProgressDialog("正在提交中...");
                    int sknssize = sknList.size();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < sknssize; i++) {
                        sb.append(sknList.get(i).getId() + ",");
                    }
                    TreeMap<String, String> map = new TreeMap<String, String>();
                    // The trailing comma is dropped; ids 5 and 9 build "5,9," and are sent as
                    // "5,9". The size check above means the buffer is never empty here.
                    map.put("pro_ids", sb.toString().substring(0, sb.length() - 1));
                    Log.i("-----返回结果-----", sb.toString().substring(0, sb.length() - 1));
                    map.put("operation", uporoff);
                    map.put("token", token);
                    MyJsonRequset.getInstance().getJson(StoreProDetailsActivity.this, "https://api.store.example/Home/StoreProduct/dealShopPro", map, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            disMissDialog();
                            if (CheckJson.getJsonBoolean(response, null)) {
                                if (!checkBox_bottom.isChecked()) {
                                    if (checkBox_bottom.isChecked()) {
                                        showToast(toast);
                                        finish();
                                    } else {
                                        StorePopUpWindow.popshow(toast, tv_add);
                                        // After a successful submit of a partial selection, the
                                        // changed products leave the list and the selection is
                                        // emptied, so the page shows only the remaining ones.
                                        itemses.removeAll(sknList);
                                        sknList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // When select-all was ticked, every listed product changed
                                    // state, so the page shows the toast and closes.
                                    showToast(toast);
                                    finish();
                                }
                            } else {
                                disMissDialog();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            disMissDialog();
                            ToastUtil.showToast("请重试！");
                        }
                    });
                } else {
                    ToastUtil.showToast("最少选择一件商品！");
                }
            } else if (v.getId() == R.id.cb_prosto) {
                // The checkbox has already toggled when the click arrives, so isChecked reports
                // the new state; the selection becomes all listed items or nothing.
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    sknList.clear();
                    sknList.addAll(itemses);
                } else {
                    sknList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end calls pair up under the same name "storeProDetail" across
        // onResume and onPause.
        MobclickAgent.onPageStart("storeProDetail");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("storeProDetail");
        MobclickAgent.onPause(this);
    }
}
