/*
 * Shows a paged grid of online class videos that can be narrowed by a four-group filter: class
 * type, year, subject and teacher. getChildView builds the views and listeners. load fetches the
 * first page. Pulling down reloads page 1 and pulling up appends the next page through
 * refreshData. The filter button fetches the filter groups and opens a dialog whose tag clicks
 * only record choices; confirming fills defaults, rebuilds the label and calls reload when the
 * label changes. The items list, the page counter pulltorefresh and the m*Id/m*Select fields are
 * shared by all these request callbacks.
 */
package com.valledex.ice.fadasikao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.BaseViewUtils;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.Utils.VisibilityUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.OnlineClassVideoAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.FiltrateItemInfo;
import com.valledex.ice.fadasikao.bean.OnlineClassVideo;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

//产品详情 网课视频
public class OnlineClassVideoFragment extends BaseDetailFragmentTwo {

    private TextView tv_filtrate;//筛选按钮
    /**
     * Grid that accepts both pull-down and pull-up gestures and drives refreshData.
     */
    private PullToRefreshGridView pullToRefreshGridView;
    private Dialog dialog;
    /**
     * Page number sent by refreshData. It is 1 for the first page, rises by one on each pull-up
     * and drops back by one when a later page fails, so the next pull-up asks for the same page
     * again.
     */
    public int pulltorefresh = 1;
    /**
     * Filter choices sent with every page request. Each stays null until picked in the dialog or
     * filled with "0" and an all-style name by refreshVideoData.
     */
    private String mClassId, mClassName, mYearId, mYearName, mSubjectId, mSubjectName, mTeacherId, mTeacherName;
    /**
     * Index of the chosen tag in each filter group, restored when the dialog reopens; the int
     * default 0 selects the first tag.
     */
    private int mClassSelect, mYearSelect, mSubjectSelect, mTeacherSelect;
    /**
     * Filter groups from the nav request; positions 0 to 3 are read as class, year, subject and
     * teacher.
     */
    private List<FiltrateItemInfo.Items> filtrateItems;
    private View childView;
    public OnlineClassVideoAdapter onlineAdapter;
    private TextView tv_nomore;
    /**
     * Video list shown by onlineAdapter; the request callbacks clear and refill it in place and
     * then notify the adapter.
     */
    private List<OnlineClassVideo.Items> items;
    private TextView tv_filtrate_name;
    private String storeid;
    /**
     * Empty-state frame that reload shows in place of the grid when a filtered query returns
     * nothing.
     */
    private FrameLayout fl_page_empy;
    private boolean isEmpty;
    private TextView tv_up_nomore;

    @Override
    public View getChildView() {
        // Views must be found before setListener runs, because it dereferences tv_filtrate and the
        // grid.
        childView = View.inflate(mContext, R.layout.fdsk_online_class_video_fragment, null);
        pullToRefreshGridView = (PullToRefreshGridView) childView.findViewById(R.id.gridview_refresh);
        fl_page_empy = (FrameLayout) childView.findViewById(R.id.fl_page_empy);
        tv_filtrate_name = (TextView) childView.findViewById(R.id.tv_filtrate_name);
        tv_filtrate = (TextView) childView.findViewById(R.id.tv_filtrate);
        tv_nomore = (TextView) childView.findViewById(R.id.tv_nomoredata);
        tv_up_nomore = (TextView) childView.findViewById(R.id.tv_up_nomoredata);
        onlineAdapter = new OnlineClassVideoAdapter(mContext,items);
        pullToRefreshGridView.setAdapter(onlineAdapter);
        setListener();
        return childView;
    }

    @Override
    protected void load() {
        // Loads page 1 with 20 rows using whatever filter fields are set, and reports SUCCEED or
        // EMPTY to the loading pager.
        String mPage = "1";
        String mPageSize = "20";
        MyHttpRequest.getInstance().getICoursePage(mContext, mClassId, mYearId, mSubjectId, mTeacherId, mPage,
                mPageSize, UserAuth.getInstance().getToken(),new QGHttpHandler<OnlineClassVideo>(mContext,false) {

            @Override
                    public void onGetDataSuccess(OnlineClassVideo data) {
                        if(data!=null&&data.getItems()!=null&&data.getItems().size()!=0) {
                            // The first load takes the response list itself; later loads clear and
                            // refill the existing list object, so anything holding that reference
                            // sees the new rows.
                            if(items == null){
                                items = data.getItems();
                            }else{
                                items.clear();
                                items.addAll(data.getItems());
                            }
                            mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }else{
                            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY," 视频为空！");
                        }

                    }



                    @Override
                    public void onFailure(int statusCode, String str, String responseString,Throwable throwable) {
                        super.onFailure(statusCode, str, responseString,throwable);
                        // Puts the pager in its error state; its retry path reaches clikReload,
                        // which calls load again.
                        mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                    }
                }
        );
    }

    private void setListener() {
        //筛选
        tv_filtrate.setOnClickListener(new View.OnClickListener() {//点击筛选
            @Override
            public void onClick(View v) {
                requstFiltrateItem();//请求 筛选 条目
            }
        });

        //下拉刷新设置
        pullToRefreshGridView.getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新");
        // Header and footer labels go through separate proxies: (true,false) selects the pull-down
        // header and (false,true) the pull-up footer.
        pullToRefreshGridView.getLoadingLayoutProxy(false,true).setPullLabel("上拉刷新");
        pullToRefreshGridView.setShowIndicator(false);
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to page 1 makes the success handler in refreshData clear the list
                // before adding, so a pull-down replaces rather than appends.
                pulltorefresh = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Asks for the next page, which is appended. For example, after two pull-ups from
                // a fresh load the request sends page "3".
                pulltorefresh++;
                refreshData();
            }
        });

        //点击item
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same list the adapter shows. The item's sku and
                // skn ids are passed as strings to the product details screen.
                OnlineClassVideo.Items items1 = items.get(position);
                Intent intent = new Intent(OnlineClassVideoFragment.this.mContext, ProductDetailsActivity.class);
                intent.putExtra("sku",""+items1.getSku_id());
                intent.putExtra("skn",""+items1.getSkn_id());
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


    /**
     * Builds and shows the filter dialog from filtrateItems, so requstFiltrateItem must have
     * filled that list first. The Dialog object is created once and reused, and each opening
     * inflates a new content view.
     */
    private void creatFullScreenDialog() {
        if(dialog ==null)
            dialog = new Dialog(mContext, R.style.full_screen_dialog);
        // Fewer than four groups would make the get(3) below throw, so it shows an error toast and
        // opens nothing.
        if (filtrateItems.size()<4) {
            ToastUtil.showToast("数据错误");
            return;
        }

        RelativeLayout view = (RelativeLayout) View.inflate(mContext, R.layout.fdsk_dialog_filtrate,null);
        dialog.setCanceledOnTouchOutside(true);
        TagFlowLayout tfl_class = (TagFlowLayout) view.findViewById(R.id.tfl_class);
        TagFlowLayout tfl_year = (TagFlowLayout) view.findViewById(R.id.tfl_year);
        TagFlowLayout tfl_subject = (TagFlowLayout) view.findViewById(R.id.tfl_subject);
        TagFlowLayout tfl_keynote_speaker = (TagFlowLayout) view.findViewById(R.id.tfl_keynote_speaker);
        TextView tv_cancel_filtrate = (TextView) view.findViewById(R.id.tv_cancel_filtrate);
        TextView tv_confirm_filtrate = (TextView) view.findViewById(R.id.tv_confirm_filtrate);

        final OnlineClassVideoTabAdapter classTabAdapter = new OnlineClassVideoTabAdapter(filtrateItems.get(0).getOptions());
        final OnlineClassVideoTabAdapter yearTabAdapter = new OnlineClassVideoTabAdapter(filtrateItems.get(1).getOptions());
        final OnlineClassVideoTabAdapter subjectTabAdapter = new OnlineClassVideoTabAdapter(filtrateItems.get(2).getOptions());
        final OnlineClassVideoTabAdapter speakerTabAdapter = new OnlineClassVideoTabAdapter(filtrateItems.get(3).getOptions());

        tfl_class.setAdapter(classTabAdapter);
        tfl_year.setAdapter(yearTabAdapter);
        tfl_subject.setAdapter(subjectTabAdapter);
        tfl_keynote_speaker.setAdapter(speakerTabAdapter);

        // Re-marks the tags chosen in an earlier opening; on the first opening every index is 0,
        // so the first tag of each group is selected.
        classTabAdapter.setSelectedList(mClassSelect);
        yearTabAdapter.setSelectedList(mYearSelect);
        subjectTabAdapter.setSelectedList(mSubjectSelect);
        speakerTabAdapter.setSelectedList(mTeacherSelect);

        // The content is set before show, and the window height is adjusted right after showing.
        dialog.setContentView(view);
        dialog.show();


        //设置dialog弹出的位置
        int windowsHeight = BaseViewUtils.getWindowsHeight(mContext);//屏幕高度
        int tablayoutheight = BaseViewUtils.dip2px(mContext,48);
        int statusbarheight = BaseViewUtils.getStatusBarHeight(mContext);

        // The dialog fills the screen minus a 48dp tab strip and the status bar. For example, a
        // 1920px screen at density 3 (144px strip) with a 72px status bar gives 1920 - 144 - 72 =
        // 1704px, anchored to the bottom.
        int dialogHeight = windowsHeight - tablayoutheight - statusbarheight;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);//从底部弹出
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.height = dialogHeight;
        window.setAttributes(wmlp);

        tfl_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag click only records the option's id, name and index for its group; no
                // request is made until confirm.
                FiltrateItemInfo.Items.Options options = filtrateItems.get(0).getOptions().get(position);
                LogUtils.e("----选择了---" + options.getName());
                mClassId = options.getId();
                mClassName = options.getName();
                mClassSelect = position;
                return true;
            }
        });

        tfl_year.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                FiltrateItemInfo.Items.Options options = filtrateItems.get(1).getOptions().get(position);
                LogUtils.e("----选择了---" + options.getName());
                mYearId = options.getId();
                mYearName = options.getName();
                mYearSelect = position;
                return true;
            }
        });

        tfl_subject.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                FiltrateItemInfo.Items.Options options = filtrateItems.get(2).getOptions().get(position);
                LogUtils.e("----选择了---" + options.getName());
                mSubjectId = options.getId();
                mSubjectName = options.getName();
                mSubjectSelect = position;
                return true;
            }
        });

        tfl_keynote_speaker.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                FiltrateItemInfo.Items.Options options = filtrateItems.get(3).getOptions().get(position);
                LogUtils.e("----选择了---" + options.getName());
                mTeacherId = options.getId();
                mTeacherName = options.getName();
                mTeacherSelect = position;
                return true;
            }
        });


        tv_cancel_filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null)
                dialog.dismiss();
            }
        });

        tv_confirm_filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then applies the recorded choices, which may start a reload.
                dialog.dismiss();
                refreshVideoData();//处理筛选的数据
            }
        });

    }

    /**
     * Gives each group that was never chosen id "0", an all-style name and index 0. It then joins
     * the names that are not all-style with spaces into a label, and reloads only when that label
     * differs from the one shown.
     */
    private void refreshVideoData() {
        if(TextUtils.isEmpty(mClassId)){
            mClassId = "0";
            mClassName = "全部班型";
            mClassSelect = 0;
        }
        if(TextUtils.isEmpty(mYearId)){
            mYearId = "0";
            mYearName = "全部";
            mYearSelect = 0;
        }
        if(TextUtils.isEmpty(mSubjectId)){
            mSubjectId = "0";
            mSubjectName = "全部";
            mSubjectSelect = 0;
        }

        if(TextUtils.isEmpty(mTeacherId)){
            mTeacherId = "0";
            mTeacherName = "全部";
            mTeacherSelect = 0;
        }

        StringBuffer sb = new StringBuffer();

        // The class group's all-style name differs from the other three groups, so each comparison
        // must use its own string.
        if(!"全部班型".equals(mClassName)){
            sb.append(mClassName+" ");
        }

        if(!"全部".equals(mYearName)){
            sb.append(mYearName+" ");
        }

        if(!"全部".equals(mSubjectName)){
            sb.append(mSubjectName+" ");
        }

        if(!"全部".equals(mTeacherName)){
            sb.append(mTeacherName);
        }

        // For example, with only class "A" picked, sb is "A " and trims to "A"; if the label
        // already reads "A", no request is sent and the grid keeps its rows.
        if(tv_filtrate_name.getText().toString().trim()!=null&&!tv_filtrate_name.getText().toString().trim().equals(sb.toString().trim())){
            reload();
            tv_filtrate_name.setText(sb.toString().trim());//设置显示的筛选名字
        }
    }

    //请求 筛选条目
    private void requstFiltrateItem() {
        // Requests the filter groups with every filter argument empty, behind a progress dialog
        // that both callbacks dismiss.
        String mPage = "1";
        String mPageSize = "20";
        showProgressDialog("加载中");
        MyHttpRequest.getInstance().getICourseNav(mContext, "", "", "", "", mPage, mPageSize, UserAuth.getInstance().getToken(), new QGHttpHandler<FiltrateItemInfo>(mContext,false) {
            @Override
            public void onGetDataSuccess(FiltrateItemInfo data) {
                disMissDialog();
                if (data != null && data.getItems() != null && data.getItems().size() != 0) {
                    // The groups are replaced on each opening, so the dialog is built from the
                    // latest server response.
                    filtrateItems = data.getItems();
                    creatFullScreenDialog();
                } else {
                    ToastUtil.showToast("加载失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String str, String responseString,Throwable throwable) {
                super.onFailure(statusCode, str, responseString,throwable);
                // On failure only the progress dialog is closed; no dialog or toast is shown from
                // here.
                disMissDialog();
            }
        });
    }

    /**
     * Fetches page pulltorefresh with the current filter. On success it stops the refresh
     * animation and either replaces the list (page 1) or appends to it. An empty page shows a
     * no-more message at the top for page 1 and at the bottom otherwise.
     */
    private void refreshData() {
        String mPage = ""+pulltorefresh;
        String mPageSize = "20";
        MyHttpRequest.getInstance().getICoursePage(mContext, mClassId, mYearId, mSubjectId, mTeacherId, mPage,
                mPageSize, UserAuth.getInstance().getToken(),new QGHttpHandler<OnlineClassVideo>(mContext,false) {

                    @Override
                    public void onGetDataSuccess(OnlineClassVideo data) {
                        if(pullToRefreshGridView!=null)
                            pullToRefreshGridView.onRefreshComplete();
                        if(data!=null&&data.getItems()!=null&&data.getItems().size()!=0) {
                            if (pulltorefresh == 1) {
                                items.clear();
                            }
                            items.addAll(data.getItems());
                            onlineAdapter.notifyDataSetChanged();
                        }else{
                            if (pulltorefresh == 1) {
                                VisibilityUtil.setNoMore(mContext,tv_up_nomore,"没有更多数据了！");
                            }else{
                                VisibilityUtil.setNoMore(mContext,tv_nomore,"没有更多数据了！");
                            }
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String str, String responseString,Throwable throwable) {
                        if(pullToRefreshGridView!=null){
                            pullToRefreshGridView.onRefreshComplete();
                        }
                        // A failure message appears only when rows are already shown; the refresh
                        // animation is stopped either way.
                        if(tv_nomore!=null&&items.size()>0) {
                            if(pulltorefresh==1){
                                VisibilityUtil.setNoMore(mContext,tv_up_nomore,"加载失败，请重试！");
                            }else{
                                VisibilityUtil.setNoMore(mContext,tv_nomore,"加载失败，请重试！");
                                // Undoes the increment from onPullUpToRefresh so the failed page
                                // is requested again on the next pull-up.
                                pulltorefresh--;
                            }
                        }
                    }
                }
        );
    }

    /**
     * Reloads page 1 for a new filter behind a progress dialog. It resets the page counter so the
     * next pull-up asks for page 2.
     */
    protected void  reload(){
        showProgressDialog("加载中");
        pulltorefresh = 1;
        String mPage = "1";
        String mPageSize = "20";
        MyHttpRequest.getInstance().getICoursePage(mContext, mClassId, mYearId, mSubjectId, mTeacherId, mPage,
                mPageSize, UserAuth.getInstance().getToken(),new QGHttpHandler<OnlineClassVideo>(mContext,false) {
                    @Override
                    public void onGetDataSuccess(OnlineClassVideo data) {
                        disMissDialog();
                        if(data!=null&&data.getItems()!=null&&data.getItems().size()!=0) {
                            pullToRefreshGridView.setVisibility(View.VISIBLE);
                            fl_page_empy.setVisibility(View.GONE);

                            // The grid is made visible again here, since an earlier empty result
                            // may have hidden it.
                            items.clear();
                            items.addAll(data.getItems());
                            onlineAdapter.notifyDataSetChanged();
                        }else{
                            // On an empty result the old rows stay in the list but the grid is
                            // hidden behind the empty frame.
                            pullToRefreshGridView.setVisibility(View.GONE);
                            fl_page_empy.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String str, String responseString,Throwable throwable) {
                        super.onFailure(statusCode, str, responseString,throwable);
                        disMissDialog();
                    }
                }
        );
    }

    @Override
    protected boolean Refresh() {
        return false;
    }

    @Override
    protected void clikReload() {
        // Retry from the loading pager re-runs the initial page-1 load with the current filter
        // fields.
        load();
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    //在线课程视频 流列布局adapter
    class OnlineClassVideoTabAdapter extends TagAdapter<FiltrateItemInfo.Items.Options>
    {

        /**
         * Tag adapter for one filter group; each option is drawn as an inflated TextView holding
         * the option's name.
         */
        public OnlineClassVideoTabAdapter(List<FiltrateItemInfo.Items.Options> datas)
        {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FiltrateItemInfo.Items.Options s)
        {
            // Inflated against the flow layout without attaching, so the layout's own params apply
            // and TagFlowLayout adds the view itself.
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.fdsk_flowlayout_tv,
                    parent, false);
            tv.setText(s.getName());
            return tv;
        }

    }



}
