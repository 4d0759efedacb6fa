/*
 * Lists the videos returned by getChargeVideoList in a pageable list and lets the user select and
 * delete them. load requests page one with twenty items per page and stores the items in
 * mFreeVideoList. The inner adapter, the select-all header checkbox, the delete flow and the
 * paging hook all read and change that one list. initClikView toggles edit mode from the title's
 * right text, which shows or hides the row checkboxes, the header and the delete button. Deleting
 * sends the selected ids to the server, and row clicks open VideoListActivity for the tapped item.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.VideoListActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.MyBaseAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.FreeVideo;
import com.valledex.ice.fadasikao.holder.BaseHolder;
import com.valledex.ice.fadasikao.holder.FreeVideoHolder;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChargeVideoFragment extends BaseDetailFragmentTwo{

    /**
     * Root view inflated in getChildView; initChildView looks up every child view from it, so it
     * must be set first.
     */
    private View chidView;
    private RelativeLayout rl_shop_name_head;
    private FreeVideo mFreeVideo;
    /**
     * Items from the last load. The adapter wraps this field, and select-all, delete, paging and
     * the empty checks all index it by row position.
     */
    private List<FreeVideo.FreeVideoItems> mFreeVideoList;
    private FreeVideoAdapter freeViedoAdapter;
    private ListView listView;
    private boolean isEditMode;
    private TextView tv_delete;//删除视频
    private StringBuffer deletedVideoIds;//要删除的视频id
    private CheckBox cb_settle_accounts_shop;
    //判断列表是否全选
    private boolean isVideoSelectAll;

    @Override
    public View getChildView() {
        // Inflating must come before initChildView, which finds all its views inside chidView.
        chidView=View.inflate(mContext, R.layout.fdsk_myself_my_video_lv_item,null);
        initChildView();
        return chidView;
    }

    private void initChildView() {
        //显示标题栏上的文本
        mContext.showTitleRightText("编辑");
        /** ********初始化view集合及集合监听***** **/
        rl_shop_name_head= (RelativeLayout) chidView.findViewById(R.id.rl_shop_name_head);
        cb_settle_accounts_shop= (CheckBox) chidView.findViewById(R.id.cb_settle_accounts_shop);
        // Copies the header checkbox state onto every item, then notifyDataSetChanged redraws the
        // rows so their checkboxes match.
        cb_settle_accounts_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<mFreeVideoList.size();i++){
                    mFreeVideoList.get(i).setIsSelect(cb_settle_accounts_shop.isChecked());
                }
                freeViedoAdapter.notifyDataSetChanged();
            }
        });
        listView= (ListView) chidView.findViewById(R.id.lv_video);
        tv_delete= (TextView) chidView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除按钮
                deleteVideo();
            }
        });
        // The adapter wraps mFreeVideoList as it is when getChildView runs; the click, delete and
        // paging code all read this same field.
        freeViedoAdapter = new FreeVideoAdapter(mFreeVideoList);
        listView.setAdapter(freeViedoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext, VideoListActivity.class);
                intent.putExtra("title",mFreeVideoList.get(position).getTitle());
                intent.putExtra("sku", mFreeVideoList.get(position).getSku_id());
                intent.putExtra("orderId", mFreeVideoList.get(position).getId());
                startActivity(intent);
            }
        });
    }
    //删除视频点击事件 === 判断
    private void deleteVideo() {
        //获取选中的需要删除的套餐
        deletedVideoIds = new StringBuffer();
        // Builds a comma-joined id list with a trailing comma; for example, selected ids 5 and 9
        // give "5,9,".
        for(int i=0;i<mFreeVideoList.size();i++){
            if(mFreeVideoList.get(i).isSelect()){
                deletedVideoIds.append(mFreeVideoList.get(i).getId()+",");
            }
        }
        // An empty buffer means nothing was selected, so a toast is shown and no request is sent.
        if(TextUtils.isEmpty(deletedVideoIds)){
            ToastUtil.showToast("请至少选择一个商品");
        }else{
            // Drops the trailing comma, turning "5,9," into "5,9", before the request reads
            // deletedVideoIds.
            deletedVideoIds = new StringBuffer((deletedVideoIds.substring(0, deletedVideoIds.length() - 1)));
            requstDeleteVideoInfo();
        }
    }
    //删除视频详情
    private void requstDeleteVideoInfo() {
        // The dialog is closed in both the success and the failure callback.
        showProgressDialog("删除中");
        // Selected rows leave the list only once the server confirms; a failure keeps them.
        MyHttpRequest.getInstance().deleteFreeVideo(
                mContext,
                deletedVideoIds.toString().trim(),
                UserAuth.getInstance().getToken(), new QGHttpHandler<String>(mContext,false) {
                    @Override
                    public void onGetDataSuccess(String data) {
                        disMissDialog();
                        ToastUtil.showToast("删除成功");
                        upDataVideoList();
                    }
                    @Override
                    public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, str, responseString, throwable);
                        disMissDialog();
                    }
                });
    }

    //更新套餐List
    private void upDataVideoList() {
        // Walks from the end so that removing an item does not shift the indices still to be
        // visited. With items 0 to 3 where 1 and 2 are selected, it removes 2 and then 1, which
        // leaves 0 and 3.
        for(int i=mFreeVideoList.size()-1;i>=0;i--){
            if(mFreeVideoList.get(i).isSelect()){
                mFreeVideoList.remove(i);
            }
        }
        freeViedoAdapter.notifyDataSetChanged();
        // When every item has been deleted, the select-all header is hidden.
        if(mFreeVideoList.size() == 0){
            rl_shop_name_head.setVisibility(View.GONE);
        }
    }

    @Override
    protected void load() {
        // Requests page "1" with page size "20"; onLoadMore continues from page 2.
        MyHttpRequest.getInstance().getChargeVideoList(mContext, "1", "20", UserAuth.getInstance().getToken(), new QGHttpHandler<FreeVideo>(mContext,false) {
            @Override
            public void onGetDataSuccess(FreeVideo data) {
                mFreeVideo=data;
                mFreeVideoList=data.getItems();
                // A null or empty item list shows the empty state with a tip instead of the list.
                if (mFreeVideoList==null||mFreeVideoList.size()==0){
                    mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 视频为空！");
                }else {
                    mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }
            }

            @Override
            public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                super.onFailure(statusCode, str, responseString, throwable);
                // Shows the error state; clikReload retries by calling load again.
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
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

    public void initClikView(View v) {
        TextView tv_title_right_text=(TextView) v.findViewById(R.id.tv_title_right_text);
        // The current right text decides the direction. "编辑" enters edit mode and changes the text
        // to "完成"; any other text leaves edit mode.
        if ("编辑".equals(tv_title_right_text.getText().toString())){
            isEditMode=true;
            // Pushing the mode into the adapter redraws the rows so their checkboxes show or hide.
            freeViedoAdapter.setEditMode(isEditMode);
            tv_title_right_text.setText("完成");
            rl_shop_name_head.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
        }else {
            isEditMode=false;
            freeViedoAdapter.setEditMode(isEditMode);
            tv_title_right_text.setText("编辑");
            rl_shop_name_head.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            //如果列表数据为空，则隐藏编辑
            checkData();
        }
    }

    //判断列表是否为空，如果是则隐藏编辑
    private void checkData() {
        // Only a loaded but empty list triggers this; a null list leaves the view and title
        // unchanged.
        if(mFreeVideoList!=null&&mFreeVideoList.size()<=0){
            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 收费视频为空！");
            mContext.setRightTextVisible(false);
        }
    }

    /**
     * Adapter for the video rows. It adds an edit flag that controls each row's checkbox
     * visibility and a paging hook that fetches further pages of twenty.
     */
    private class FreeVideoAdapter extends MyBaseAdapter<FreeVideo.FreeVideoItems>{

        boolean isEditFree=false;
        public FreeVideoAdapter(List<FreeVideo.FreeVideoItems> mDatas) {
            super(mDatas);
        }
        /**
         * Redraws at once so that the visible rows pick up the new mode.
         */
        public void setEditMode(boolean mode){
            this.isEditFree=mode;
            notifyDataSetChanged();
        }

        @Override
        public BaseHolder getHolder() {
            return new FreeVideoHolder();
        }

        @Override
        protected void onLoadMore() {
            // 已加载的页数，每页20条
            Integer currentPage = (mDatas.size() + 19) / 20;
            // Fewer than currentPage * 20 items means the last page was not full, so loading more
            // stops with loadResult(null).
            if (mFreeVideoList == null || mFreeVideoList.size() < currentPage * 20) {
                loadResult(null);
            } else {
                // currentPage is the ceiling of size divided by 20. So 40 items give 2, and page 3
                // is requested next, while 35 items also give 2 but fail the full-page test above
                // and never reach this line.
                int MorePage = ++currentPage;
                MyHttpRequest.getInstance().getChargeVideoList(mContext,
                        ""+MorePage, "20", UserAuth.getInstance().getToken(), new QGHttpHandler<FreeVideo>(mContext,false) {
                            @Override
                            public void onGetDataSuccess(FreeVideo data) {
                                // Hands the new page's items to loadResult. A failure passes null,
                                // the same value used when no further page exists.
                                loadResult(data.getItems());
                            }

                            @Override
                            public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, str, responseString, throwable);
                                loadResult(null);
                            }
                        });
            }

        }


        /**
         * Holder for the row being built. It is a field, so one reference is overwritten on each
         * getView call rather than kept per row.
         */
        private BaseHolder holder;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views carry their holder as the tag. New views get a load-more holder for
            // view type 0 and an item holder otherwise.
            if (convertView != null) {
                holder = (BaseHolder) convertView.getTag();
            } else {
                if (getItemViewType(position) == 0) {
                    // 加载更多的布局
                    holder = getMoreHolder();
                } else {
                    holder = getHolder();
                }
            }

            holder.setPosition(position);

            // Only view type 1 rows hold an item and a checkbox; the load-more row just returns
            // its root view.
            if(1 == getItemViewType(position)){
                holder.setData(mDatas.get(position));
                final FreeVideoHolder convertHolder = (FreeVideoHolder) holder;
                if(isEditFree){
                    convertHolder.cb_settle_accounts_shop.setVisibility(View.VISIBLE);
                }else{
                    convertHolder.cb_settle_accounts_shop.setVisibility(View.GONE);
                }
                // The listener reads convertHolder.position when clicked, so a recycled row
                // updates the item it now shows, then rechecks whether all items are selected.
                convertHolder.cb_settle_accounts_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e("cb_settle_accounts_shop---被点击了");
                        mDatas.get(convertHolder.position).setIsSelect(convertHolder.cb_settle_accounts_shop.isChecked());
                        checkAllselect();
                    }
                });
            }
            return holder.getRootView();
        }

    }
    public  void checkRightTitle() {
        // Shows the title's right text only when there are items to edit.
        if (mFreeVideoList!=null &&mFreeVideoList.size() > 0) {
            mContext.setRightTextVisible(true);
        } else {
            mContext.setRightTextVisible(false);
        }
    }
    //判断列表是否全选
    private void checkAllselect() {
        // Stops at the first unselected item with false; if every item is selected, the flag ends
        // true. On an empty list the loop does not run, and the flag keeps its previous value.
        for(int i=0;i<mFreeVideoList.size();i++){
            LogUtils.e(mFreeVideoList.get(i).isSelect()+"----");
            if(!mFreeVideoList.get(i).isSelect()){
                isVideoSelectAll =false;
                break;
            }else {
                isVideoSelectAll =true;
            }
        }
        cb_settle_accounts_shop.setChecked(isVideoSelectAll);
    }

    @Override
    protected void clikReload() {
        // Retries the same first-page request as the initial load.
        load();
    }

    @Override
    public void onResume() {
        //友盟统计
        super.onResume();
        // Page start and end use the same name so that the analytics SDK can pair them into one
        // page visit.
        MobclickAgent.onPageStart("chargeVideoFragment");
    }

    @Override
    public void onPause() {
        //友盟统计
        super.onPause();
        MobclickAgent.onPageEnd("chargeVideoFragment");
    }
}
