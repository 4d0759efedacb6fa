/*
 * Shows the current user's store categories in a grid and opens the product list for the one
 * tapped. initData sends the login token, parses the reply with Gson into the itemses field and
 * switches the inherited contentView to its loaded, empty or error state. The grid adapter and the
 * click handler both read itemses directly. A tap passes the category id under the extra "keyword"
 * to ProductStoreAddItemsActivity.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.StoreAddProduct;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.TreeMap;

/**
 * @Description: 添加商品
 */
public class ProductStoreAddActivity extends LoadingBaseActivity{

    /**
     * Root of the inflated layout; initView looks up the grid inside it, so it must be assigned
     * first.
     */
    private View view;
    private GridView gridView;
    private GridViewAdapter adapter;
    /**
     * Replaced as a whole by each successful response rather than appended to; the adapter and the
     * tap handler index into it directly.
     */
    private List<StoreAddProduct.Content.Data.Items> itemses;;
    private String token;


    /**
     * Inflates the layout and wires the grid before handing the root to the base activity, which
     * shows it inside its loading pager.
     */
    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_addpro, null);
        initView();
        return view;
    }

    /**
     * Sets the title and starts the category request.
     */
    @Override
    protected void load() {
        setTitle("添加商品");
        initData();
    }

    /**
     * After the base class handles the reload tap, the same request is sent again with a freshly
     * read token.
     */
    @Override
    protected void clikReload() {
        super.clikReload();
        initData();
    }

    /**
     * The only request parameter is the token. A reply that passes the check and has at least one
     * category shows the grid. A missing or empty list shows the empty state with a tip. A network
     * error shows the error state.
     */
    private void initData() {
        token = UserAuth.getInstance().getToken();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        MyJsonRequset.getInstance().getJson(this,"https://app.mall.example/Home/Store/getStoreCate",
                map, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("-----添加商品-----",response);
                        // The pager is handed to the check; when it reports failure this callback
                        // does nothing further.
                        boolean isSuccess = CheckJson.getJsonBoolean(response,contentView );
                        if (isSuccess) {
                            Gson gson= new Gson();
                            StoreAddProduct storeAddProduct = gson.fromJson(response, new TypeToken<StoreAddProduct>() {}.getType());
                            itemses=storeAddProduct.getContent().getData().getItems();
                            // The null test covers a reply whose item list is absent, not just
                            // empty.
                            if(itemses!=null && itemses.size()>0){
                                contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                            }else{
                                contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY," 商品为空！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                    }
                });

    }

    private void initView() {
        gridView = (GridView)view.findViewById(R.id.gv_addpro);
        adapter = new GridViewAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductStoreAddActivity.this,ProductStoreAddItemsActivity.class);
                // A grid position maps one-to-one onto itemses. The category id goes out as
                // "keyword", which the next screen sends as cate_id.
                intent.putExtra("keyword",itemses.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Holds no copy of the data; every method reads the activity's itemses as it is at call time.
     */
    private class GridViewAdapter extends BaseAdapter {
        private Context context;
        public GridViewAdapter(Context context){
            this.context = context;
        }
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

        /**
         * Row views are recycled: a new one is inflated only when convertView is null, and its
         * child views are cached in a ViewHolder tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_proadditem, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_procllmaitem);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_procllmaitem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            StoreAddProduct.Content.Data.Items items = itemses.get(position);
            viewHolder.textView.setText(items.getName());
            // The image request starts only when a picture URL is present. The app icon is used
            // both while loading and on failure.
            if (!TextUtils.isEmpty(items.getPic())) {
                BaseApplication.getPicasso().load(items.getPic())
                        .placeholder(R.mipmap.fdsk_icon)
                        .error(R.mipmap.fdsk_icon)
                        .into(viewHolder.imageView);
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView imageView;
        }
    }

    @Override
    public void OnViewClick(View v) {

    }
    /**
     * The page name and resume call here pair with the end and pause calls in onPause, which use
     * the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("productStoreAdd");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("productStoreAdd");
        MobclickAgent.onPause(this);
    }
}
