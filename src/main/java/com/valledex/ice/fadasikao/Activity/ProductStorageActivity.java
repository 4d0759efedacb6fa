/*
 * Lists a store's product items in a grid, lets the user tick some or all of them, and sends the
 * ticked ids to the server to put them online or take them offline. The intent extra "product"
 * picks the mode through setSwitch, which sets the title, button labels, operation and toast.
 * initData fetches the items into itemses and sets the loading pager's state. Cell checkboxes and
 * the select-all box fill catelist, which UpStore joins into a comma list and sends with the
 * operation and token. Tapping a cell opens that item's detail screen.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.StoreGvAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.StoreAddProduct;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * function:仓库出售中商品(已上架和未上架)
 *
 */

public class ProductStorageActivity extends LoadingBaseActivity {
    private View view;
    private GridView gridView;
    private TextView tv_upall;
    private TextView tv_upselect;
    private CheckBox cb_all;
    private String token;
    private StoreGvAdapter adapter;
    /**
     * Mode from the "product" extra: 0 for items in storage, 1 for items on sale; it defaults to 0
     * when the extra is absent.
     */
    private int pro;
    private String down,up,uporoff,title,toast;
    /**
     * Items from the last successful fetch; null until one arrives, and indexed by grid position
     * in the click handlers.
     */
    private List<StoreAddProduct.Content.Data.Items>itemses;

    //存值的集合
    private List<String> catelist = new ArrayList<>();
    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_prosto, null);
        findView();
        return view;
    }

    @Override
    protected void load() {
        pro = this.getIntent().getIntExtra("product",0);
        setSwitch();
        setTitle(title);
        initData();
    }


    @Override
    protected void clikReload() {
        super.clikReload();
        initData();
    }

    /**
     * Any pro other than 0 or 1 matches no case, so title, labels, operation and toast stay null.
     */
    private void setSwitch() {
        switch(pro){
            case 0:
                title = "仓库中的商品";
                up = "上架选中";
                down = "上架所有";
                uporoff = "online";
                toast = "成功上架商品!";
                break;
            case 1:
                title = "出售中的商品";
                up= "下架选中";
                down = "下架所有";
                uporoff = "offline";
                toast = "成功下架商品!";
                break;
        }
    }

    private void initData() {
        //所有数据
        token = UserAuth.getInstance().getToken();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", token);
        // The token is read afresh on each load, and UpStore reuses the value stored here.
        MyJsonRequset.getInstance().getJson(this, "https://api.store.example/Home/Store/getStoreCate", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----仓库中的商品-----", s);
                // Only a response that CheckJson accepts is parsed; CheckJson is given
                // contentView, and this branch sets no pager state otherwise.
                if(CheckJson.getJsonBoolean(s,contentView)){
                    Gson gson = new Gson();
                    StoreAddProduct storeAddProduct = gson.fromJson(s, new TypeToken<StoreAddProduct>() {
                    }.getType());
                    itemses = storeAddProduct.getContent().getData().getItems();

                    // A null or empty list shows the empty tip instead of the grid.
                    if(itemses != null&&itemses.size()>0){
                        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    }else{
                        contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY," 商品为空！");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure shows the error state, from which clikReload calls initData
                // again.
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }
    private void findView() {
        gridView = (GridView) view.findViewById(R.id.gv_prosto);
        cb_all = (CheckBox) view.findViewById(R.id.cb_prosto);
        tv_upall = (TextView) view.findViewById(R.id.tv_upall);
        // The submit-all button is hidden, though its listener is still attached below.
        tv_upall.setVisibility(View.GONE);
        tv_upselect = (TextView) view.findViewById(R.id.tv_upselect);
        tv_upselect.setText(up);
        tv_upall.setText(down);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cBox = (CheckBox) v;
                //得到gridview上checkBox对应的位置
                int tag = (int) cBox.getTag();
                String id = itemses.get(tag).getId();

                if(((CheckBox)v).isChecked()){
                    catelist.add(id);
                }else{
                    // remove with a String argument removes the first equal id, and does nothing
                    // if the id is absent.
                    catelist.remove(id);
                }
            }
        };
        adapter = new  StoreGvAdapter(this,itemses,1,onClickListener);
        // catelist is handed to the adapter so that cells can show which ids are selected.
        adapter.setCheckedIds(catelist);
        gridView.setAdapter(adapter);
        cb_all.setOnClickListener(new BottomListener());
        tv_upall.setOnClickListener(new BottomListener());
        tv_upselect.setOnClickListener(new BottomListener());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductStorageActivity.this,StoreProDetailsActivity.class);
                // The detail screen gets the item id and the same mode.
                intent.putExtra("keyword",itemses.get(position).getId());
                intent.putExtra("product",pro);
                ProductStorageActivity.this.startActivity(intent);
            }
        });


    }
    private class BottomListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_upselect:
                    // Submitting the selection needs at least one id.
                    if (catelist.size() > 0) {

                        UpStore();
                    } else {
                        showToast("最少选择一个分类！");
                    }
                    break;

                case R.id.tv_upall:
                    // Submitting all is allowed only while the select-all box is ticked.
                    if (cb_all.isChecked()) {
                        UpStore();
                    } else {
                        ToastUtil.showToast("请设置全选！");
                    }
                    break;
                case R.id.cb_prosto:
                    // Clearing first means a ticked box leaves exactly the current item ids, and
                    // an unticked box leaves nothing selected.
                    catelist.clear();
                    if(cb_all.isChecked() && itemses != null){
                        for (StoreAddProduct.Content.Data.Items item : itemses) {
                            catelist.add(item.getId());
                        }
                    }
                    // The cells take their checks from catelist when they are bound again.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void UpStore() {
        showProgressDialog("正在提交中...");
        // List.toString gives "[12, 7]" for ids 12 and 7; dropping spaces gives "[12,7]", and the
        // substring below strips the brackets to "12,7". An empty list gives "".
        String skns = catelist.toString().replace(" ", "");
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("cate_ids",skns.substring(1,skns.length()-1));
        Log.i("-----返回结果-----", skns.substring(1, skns.length() - 1));
        // uporoff comes from setSwitch: online in mode 0, offline in mode 1.
        treeMap.put("operation",uporoff);
        treeMap.put("token", token);
        MyJsonRequset.getInstance().getJson(this, "https://api.store.example/Home/StoreProduct/dealShopPro", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----返回结果-----",s);
                disMissDialog();
                // On success the screen shows the mode's toast and closes; otherwise the dialog is
                // closed and the selection is kept.
                if(CheckJson.getJsonBoolean(s,null)){
                    showToast(toast);
                    ProductStorageActivity.this.finish();
                }else{
                    disMissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                disMissDialog();
                // On failure catelist is kept, so the user can submit again.
                ToastUtil.showToast("请重试！");
            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are paired under the same name in onResume and onPause.
        MobclickAgent.onPageStart("productStorage");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("productStorage");
        MobclickAgent.onPause(this);
    }
}
