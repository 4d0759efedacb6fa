/*
 * Shows the signed-in user's coupons on two tabs: usable coupons and coupon history. Each tab is a
 * MyFragment that picks its URL from its tab index and sends the token held by the activity. It
 * parses the JSON reply with Gson into Coupon and moves its loading pager to a list, empty or
 * error state. On the usable tab, each item's use-now button can return the chosen coupon to the
 * calling screen. Page and session timing go to MobclickAgent.
 */
package com.valledex.ice.fadasikao.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.TimeUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.Coupon;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyCouponActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String[] titles;
    /**
     * Copied from the application in initView, before the pager exists, because every MyFragment
     * reads it by casting its context to MyCouponActivity.
     */
    private String token;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("我的优惠券");
        initView();
        initAdapter();
    }

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_mycoupon;
    }
    private void initView() {
        viewPager=(ViewPager) findViewById(R.id.viewpager_mycoupon);
        tabLayout=(TabLayout) findViewById(R.id.tablayout_coupon);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The two entries set the page count to 2, and each index becomes a fragment's redorblack:
        // 0 means usable coupons and 1 means history.
        titles=new String[]{"可用优惠券","历史优惠券"};
        token= BaseApplication.getInstance().token;
    }

    @Override
    public void OnViewClick(View v) {

    }
    private void initAdapter() {
        // Passes this activity as the context, which MyFragment.load casts back to
        // MyCouponActivity to read token.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),this));
        // Tabs are built from the adapter's getCount and getPageTitle, so the two titles label the
        // two pages.
        tabLayout.setupWithViewPager(viewPager);
    }
    private class ViewPagerAdapter extends FragmentStatePagerAdapter{
        private Context ctx;
        public ViewPagerAdapter(FragmentManager fm,Context ctx) {
            super(fm);
            this.ctx=ctx;
        }
        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment on each call; the page position decides which URL and item
            // layout it uses.
            return new MyFragment(position,ctx);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
        /**
         * The empty body skips the superclass removal, so pages that scroll out of range are not
         * detached or state-saved by this adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
    @SuppressLint("ValidFragment")
    public static class MyFragment extends BaseDetailFragmentTwo{
        private String url;
        /**
         * 0 selects the new-card URL, the layout with a use-now button and its click handling; 1
         * selects the old-card URL and the plain layout.
         */
        private int redorblack;
        private ListView listView;
        private View view;
        /**
         * Filled by load's response; LvAdapter reads this field directly, so assigning it is what
         * the list's count sees.
         */
        private List<Coupon.Content.Data.List> dataList;
        private LvAdapter lvadapter;
        private Context context;

        public MyFragment(int redorblack, Context context) {
            this.redorblack=redorblack;
            this.context=context;
            switchUrl();
        }
        /**
         * Any index other than 0 or 1 leaves url null.
         */
        private void switchUrl() {
            switch (redorblack){
                case 0:url="http://app.coupon-service.example/Home/MyCard/getNewCard";
                    break;
                case 1:url="http://app.coupon-service.example/Home/MyCard/getOldCard";
                    break;
            }
        }

        @Override
        public View getChildView() {
            view=View.inflate(context, R.layout.fdsk_storeindentfragment,null);
            initView();
            return view;
        }
        @Override
        protected void load() {
            // TreeMap keeps request parameters sorted by key; the token is the only one here.
            TreeMap<String,String> treeMap=new TreeMap<String, String>();
            treeMap.put("token", ((MyCouponActivity) context).token);// 已登录用户的token，验证用户
            MyJsonRequset.getInstance().getJson(context, url, treeMap, new Response.Listener<String>() {
                @Override
                public void onResponse(String json) {
                    Log.i("-----优惠券-----", json);
                    // Parsing happens only when CheckJson accepts the reply; otherwise no state
                    // change is made here.
                    if(CheckJson.getJsonBoolean(json,mContentView)){
                        Gson gson=new Gson();
                        Coupon coupon=gson.fromJson(json,new TypeToken<Coupon>(){}.getType());
                        dataList=coupon.getContent().getData().getList();
                        // A null or empty list is replaced by an empty one, so getCount returns 0
                        // while the empty tip is shown.
                        if (dataList==null||dataList.size()<=0){
                            dataList=new ArrayList<>();
                            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY,"优惠券为空！");
                        }else {
                            mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Any Volley failure, such as no network or a server error, switches the pager
                    // to its error state.
                    mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            });
        }
        @Override
        protected void clikReload() {
            super.clikReload();
            load();
            if (lvadapter!=null){
                lvadapter.notifyDataSetChanged();
            }
        }

        @Override
        protected boolean Refresh() {
            return false;
        }

        @Override
        public boolean isPullRefreshOff() {
            return true;
        }

        private void initView() {
            // Depends on view already being inflated, which getChildView does just before calling
            // this.
            listView=(ListView) view.findViewById(R.id.lv_storeindentfragment);
            lvadapter=new LvAdapter(context);
            listView.setAdapter(lvadapter);
        }
        /**优惠券列表的适配器*/
        private class LvAdapter extends BaseAdapter {
            private Context context;

            public LvAdapter(Context context) {
                this.context = context;
            }
            @Override
            public int getCount() {
                return dataList.size();
            }
            @Override
            public Object getItem(int position) {
                return dataList.get(position);
            }
            @Override
            public long getItemId(int position) {
                return position;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewholder;
                    if (convertView==null){
                        viewholder=new ViewHolder();
                        // Only the usable layout is searched for tv_usenow; for history items the
                        // field stays null, and the click binding below is also limited to
                        // redorblack 0.
                        if (redorblack==0){
                            convertView=LayoutInflater.from(context).inflate(R.layout.fdsk_coupon_item,null);
                            viewholder.tv_usenow=(TextView)convertView.findViewById(R.id.tv_usednow);
                        }else {
                            convertView=LayoutInflater.from(context).inflate(R.layout.fdsk_coupon_itemblack,null);
                            }
                            viewholder.textview1 = (TextView) convertView.findViewById(R.id.tv_couponrmb);
                            viewholder.textview2 = (TextView) convertView.findViewById(R.id.tv1_coupon);
                            viewholder.textview3 = (TextView) convertView.findViewById(R.id.tv2_coupon);
                            viewholder.textview4 = (TextView) convertView.findViewById(R.id.tv3_coupon);
                            convertView.setTag(viewholder);
                    }else {
                        viewholder = (ViewHolder) convertView.getTag();
                    }
                    // Read by position on every bind, including recycled views, so the texts and
                    // the listener always match the current row.
                    final Coupon.Content.Data.List list=dataList.get(position);
                    viewholder.textview1.setText(list.getCard_money());
                    viewholder.textview2.setText(list.getType_name());

                    // The last-four substring below needs the card number to have at least four
                    // characters; for example, length 11 gives substring(7), the final four
                    // digits.
                    int n=list.getCard_num().length();

                    if (redorblack==0){
                    // The listener is set again on each bind, so a recycled row acts on this row's
                    // coupon rather than on an earlier one.
                    viewholder.tv_usenow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Works only when the launching intent carried a card_id extra: result
                            // code 4 returns this coupon's id and money, then the activity closes.
                            // Otherwise a toast asks the user to choose an order.
                            if (getActivity().getIntent().getStringExtra("card_id")!=null){
                                Intent intent=new Intent();
                                intent.putExtra("card_id",list.getCard_id());
                                intent.putExtra("money",list.getCard_money());
                                getActivity().setResult(4,intent);
                                getActivity().finish();
                            }else {
                                ToastUtil.showToast("请选择订单！");
                            }

                        }
                    });
                }

                    viewholder.textview3.setText("限尾号" + list.getCard_num().substring(n - 4) + "的手机使用");
                    // Both start and end times go through TimeUtils.getFormaData to give a "from
                    // to" validity range.
                    viewholder.textview4.setText("有效期："+TimeUtils.getFormaData(list.getStart_time())+"至"+TimeUtils.getFormaData(list.getEnd_time()));
                return convertView;
            }

            private class ViewHolder {
                TextView textview1,textview2,textview3,textview4;
                TextView tv_usenow;
            }
        }
        @Override
        public void onResume() {
            super.onResume();
            // onPageStart here and onPageEnd in onPause bracket the time each coupon tab is
            // visible, both under the same page name.
            MobclickAgent.onPageStart("myCouponFragment");
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("myCouponFragment");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Session tracking for the activity itself, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
