/*
 * Lists the products of one category in pages, lets the user tick products and adds the ticked
 * ones to their shop. initData sends the category id from the intent, the token and pageNum. Page
 * 1 replaces itemses and each later page appends to it; pull-down resets to page 1 and pull-up
 * asks for the next page. sknList holds the current selection and is shared by the row checkboxes,
 * the bottom select-all box and the "添加选中" submit handler. Tapping a row opens
 * ProductDetailsActivity for that product.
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

/**
 * @Description:  添加商品列表
 */
public class ProductStoreAddItemsActivity extends LoadingBaseActivity{

    /**
     * Root of the inflated screen; initView finds every other view inside it.
     */
    private View layoutview;
    /**
     * The bottom bar that holds the select-all checkbox and the submit text.
     */
    private View view;
    private PullToRefreshListView listView;
    private String keyword;
    /**
     * All loaded rows, page after page; cleared only when a page-1 reply arrives.
     */
    private List<StoreAddProductItems.Content.Data.Items> itemses = new ArrayList<>();
    /**
     * Selected entries taken from itemses. contains, remove and removeAll here rely on Items
     * equality.
     */
    private  List<StoreAddProductItems.Content.Data.Items> sknList= new ArrayList<>();
    private ListViewAdapter adapter;
  private CheckBox checkBox_bottom; //底部左边全选按钮
    private TextView tv_left; //全选
    private TextView tv_add; //添加选中
    private String token;
    private TextView tv_up_nomore;
    private TextView tv_nomore;
    /**
     * 1-based page index sent with each request. Pull-up raises it before sending, pull-down
     * resets it to 1, and the failure paths step it back.
     */
    private int pageNum = 1;

    /**
     * initView must run before initListener, because initListener configures the listView that
     * initView looks up.
     */
    @Override
    protected View getChidView() {
        layoutview = View.inflate(this, R.layout.fdsk_activity_storeadditems, null);
        initView();
        initListener();
        return layoutview;
    }

    /**
     * keyword is read from the intent before initData, which sends it as cate_id.
     */
    @Override
    protected void load() {
        setTitle("添加商品");
        keyword = getIntent().getStringExtra("keyword");
         initData();
    }

    @Override
    protected void clikReload() {
        super.clikReload();
        initData();
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RelativeLayout relativeLayout= (RelativeLayout) view;
                CheckBox checkBox= (CheckBox) relativeLayout.getChildAt(0);
                // The refreshable ListView counts header views in the position. With one header, a
                // tap on the first product gives position 1, which maps to index 0.
                StoreAddProductItems.Content.Data.Items item = itemses.get(position-((ListView) listView.getRefreshableView()).getHeaderViewsCount());
                Intent intent = new Intent(ProductStoreAddItemsActivity.this,ProductDetailsActivity.class);
                intent.putExtra("sku",item.getSku_id());
                intent.putExtra("skn",item.getSkn_id());
                intent.putExtra("storeid",item.getShop_id());
                startActivity(intent);
            }
        });
        listView.setShowIndicator(false);
        // This runs in getChidView, before any data has loaded. With fewer than 20 rows only
        // pull-down is offered, and the response handler switches to BOTH once 20 or more are
        // held.
        if(itemses.size()<20){
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        }else{
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the next reply replace the list instead of adding to
                // it.
                pageNum = 1;
                if(itemses.size()>=20){
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up raises the page before the request. A failed reply lowers it again, so
                // the next pull asks for the same page.
                pageNum++;
                initData();
            }
        });
    }

    private void initData() {
        token= UserAuth.getInstance().getToken();
        TreeMap<String,String> map= new TreeMap<>();
        map.put("cate_id",keyword);
        map.put("token",token);
        map.put("pageNum",pageNum+"");
        // The same callback serves the first load, pull-down and pull-up; pageNum decides whether
        // the reply replaces or appends.
        MyJsonRequset.getInstance().getJson(this,"https://app.mall.example/Home/StoreProduct/addSearchPage",map,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("-----添加商品详细页-----",response);
                if (listView!= null) {
                    // Ends the pull animation whether or not the reply is usable.
                    listView.onRefreshComplete();
                }
                LoadingPagerTwo contentV = contentView;
                // Once rows are shown the pager is withheld, so a failed or empty later page can't
                // replace the list with a full-screen state. Those cases only show a message in
                // tv_nomore.
                if(itemses.size()>0){ contentV = null;}
                boolean isSuccess = CheckJson.getJsonBoolean(response,contentV);
                if (isSuccess) {
                    Gson gson = new Gson();
                    StoreAddProductItems storeAddProductItems = gson.fromJson(response, new TypeToken<StoreAddProductItems>() {
                    }.getType());
                    List<StoreAddProductItems.Content.Data.Items> list= storeAddProductItems.getContent().getData().getItems();
                    if(list!=null && list.size()>0){
                        // A page-1 refresh that returns exactly as many items as are already held
                        // shows the no-more text in the top banner.
                        if(tv_up_nomore!=null && pageNum==1 && list.size()==itemses.size()){ VisibilityUtil.setNoMore(ProductStoreAddItemsActivity.this,tv_up_nomore,"没有更多数据了！");}
                        // A page-1 reply clears the selection along with the rows, so no selected
                        // entry points at a row that is gone.
                        if (pageNum == 1) {
                            itemses.clear();
                            sknList.clear();
                        }
                        itemses.addAll(list);
                        if(listView!=null && itemses.size()>=20){ listView.setMode(PullToRefreshBase.Mode.BOTH); }
                        if(contentV!=null){
                            contentV.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }
                        // While select-all is ticked, each newly loaded page joins the selection,
                        // so select-all keeps covering every row.
                        if(checkBox_bottom.isChecked()){
                            sknList.addAll(list);
                        }
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty page shows the empty state only on a first load with no rows;
                        // otherwise the no-more text appears.
                        if(contentV!=null){
                            contentV.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY,"商品为空！");
                        }
                        if(tv_nomore!=null){
                            VisibilityUtil.setNoMore(ProductStoreAddItemsActivity.this,tv_nomore,"没有更多数据了！");
                        }
                    }
                }else{
                    // A reply that fails the check rolls back the page only when rows already
                    // exist. Example: a failed page 3 sets pageNum to 2, so the next pull-up asks
                    // for 3 again.
                    if(tv_nomore!=null && itemses.size()>0){
                        if (pageNum > 1) pageNum--;
                        VisibilityUtil.setNoMore(ProductStoreAddItemsActivity.this,tv_nomore,"加载失败，请重试！");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listView!= null) {
                    listView.onRefreshComplete();
                }
                // A network error with rows on screen keeps them and shows a retry message. With
                // no rows, the whole page switches to the error state.
                if(itemses.size()>0 && tv_nomore!=null){
                    VisibilityUtil.setNoMore(ProductStoreAddItemsActivity.this,tv_nomore,"加载失败，请重试！");
                    if (pageNum > 1) pageNum--;
                }else{
                    contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            }
        });
    }

    /**
     * The "全选" label is hidden, and the submit text is relabelled for this screen.
     */
    private void initView() {
        view = layoutview.findViewById(R.id.layout_up);
        checkBox_bottom= (CheckBox) view.findViewById(R.id.cb_prosto);
        tv_left= (TextView) view.findViewById(R.id.tv_upall);
        tv_left.setVisibility(View.GONE);
        tv_add= (TextView) view.findViewById(R.id.tv_upselect);
        tv_add.setText("添加选中");
        tv_up_nomore = (TextView)layoutview.findViewById(R.id.tv_up_nomoredata);
        tv_nomore= (TextView) layoutview.findViewById(R.id.tv_nomoredata);
        listView= (PullToRefreshListView) layoutview.findViewById(R.id.lv_addproitems);
        adapter= new ListViewAdapter();
        listView.setAdapter(adapter);
        // Both controls get their own BottomListener instance, which tells them apart by view id.
        checkBox_bottom.setOnClickListener(new BottomListener());
        tv_add.setOnClickListener(new BottomListener());
    }

    @Override
    public void OnViewClick(View v) {

    }
    private class BottomListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.tv_upselect){
                if(sknList.size()>0){
                    showProgressDialog("正在提交中...");
                    // The selected skn ids are joined with a comma after each one and the last
                    // comma is cut off. Example: ids 11 and 12 give "11,12," and then "11,12". The
                    // size check above means the builder is never empty here.
                    int count= sknList.size();
                    StringBuilder sb= new StringBuilder();
                    for (int i = 0;i<count;i++){
                        sb.append(sknList.get(i).getSkn_id()+",");
                    }
                    TreeMap<String,String> map= new TreeMap<>();
                    map.put("skns",sb.substring(0,sb.length()-1));
                    Log.i("-----返回结果-----",sb.substring(0,sb.length()-1));
                    // Uses the token field stored by the latest initData call.
                    map.put("token",token);
                    MyJsonRequset.getInstance().getJson(ProductStoreAddItemsActivity.this,"https://app.mall.example/Home/Store/addProductToMyShop", map, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("-----添加商品返回结果-----",response);
                            disMissDialog();
                            // No pager is passed, so a failed add leaves the list screen as it is.
                            boolean isSuccess =CheckJson.getJsonBoolean(response,null);
                            if(isSuccess){
                                // With select-all ticked, every loaded row was sent, so the screen
                                // closes. Otherwise only the added rows are removed, and the
                                // selection and select-all box are reset.
                                if(checkBox_bottom.isChecked()){
                                    showToast("添加商品成功！");
                                    finish();
                                }else{
                                    itemses.removeAll(sknList);
                                    adapter.notifyDataSetChanged();
                                    sknList.clear();
                                    checkBox_bottom.setChecked(false);
                                    StorePopUpWindow.popshow("成功添加商品!", tv_add);
                                }
                            }else{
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
                }else{
                    ToastUtil.showToast("最少选择一件商品！");
                }
            }else if(v.getId()==R.id.cb_prosto){
                CheckBox btn= (CheckBox) v;
                if(btn.isChecked()){
                    // avoid duplicates of items that were already selected one by one
                    sknList.clear();
                    sknList.addAll(itemses);
                }else{
                    sknList.clear();
                }
                // Redraws every row so each checkbox matches the rebuilt selection.
                adapter.notifyDataSetChanged();
            }
        }
    }

    class ListViewAdapter extends BaseAdapter{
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ProductStoreAddItemsActivity.this).inflate(R.layout.fdsk_store_additmsitem, null);
                viewHolder = new ViewHolder();
                viewHolder.checkBox= (CheckBox) convertView.findViewById(R.id.cb_additemsitem);
                viewHolder.imageView= (ImageView) convertView.findViewById(R.id.iv_additemsitem);
                viewHolder.textView1= (TextView) convertView.findViewById(R.id.tv1_additemsitem);
                viewHolder.textView2= (TextView) convertView.findViewById(R.id.tv2_additemsitem);
                viewHolder.textView3= (TextView) convertView.findViewById(R.id.tv3_additemsitem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final StoreAddProductItems.Content.Data.Items items = itemses.get(position);
            viewHolder.textView1.setText(items.getTitle());
            // Price and commission strings are parsed as doubles and shown with two decimals, so
            // "12.5" shows as "12.50". A non-numeric value makes Double.valueOf throw.
            viewHolder.textView2.setText("零售价："+String.format("%.2f",Double.valueOf(items.getSell_price())));
            viewHolder.textView3.setText("佣金："+String.format("%.2f",Double.valueOf(items.getCommission())));
            if (!TextUtils.isEmpty(items.getPic_path())) {
                BaseApplication.getPicasso().load(items.getPic_path())
                        .error(R.mipmap.fdsk_icon)
                        .placeholder(R.mipmap.fdsk_icon)
                        .into(viewHolder.imageView);
            }
            // The listener is replaced on every bind because rows are recycled, and it captures
            // this position's item. Unticking a row removes it and clears select-all. Ticking the
            // last unticked row, for example the third of three, ticks select-all. setChecked does
            // not fire the bottom box's click listener, so sknList is not rebuilt by these calls.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    if (!cb.isChecked()) {
                        sknList.remove(items);
                        if (checkBox_bottom.isChecked()) {
                            checkBox_bottom.setChecked(false);
                        }
                    } else {
                        sknList.add(items);
                        if (sknList.size() == itemses.size()) {
                            checkBox_bottom.setChecked(true);

                        }
                    }
                }
            });

            // The checked state is restored from sknList on each bind, because a recycled row
            // still shows its previous item's state. This setChecked call does not trigger the
            // click listener set above.
            if (sknList.contains(items)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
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
    /**
     * Reports page start and resume under the same name that onPause ends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("productStoreAddItems");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("productStoreAddItems");
        MobclickAgent.onPause(this);
    }
}
