/*
 * Shows categories as a list of names on the left, with one child fragment per category on the
 * right, and a search entry that opens SearchActivity. load reads store_id from the "test"
 * preferences, and addData requests the category list for that store. addData parses the response
 * with Gson into totalList and appends a fixed teacher entry whose id and image url are "teacher".
 * getChildView builds the left adapter over totalList and one ClassifyRightFragment per entry, and
 * attaches the first one. Tapping a name highlights it and records select_position, and
 * switchFragment hides the current right fragment and adds or shows the chosen one.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.Activity.SearchActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.ClassifyItem;
import com.valledex.ice.fadasikao.bean.ClassifyTotal;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 分类Fragment
 */
public class ClassifyFragment extends BaseDetailFragmentTwo {

    private ListView listView;
    /**
     * Highlighted left row; getView reads it so that recycled rows are drawn with the right
     * colors.
     */
    private int select_position = 0;
    private TextView tv_search;
    private List<ClassifyItem.Content.Data.Child> dataList;
    /**
     * Index of the right fragment now shown. It starts at 0, matching the fragment attached in
     * initFragnetRight.
     */
    private int currentTabIndex;
    private List<ClassifyRightFragment> listFragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private View view;
    private Context context;
    /**
     * Category entries from the server plus the appended teacher entry. The adapter, the fragment
     * list and the highlighting all index it by the same position.
     */
    private List<ClassifyTotal.Content.Data>totalList=new ArrayList<>();
    private ClassifyAdapter adapter;
    /**
     * Static, so one value is shared by every instance; load sets it before addData sends it.
     */
    private static  String store_id;
    private void addData() {
        // The request's only parameter is store_id, which load reads beforehand with an
        // empty-string default.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("store_id",store_id);
        MyJsonRequset.getInstance().getJson(context, "http://app.example/Home/Category/getAppVCategoryList", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(".................",""+s);
                LogUtils.e("................s:.",""+s);
                // Parsing and state changes happen only when CheckJson.getJsonBoolean accepts the
                // response; it is also given mContentView.
                if(CheckJson.getJsonBoolean(s,mContentView)){
                    Gson gson=new Gson();
                    ClassifyTotal classifyTotal=gson.fromJson(s, new TypeToken<ClassifyTotal>() {}.getType());
                    totalList = classifyTotal.getContent().getData();
                    //添加教师团队的数据
                    ClassifyTotal.Content.Data teacher_data = new ClassifyTotal.Content.Data();
                    teacher_data.setName("教师团队");
                    teacher_data.setId("teacher");
                    teacher_data.setImg_url("teacher");
                    // The extra entry goes at the end, so it is the last left row, and its right
                    // fragment receives "teacher" as both id and image url.
                    totalList.add(teacher_data);
                    if(totalList!=null&&totalList.size()>0){
                        mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    }else{
                        mContentView.showResult(LoadingPagerTwo.LoadResult.EMPTY);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error shows the error state; clikReload sends the request again.
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }


    /**
     * Same request and handling as addData, plus a log of the first child's name in the first
     * category. That log needs the server list and that category's children to be non-empty, since
     * it runs before the teacher entry is appended.
     */
    private void addData2() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("store_id",store_id);
        MyJsonRequset.getInstance().getJson(context, "http://app.example/Home/Category/getAppVCategoryList", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(".................",""+s);
                LogUtils.e("................s:.",""+s);
                if(CheckJson.getJsonBoolean(s,mContentView)){
                    Gson gson=new Gson();
                    ClassifyTotal classifyTotal=gson.fromJson(s, new TypeToken<ClassifyTotal>() {}.getType());
                    totalList = classifyTotal.getContent().getData();
                    //添加教师团队的数据
                    ClassifyTotal.Content.Data teacher_data = new ClassifyTotal.Content.Data();
                    teacher_data.setName("教师团队");
                    teacher_data.setId("teacher");
                    teacher_data.setImg_url("teacher");
                    LogUtils.e("----------------totalList:"
                            +totalList.get(0).getChildren().get(0).getName());
                    totalList.add(teacher_data);
                    if(totalList!=null&&totalList.size()>0){
                        mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    }else{
                        mContentView.showResult(LoadingPagerTwo.LoadResult.EMPTY);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }
    @Override
    public View getChildView() {
        // Order matters: the views are looked up first, then the adapter is attached, then the
        // right fragments are built from totalList.
        view = View.inflate(context, R.layout.fdsk_fragment_classify, null);
        findveiw();
        initListData();
        initFragnetRight();
        return view;
    }

    @Override
    protected void load() {
        // context is set here from the host activity, and addData and the views use it, so this
        // must run before them.
        context = getActivity();
        SharedPreferences sp = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        // A missing key yields an empty store_id, which is still sent with the request.
        store_id = sp.getString("store_id", "");
        addData();

    }
    @Override
    protected void clikReload() {
        // Reuses the store_id read by the earlier load rather than reading the preferences again.
        super.clikReload();
        addData();
    }
    private void initFragnetRight() {
        fragmentManager = getChildFragmentManager();
        listFragments = new ArrayList<>();//frigemnt列表
        // Creates one right fragment per entry of totalList as it stands now, each given that
        // entry's id, image url, children and store_id. The get(0) below needs at least one entry.
        int totalsize =totalList.size();
        for (int i = 0; i < totalsize; i++) {
            ClassifyRightFragment fragment = new ClassifyRightFragment(context, totalList.get(i).getId(), totalList.get(i).getImg_url(),totalList.get(i).getChildren(),store_id);
            listFragments.add(fragment);
        }
        transaction = fragmentManager.beginTransaction();
        // Only the first fragment is attached here; switchFragment adds the others the first time
        // they are chosen.
        transaction.add(R.id.layout_classify, listFragments.get(0));
        transaction.commit();
    }

    @Override
    protected boolean Refresh() {
        return false;
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    private void findveiw() {
        listView = (ListView) view.findViewById(R.id.listView_classify);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到搜索页面
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void initListData() {
        adapter = new ClassifyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select_position = position;
                // getChildCount covers only the rows on screen, so only those are reset here.
                // Off-screen rows take their colors from select_position in getView when they
                // scroll in.
                for (int i1 = 0; i1 < listView.getChildCount(); i1++) {
                    // Expects each row's root to be a LinearLayout whose first child is the name
                    // TextView.
                    LinearLayout layout = (LinearLayout) listView.getChildAt(i1);
                    TextView itemview = (TextView) layout.getChildAt(0);
                    layout.setBackgroundColor(context.getResources().getColor(R.color.graytwo));
                    itemview.setTextColor(context.getResources().getColor(R.color.fdsk_gray));
                }

                LinearLayout linearLayout = (LinearLayout) view;
                TextView textView = (TextView) linearLayout.getChildAt(0);
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.fdsk_white));
                textView.setTextColor(context.getResources().getColor(R.color.fdsk_red));

                switchFragment(position);
            }
        });
    }

    private void switchFragment(int tabindex) {
        // Tapping the category already shown does nothing.
        if (currentTabIndex != tabindex) {
            transaction = fragmentManager.beginTransaction();
            Fragment fromFragment = listFragments.get(currentTabIndex);
            Fragment toFragment = listFragments.get(tabindex);
            // A fragment's first visit adds it into layout_classify, and later visits only show
            // it, so each fragment is added once. For example, tapping 2 from 0 hides 0 and adds
            // 2; tapping 0 next hides 2 and shows 0.
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.layout_classify, toFragment);
            } else {
                transaction.hide(fromFragment).show(toFragment);
            }
            // Each switch goes on the back stack, so pressing back reverses the hide and add or
            // show of that switch.
            transaction.addToBackStack(null);
            transaction.commit();
            currentTabIndex = tabindex;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class ClassifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes the appended teacher entry.
            return totalList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_classify_listitem, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_listitem);
                viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_listitem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText(totalList.get(position).getName());
            // The selected row gets red text on white and the others gray text on the gray
            // background, matching the colors set in the click handler.
            if (position == select_position) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.fdsk_red));
                viewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.fdsk_white));
            } else {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.fdsk_gray));
                viewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.graytwo));
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linearLayout;
        }
    }

    @Override
    public void onResume() {

        //友盟统计
        super.onResume();
        // Page start and end use the same name so that the analytics SDK can pair them into one
        // page visit.
        MobclickAgent.onPageStart("classifyFragment");
    }

    @Override
    public void onPause() {

        //友盟统计
        super.onPause();
        MobclickAgent.onPageEnd("classifyFragment");
    }
}
