/*
 * Shows the user's favorites for one store and category in a grid, either as products or as
 * teachers. load reads storeid and classifyid from the fragment arguments, then initData sends
 * both to the store list service. It parses the reply as StoreTeacher when classifyid is jiaoshi
 * and as StoreProduct otherwise, then appends the rows to teachers or to results. The adapter and
 * the click handler both treat the grid as products whenever results has any rows, and as teachers
 * otherwise. Teacher cells fetch their subject text through initSubjectData and cache it in
 * sub_arr by position, so each position is requested only until one reply arrives.
 */
package com.valledex.ice.fadasikao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.TeacherDetailsActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.MarketTextview;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.StoreProduct;
import com.valledex.ice.fadasikao.bean.StoreTeacher;
import com.valledex.ice.fadasikao.bean.TeacherSubject;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的收藏
 */
public class MyStoreFragment extends BaseDetailFragmentTwo {
    private View view;
    private GridView gridView;
    /**
     * Store id from the arguments; it goes into the list request and is passed on to the product
     * detail screen.
     */
    private String storeid;
    private String token;
    private Context context;
    private ListViewAdapter adapter;
    private TreeMap<String, String> treeMap;
    /**
     * Product rows; while this list has any entries, the grid shows products and ignores teachers.
     */
    private List<StoreProduct.Content.Data.Result> results = new ArrayList<>();
    private List<StoreTeacher.Content.Data.ItemInfo> teachers = new ArrayList<>();
    private TextView tv_up_nomore, tv_down_nomore;
    private int pageNum = 1;
    private String classifyid;
    /**
     * Subject text cache with one slot per teacher, indexed by grid position; it is written by
     * initSubjectData and read in getView.
     */
    private String[] sub_arr;
    /**
     * Set only through the second constructor; the no-argument constructor leaves it null.
     */
    private LinearLayout layout_head;

    /**
     * Android re-creates fragments through a public no-argument constructor, which is why this
     * empty one exists next to the annotated one.
     */
    public MyStoreFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyStoreFragment(LinearLayout layout_head) {
        this.layout_head = layout_head;
    }

    @Override
    public View getChildView() {
        // context is taken from the activity before anything else, because the inflate call, the
        // adapter's inflater and both network requests use it.
        context = getActivity();
        view = View.inflate(context, R.layout.fdsk_fragment_mystore, null);
        initView();
        initFreshListener();
        initScroll();
        return view;
    }

    @Override
    protected void load() {
        // The fragment must have been given arguments: getArguments returns null otherwise, and
        // the next line would throw.
        Bundle bundle = getArguments();
        storeid = bundle.getString("storeid");
        token = UserAuth.getInstance().getToken();
        classifyid = bundle.getString("classifyid");
        initData();
    }

    private void initView() {
        tv_up_nomore = (TextView) view.findViewById(R.id.tv_up_nomoredata);
        tv_down_nomore = (TextView) view.findViewById(R.id.tv_nomoredata);
        gridView = (GridView) view.findViewById(R.id.gv_store);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据分类判断跳转到哪个页面
                Intent intent = null;
                // If results holds products, position 4 opens product 4's details with its sku,
                // skn and store id; if it is empty, position 4 is looked up in teachers and opens
                // that teacher.
                if (results != null && results.size() > 0) {
                    StoreProduct.Content.Data.Result result = results.get(position);
                    intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("sku", result.getSku_id());
                    intent.putExtra("skn", result.getSkn_id());
                    intent.putExtra("storeid", storeid);
                } else {
                    intent = new Intent(context, TeacherDetailsActivity.class);
                    intent.putExtra("teacherid", teachers.get(position).getId());
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        adapter = new ListViewAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * 刷新监听
     */
    private void initFreshListener() {

    }

    /**
     * 滚动监听
     */
    private void initScroll() {
        // The scroll listener only logs state changes; onScroll does nothing, so scrolling never
        // triggers paging.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtils.e(scrollState + "");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    private void initData() {
        //请求数据
        treeMap = new TreeMap<String, String>();
        treeMap.put("storeid", storeid);
        treeMap.put("vcategory", classifyid);
        MyJsonRequset.getInstance().getJson(context, "http://app.shop.example/Home/MyStore/getMyStoreList", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("-----商品详细页-----", response);
                // Parsing happens only when CheckJson accepts the response; otherwise nothing here
                // changes the page state.
                if (CheckJson.getJsonBoolean(response, mContentView)) {
                    Gson gson = new Gson();
                    if ("jiaoshi".equals(classifyid)) {
                        StoreTeacher storeTeacher = gson.fromJson(response, new TypeToken<StoreTeacher>() {
                        }.getType());
                        List<StoreTeacher.Content.Data.ItemInfo> itemInfo = storeTeacher.getContent().getData().getItemInfo();
                        if (itemInfo != null && itemInfo.size() > 0) {
                            // New teachers are appended, not swapped in, so the adapter sees
                            // earlier rows plus these.
                            teachers.addAll(itemInfo);
                            //更新数据
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // The cache is rebuilt at the new teacher count, which drops any
                            // subjects cached before and gives every teacher position a slot that
                            // getView can index.
                            sub_arr = new String[teachers.size()];
                            mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        } else {
                            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "教师为空！");
                        }
                    } else {
                        StoreProduct storeProduct = gson.fromJson(response, new TypeToken<StoreProduct>() {
                        }.getType());
                        List<StoreProduct.Content.Data.Result> re = storeProduct.getContent().getData().getResult();
                        // A null or empty product list shows the empty state with a tip; results
                        // then stays empty.
                        if (re != null && re.size() > 0) {
                            results.addAll(re);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        } else {
                            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "商品为空！");
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network error shows the page's error state; this fragment defines no retry
                // of its own.
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    /**
     * 根据subject_id请求科目数据
     */
    private void initSubjectData(final TextView textView, String subject_ids, final int position) {
        //请求数据
        TreeMap<String, String> treeMap = new TreeMap<>();
        // The teacher's subject_ids string is sent unchanged as the id parameter.
        treeMap.put("id", subject_ids);
        MyJsonRequset.getInstance().getJson(context, "http://app.shop.example/Home/Teacher/getSubject", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("-----科目-----", response);
                Gson gson = new Gson();
                if (CheckJson.getJsonBoolean(response, null)) {
                    TeacherSubject teacherSubject = gson.fromJson(response, new TypeToken<TeacherSubject>() {
                    }.getType());
                    String subjects = teacherSubject.getContent().getData();
                    if (!TextUtils.isEmpty(subjects)) {
                        // The reply writes into the TextView given at request time only if that
                        // recycled row still shows the same position.
                        if (Integer.valueOf(position).equals(textView.getTag(R.id.tvmarket_searchgv))) {
                            textView.setText(subjects);
                        }
                        // The subject is cached even when the row has been recycled, so the next
                        // bind of this position reads sub_arr and sends no new request.
                        sub_arr[position] = subjects;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    @Override
    protected boolean Refresh() {
        return false;
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myStoreFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myStoreFragment");
    }

    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Product mode wins: 2 products and 5 teachers give a count of 2, while 0 products and
            // 5 teachers give 5.
            return results != null && results.size() > 0 ? results.size() : teachers.size();
        }

        @Override
        public Object getItem(int position) {
            return results != null && results.size() > 0 ? results.get(position) : teachers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New cells get their child views looked up once and stored in a ViewHolder on the
            // cell's tag; recycled cells read the holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_search_gridview, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_searchgv);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_searchgv);
                viewHolder.price = (TextView) convertView.findViewById(R.id.tvprice_searchgv);
                viewHolder.marketTextview = (MarketTextview) convertView.findViewById(R.id.tvmarket_searchgv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (results != null && results.size() > 0) {
                //商品数据
                StoreProduct.Content.Data.Result result = results.get(position);
                viewHolder.textView.setText(result.getTitle());
                // The sales string is parsed as a double and shown with two decimals, so "12.5"
                // becomes ¥12.50; a value that is not numeric throws NumberFormatException.
                viewHolder.price.setText("¥" + String.format("%.2f", Double.valueOf(result.getSales())));
                // The market price uses the same two-decimal format but puts a space after the
                // currency sign.
                viewHolder.marketTextview.setMarket("¥ " + String.format("%.2f", Double.valueOf(result.getMarket())));

                BaseApplication.getPicasso().load(result.getPic_path())
                        .error(R.mipmap.fdsk_search_bg)
                        .placeholder(R.mipmap.fdsk_search_bg).into(viewHolder.imageView);
            } else {
                //教师数据
                StoreTeacher.Content.Data.ItemInfo teacher = teachers.get(position);
                // In teacher mode the title view shows the description, and the price view shows
                // the name in gray.
                viewHolder.textView.setText(teacher.getDes());
                viewHolder.price.setText(teacher.getName());
                viewHolder.price.setTextColor(getResources().getColor(R.color.fdsk_gray));
                // The position is tagged on the subject view, so a late subject reply writes its
                // text only if this recycled cell still shows that same position.
                viewHolder.marketTextview.setTag(R.id.tvmarket_searchgv, position);
                // A cached subject is shown directly; only an empty slot starts a request, which
                // then fills the slot for later binds.
                if (!TextUtils.isEmpty(sub_arr[position])) {
                    viewHolder.marketTextview.setText(sub_arr[position]);
                } else {
                    initSubjectData(viewHolder.marketTextview, teacher.getSubject_ids(), position);
                }
                // Teachers with an empty image string skip the image load, so the image view is
                // not set for that cell.
                if (!TextUtils.isEmpty(teacher.getImage())) {
                    BaseApplication.getPicasso().load(teacher.getImage()).error(R.mipmap.fdsk_search_bg)
                            .placeholder(R.mipmap.fdsk_search_bg).into(viewHolder.imageView);
                }
            }
            return convertView;
        }

        /**
         * Caches the four child views of one grid cell so that recycled cells skip findViewById.
         */
        class ViewHolder {
            ImageView imageView;
            TextView textView;
            MarketTextview marketTextview;
            TextView price;
        }
    }
}
