/*
 * Shows the signed-in user's free videos in a list, loaded 20 per page with the user's token, and
 * lets the user select and delete them. load fills mFreeVideoList and switches the loading pager
 * to empty, succeed or error, and getChildView builds the list over that list. Later pages are
 * fetched by the adapter's onLoadMore. initClikView toggles edit mode, which shows the select-all
 * header, the delete button and each row's checkbox. The row checkboxes, the header checkbox and
 * the delete step all work through the items' select flags; deleting sends the selected ids to the
 * server and, on success, drops those items from mFreeVideoList.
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

public class FreeVideoFragment extends   BaseDetailFragmentTwo {
    private View chidView;
    private ListView listView;
    private FreeVideo mFreeVideo;
    private FreeVideoAdapter freeViedoAdapter;
    /**
     * Items from the first page that load fetched; selection, deletion, the empty checks and the
     * next-page check all read it, and it stays null until load succeeds.
     */
    private List<FreeVideo.FreeVideoItems> mFreeVideoList;
    private RelativeLayout rl_shop_name_head;
    private CheckBox cb_settle_accounts_shop;
    //视频全选
    private boolean isVideoSelectAll;
    private TextView tv_delete;
    /**
     * Comma-joined ids of the selected items; deleteVideo builds it and requstDeleteVideoInfo
     * sends it, so it must be rebuilt before each request.
     */
    private StringBuffer deletedVideoIds;
    //编辑模式
    private boolean isEditMode;

    @Override
    public View getChildView() {

        chidView = View.inflate(mContext, R.layout.fdsk_myself_my_video_lv_item, null);
        initChildView();
        return chidView;
    }

    private void initChildView() {
        // Sets the right title text to the same label that initClikView compares against to decide
        // which way to toggle.
        mContext.showTitleRightText("编辑");
        rl_shop_name_head = (RelativeLayout) chidView.findViewById(R.id.rl_shop_name_head);
        cb_settle_accounts_shop = (CheckBox) chidView.findViewById(R.id.cb_settle_accounts_shop);
        cb_settle_accounts_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the header checkbox's new state into every item's select flag, so one tap
                // selects or clears the whole list before the redraw.
                for (int i = 0; i < mFreeVideoList.size(); i++) {
                    mFreeVideoList.get(i).setIsSelect(cb_settle_accounts_shop.isChecked());
                }
                freeViedoAdapter.notifyDataSetChanged();
            }
        });

        listView = (ListView) chidView.findViewById(R.id.lv_video);
        tv_delete = (TextView) chidView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo();
            }
        });

        freeViedoAdapter = new FreeVideoAdapter(mFreeVideoList);
        listView.setAdapter(freeViedoAdapter);
        // Opens the video list for the tapped item, passing its title and sku; this runs in edit
        // mode too.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("title", mFreeVideoList.get(position).getTitle());
                intent.putExtra("sku", mFreeVideoList.get(position).getCourse_sku());
                startActivity(intent);
            }
        });
    }

    //删除视频
    private void deleteVideo() {
        // Joins the ids of selected items with a trailing comma, e.g. selected ids 5 and 9 give
        // "5,9,", which is cut to "5,9" before sending.
        deletedVideoIds = new StringBuffer();
        for (int i = 0; i < mFreeVideoList.size(); i++) {
            if (mFreeVideoList.get(i).isSelect()) {
                deletedVideoIds.append(mFreeVideoList.get(i).getId() + ",");
            }
        }

        // An empty buffer means nothing is selected, so a toast is shown and no request is made.
        if (TextUtils.isEmpty(deletedVideoIds)) {
            ToastUtil.showToast("请至少选择一个商品");
        } else {
            deletedVideoIds = new StringBuffer(deletedVideoIds.substring(0, deletedVideoIds.length() - 1));
            requstDeleteVideoInfo();
        }
    }

    private void requstDeleteVideoInfo() {
        showProgressDialog("删除中");
        // Selected items leave the list only once the server confirms; a failure keeps them.
        MyHttpRequest.getInstance().deleteFreeVideo(mContext, deletedVideoIds.toString().trim(), UserAuth.getInstance().getToken(), new QGHttpHandler<String>(mContext, false) {
            @Override
            public void onGetDataSuccess(String data) {
                disMissDialog();
                ToastUtil.showToast("删除成功");
                // Removal relies on the select flags still being set as they were when the ids
                // were collected.
                upDataVideoList();
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }
        });

    }

    private void upDataVideoList() {
        //移除选中的视频
        for (int i = mFreeVideoList.size() - 1; i >= 0; i--) {
            if (mFreeVideoList.get(i).isSelect()) {
                mFreeVideoList.remove(i);
            }
        }
        freeViedoAdapter.notifyDataSetChanged();
        //删除全部
        if (mFreeVideoList.size() == 0) {
            rl_shop_name_head.setVisibility(View.GONE);
        }
    }

    @Override
    protected void load() {
        // Always asks for page "1" with 20 items; further pages come from onLoadMore.
        MyHttpRequest.getInstance().getFreeVideoList(mContext, "1", "20", UserAuth.getInstance().getToken(), new QGHttpHandler<FreeVideo>(mContext, false) {

            @Override
            public void onGetDataSuccess(FreeVideo data) {
                mFreeVideo = data;
                mFreeVideoList = data.getItems();
                // A null or empty item list shows the empty state rather than the list.
                if (mFreeVideoList == null || mFreeVideoList.size() == 0) {
                    mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 视频为空！");
                } else {
                    mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    public void initClikView(View v) {
        //切换编辑模式
        TextView tv_title_right_text = (TextView) v.findViewById(R.id.tv_title_right_text);
        // The label text alone tracks the mode: the edit label enters edit mode, any other text
        // leaves it.
        if ("编辑".equals(tv_title_right_text.getText().toString())) {
            isEditMode = true;
            freeViedoAdapter.setEditMode(isEditMode);
            tv_title_right_text.setText("完成");
            rl_shop_name_head.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            isEditMode = false;
            freeViedoAdapter.setEditMode(isEditMode);
            tv_title_right_text.setText("编辑");
            rl_shop_name_head.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            // Leaving edit mode is when deletions are settled, so this is where an emptied list
            // switches to the empty state.
            checkData();
        }
    }

    private void checkData() {
        //查看是否是空视频
        if (mFreeVideoList != null && mFreeVideoList.size() <= 0) {
            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 免费视频为空！");
            mContext.setRightTextVisible(false);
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

    /**
     * The right title text is shown only when there is at least one item to edit.
     */
    public void checkRightTitle() {
        if (mFreeVideoList != null && mFreeVideoList.size() > 0) {
            mContext.setRightTextVisible(true);
        } else {
            mContext.setRightTextVisible(false);
        }
    }

    /**
     * Sets the flag to false at the first unselected item and stops; e.g. [selected, unselected,
     * selected] gives true, then false, and the header is unchecked. On an empty list the loop
     * never runs and the previous value is kept.
     */
    private void checkAllselect() {
        for (int i = 0; i < mFreeVideoList.size(); i++) {
            LogUtils.e(mFreeVideoList.get(i).isSelect() + "----");
            if (!mFreeVideoList.get(i).isSelect()) {
                isVideoSelectAll = false;
                break;
            } else {
                isVideoSelectAll = true;
            }
        }
        cb_settle_accounts_shop.setChecked(isVideoSelectAll);
    }

    @Override
    protected void clikReload() {
        load();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("freeVideoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("freeVideoFragment");
    }

    private class FreeVideoAdapter extends MyBaseAdapter<FreeVideo.FreeVideoItems> {
        /**
         * Controls whether each row's checkbox is visible; setEditMode changes it and redraws
         * every row.
         */
        boolean isEditFree = false;

        public void setEditMode(boolean mode) {
            this.isEditFree = mode;
            notifyDataSetChanged();
        }

        private BaseHolder holder;

        public FreeVideoAdapter(List<FreeVideo.FreeVideoItems> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseHolder getHolder() {
            return new FreeVideoHolder();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view carries its holder in its tag; a new view gets a load-more holder
            // for type 0 or a video holder otherwise.
            if (convertView != null) {
                holder = (BaseHolder) convertView.getTag();
            } else {
                if (getItemViewType(position) == 0) {
                    holder = getMoreHolder();
                } else {
                    holder = getHolder();
                }
            }

            holder.setPosition(position);
            // Only type 1 rows are video rows, so only they are bound to an item and given a
            // checkbox.
            if (1 == getItemViewType(position)) {
                holder.setData(mDatas.get(position));
                final FreeVideoHolder convertHolder = (FreeVideoHolder) holder;
                if (isEditFree) {
                    convertHolder.cb_settle_accounts_shop.setVisibility(View.VISIBLE);
                } else {
                    convertHolder.cb_settle_accounts_shop.setVisibility(View.GONE);
                }
                // The listener is set again on every bind and reads the holder's position when
                // clicked, so a recycled row updates the item it shows now, then syncs the header
                // checkbox.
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


        @Override
        protected void onLoadMore() {
            // 已加载的页数，每页20条
            Integer currentPage = (mDatas.size() + 19) / 20;
            //判断是不是有下一页
            if (mFreeVideoList == null || mFreeVideoList.size() < currentPage * 20) {
                loadResult(null);
                return;
            }
            //设置下一页的页号
            final int MorePage = currentPage + 1;
            MyHttpRequest.getInstance().getFreeVideoList(mContext, "" + MorePage, "20", UserAuth.getInstance().getToken(),
                    new QGHttpHandler<FreeVideo>(mContext, false) {
                        @Override
                        public void onGetDataSuccess(FreeVideo data) {
                            loadResult(data.getItems());
                        }

                        @Override
                        public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, message, responseString, throwable);
                            // A failed page request also passes null, the same result as having no
                            // further page.
                            loadResult(null);
                        }

                    });
        }
    }


}
