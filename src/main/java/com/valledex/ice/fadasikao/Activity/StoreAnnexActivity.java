/*
 * Shows the user's friends as a list with two row types: entries without a shop and entries with a
 * shop. The loading base class calls getChidView to build the list and its adapter, then load,
 * which sets the title and runs initData; a reload click runs initData again. initData parses one
 * token-authenticated response into StoreAnnex items in the shared list and sets the loading page
 * to succeed, empty or error. It then refreshes the adapter, and MyAdapter renders each item
 * according to its type.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.StoreAnnex;
import com.valledex.ice.fadasikao.bean.StoreAnnexHasShop;
import com.valledex.ice.fadasikao.bean.StoreAnnexNoShop;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreAnnexActivity extends LoadingBaseActivity {

    private ListView listView;
    private View view;
    private MyAdapter adapter;
    /**
     * Created in the constructor, so the adapter and the response handler share one list that
     * exists before any view or request.
     */
    private List<StoreAnnex> list;

    public StoreAnnexActivity() {
        list = new ArrayList<StoreAnnex>();
    }

    @Override
    protected View getChidView() {
        // Inflated here because initView looks up the ListView inside this view.
        view = View.inflate(this, R.layout.fdsk_activity_myannex, null);
        initView();
        return view;
    }

    @Override
    protected void load() {
        setTitle("我的朋友");
        initData();

    }

    @Override
    protected void clikReload() {
        super.clikReload();
        initData();
    }

    private void initData() {
        // A TreeMap keeps the parameters ordered by key; only the token is sent.
        TreeMap<String, String> parameterMap = new TreeMap<String, String>();
        parameterMap.put("token", BaseApplication.getInstance().token);
        MyJsonRequset.getInstance().getJson(this, "http://app.shop.example/Home/Store/getShopBranchPage", parameterMap, new Response.Listener<String>() {

            @Override
            public void onResponse(String body) {
                Log.i("-----分店-----", body);
                // Items are parsed only when CheckJson accepts the body for the loading page.
                // Otherwise parsing is skipped, but the adapter is still notified below.
                if (CheckJson.getJsonBoolean(body, contentView)) {

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.getInt("statusCode");
                        // A statusCode other than 200 falls through without changing the page
                        // state.
                        if (code == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                            // A missing or null items field shows the empty state with its tip. An
                            // empty array instead reports success with no rows.
                            if (!jsonObject2.isNull("items")) {
                                JSONArray jsonArray = jsonObject2.getJSONArray("items");
                                Gson gson = new Gson();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    // The presence of a no_shop key, whatever its value, decides
                                    // the class: such entries become StoreAnnexNoShop and all
                                    // others StoreAnnexHasShop. Each one is appended to the shared
                                    // list.
                                    if (jsonObject.has("no_shop")) {
                                        StoreAnnexNoShop noShop = gson.fromJson(jsonObject.toString(), new TypeToken<StoreAnnexNoShop>() {
                                        }.getType());
                                        list.add(noShop);
                                    } else {
                                        StoreAnnexHasShop hasShop = gson.fromJson(jsonObject.toString(), new TypeToken<StoreAnnexHasShop>() {
                                        }.getType());
                                        list.add(hasShop);
                                    }
                                }
                                contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                            } else {
                                contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "朋友为空！");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The adapter is created in getChidView, so this guard only matters if a response
                // arrives before the view is built.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request error shows the error state, from which clikReload retries.
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);

            }
        });

    }

    @Override
    public void OnViewClick(View v) {

    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.lv_myannex);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    class MyAdapter extends BaseAdapter {


        /**
         * ListView requires each type to lie between 0 and getViewTypeCount() minus 1, so
         * shop_type() must return 0 or 1.
         */
        @Override
        public int getItemViewType(int position) {
            return list.get(position).shop_type();
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep recycled rows apart, so a row built for one type is never reused for
            // the other.
            return 2;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder viewHolder = null;
            // Both types inflate the same layout. The holder stored in the tag caches the child
            // views, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(StoreAnnexActivity.this).inflate(R.layout.fdsk_myannexitem, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.iv1_myannexitem);
                viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.iv2_myannexitem);
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.tv1_myannexitem);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.tv2_myannexitem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The casts below hold only if shop_type() returns 0 for StoreAnnexNoShop items and 1
            // for StoreAnnexHasShop items.
            if (type == 0) {
                StoreAnnexNoShop noShop = (StoreAnnexNoShop) list.get(position);
                viewHolder.textView1.setText("佚名");
                // The head icon is a path relative to the site root, so it is joined to the base
                // address. The default head image shows while loading and on error.
                BaseApplication.getPicasso().load("http://app.shop.example/" + noShop.getHead_ico()).placeholder(R.mipmap.fdsk_ic_default_head).error(R.mipmap.fdsk_ic_default_head).into(viewHolder.imageView1);
                viewHolder.textView2.setText("尚未开通");
            } else if (type == 1) {
                final StoreAnnexHasShop hasShop = (StoreAnnexHasShop) list.get(position);
                viewHolder.textView1.setText(hasShop.getShop_name());
                // An empty logo skips loading, so the image view keeps whatever it showed last.
                if (!TextUtils.isEmpty(hasShop.getShop_logo())) {
                    BaseApplication.getPicasso().load(hasShop.getShop_logo()).placeholder(R.mipmap.fdsk_search_bg).error(R.mipmap.fdsk_search_bg).into(viewHolder.imageView1);
                }
                // Only rows with a shop get a click target, which opens MyStoreActivity with the
                // shop id under the storeid extra. Because types recycle separately, no-shop rows
                // never inherit this listener.
                viewHolder.textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StoreAnnexActivity.this, MyStoreActivity.class);
                        intent.putExtra("storeid", hasShop.getShop_id());
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }


        private class ViewHolder {
            ImageView imageView1;
            ImageView imageView2;
            TextView textView1;
            TextView textView2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is started here and ended in onPause, around this screen's
        // foreground time.
        MobclickAgent.onPageStart("storeAnnex");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("storeAnnex");
        MobclickAgent.onPause(this);
    }
}
