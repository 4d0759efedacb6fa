/*
 * Lets a shop pick which product categories it carries. It fetches every category with the user's
 * token, preselects the ones the server marks as held, and shows them in a checkable grid. It then
 * posts the chosen ids back. The loading pager calls load for the first fetch and clikReload for
 * retries, and both go through initData. saveList is the shared selection state: initData seeds
 * it, grid taps toggle it, the adapter reads it to set each checkbox, and SaveOnClick turns it
 * into the request, which closes the screen once it succeeds.
 */
package com.valledex.ice.fadasikao.Activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.StoreProductClMa;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * function:商户分类管理
 *
 */
public class ProductClMaActivity extends LoadingBaseActivity {
    private View view;
    private GridView gridView;
    private String token;
    private TextView tv_save;
    private GvAdapter adapter;
    /**
     * Replaced as a whole by each successful fetch; the adapter reads this field on every call, so
     * it works from whatever list was last assigned.
     */
    private List<StoreProductClMa.Content.Data.Items> itemses = new ArrayList<>();
    /**
     * Ids of the currently selected categories, in the order they were added; SaveOnClick sends
     * them in that order.
     */
    private List<Integer> saveList = new ArrayList<>();

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * The base class calls this to build the content view; initView must run here because it looks
     * up children of the view just inflated.
     */
    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_proclma, null);
        initView();
        return view;
    }

    @Override
    protected void load() {
        this.setTitle("商品分类管理");
        initData();
    }
    @Override
    protected void clikReload() {
        super.clikReload();
        initData();
    }
    /**
     * The token is stored in the field as well, because SaveOnClick reuses it, so a save relies on
     * a prior fetch having set it.
     */
    private void initData() {
        //所有数据
        token = UserAuth.getInstance().getToken();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", token);
        MyJsonRequset.getInstance().getJson(this, "http://api.store.example/Home/Store/manageStoreCate", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----商品分类管理所有的-----", s);
                // CheckJson gets the pager so it can show the failure state itself; only a passing
                // response is parsed.
                if (CheckJson.getJsonBoolean(s,contentView)) {
                    Gson gson = new Gson();
                    StoreProductClMa productClMa = gson.fromJson(s, new TypeToken<StoreProductClMa>() {
                    }.getType());
                    itemses = productClMa.getContent().getData().getItems();
                    if (itemses != null && itemses.size()  > 0) {
                        for (StoreProductClMa.Content.Data.Items item : itemses) {
                            // Items with ishave 1 start selected; the contains check stops a
                            // reload from adding an id twice, so ids 3 and 7 held on two fetches
                            // still give [3, 7].
                            if (item.getIshave() == 1 && !saveList.contains(item.getId())) {
                                saveList.add(item.getId());
                            }
                        }
                        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    }else{
                        // A null or empty item list shows the empty state with a tip instead of
                        // the grid.
                        contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY," 商品为空！");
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

    private void initView() {
        gridView = (GridView) view.findViewById(R.id.gv_proclma);
        adapter = new GvAdapter();
        gridView.setAdapter(adapter);
        tv_save = (TextView) view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOnClick();
            }
        });
        this.setViewClick(R.id.tv_save);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reaches the checkbox by position in the item layout: a root RelativeLayout whose
                // first child is a RelativeLayout whose second child is the CheckBox; changing
                // fdsk_proclma_item breaks these casts.
                RelativeLayout rl = (RelativeLayout) view;
                RelativeLayout rl_c = (RelativeLayout) rl.getChildAt(0);
                CheckBox checkBox = (CheckBox) rl_c.getChildAt(1);
                StoreProductClMa.Content.Data.Items items = itemses.get(position);
                // The checkbox's current state decides the toggle, so it and saveList must agree;
                // getView keeps them in step when rows are recycled.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    saveList.add(items.getId());
                } else {
                    checkBox.setChecked(false);
                    remove(items.getId());
                }
            }
        });
    }

    /**
     * Taking Object makes the call resolve to List.remove(Object), which removes the id value;
     * with an int argument, List.remove(int) would drop the element at that index instead.
     */
    private void remove(Object object) {
        saveList.remove(object);
    }


    public void SaveOnClick() {
        // With nothing selected, no request is sent and only a prompt is shown.
        int size = saveList.size();
        if (size > 0) {
            showProgressDialog("正在提交中...");
            StringBuilder stringBuilder = new StringBuilder();
            // Joins ids as "3,7," and the substring cuts the trailing comma to give "3,7"; size is
            // at least 1 here, so the length minus one never goes negative.
            for (int i = 0; i < size; i++) {
                stringBuilder.append(saveList.get(i) + ",");
            }
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("cate_ids", stringBuilder.toString().substring(0, stringBuilder.length() - 1));
            treeMap.put("shop_id", UserAuth.getInstance().getUserInfo().getShop_id());
            treeMap.put("token", token);
            MyJsonRequset.getInstance().getJson(this, "http://api.store.example/Home/Store/setStoreCate", treeMap, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.i("-----设置分类管理-----", s);
                    disMissDialog();
                    // Passing null gives CheckJson no pager to update; on success the screen
                    // closes, otherwise only the dialog is dismissed.
                    if (CheckJson.getJsonBoolean(s,null)) {
                        showToast("设置成功！");
                        ProductClMaActivity.this.finish();
                    } else {
                        disMissDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    disMissDialog();
                    ToastUtil.showToast("请重试！");
                }
            });
        } else {
            showToast("您还没有选择分类商品！");
        }
    }

    /**
     * Reports the page start and resume to the analytics SDK; onPause ends the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("productCima");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("productCima");
        MobclickAgent.onPause(this);
    }
    class GvAdapter extends BaseAdapter {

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
                convertView = LayoutInflater.from(ProductClMaActivity.this).inflate(R.layout.fdsk_proclma_item, null);
                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_procllmaitem);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_procllmaitem);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_procllmaitem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            StoreProductClMa.Content.Data.Items items  = itemses.get(position);
            viewHolder.textView.setText(items.getName());
            // The default logo shows while the picture loads and also when loading fails.
            BaseApplication.getPicasso().load(items.getPic()).placeholder(R.mipmap.fdsk_defult_image_logo).error(R.mipmap.fdsk_defult_image_logo).into(viewHolder.imageView);
            // The checked state comes from saveList on every bind, so a recycled cell keeps no
            // tick from another row.
            viewHolder.checkBox.setChecked(saveList.contains(items.getId()));
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView textView;
            ImageView imageView;
        }
    }
}
