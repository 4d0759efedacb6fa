/*
 * Lists the signed-in user's favourite shops with the same paging scheme as the product
 * favourites: 20 items per page, with deleted items counted back in. load fetches page 1, resets
 * the delete counter and chooses the SUCCEED, EMPTY or ERROR page. Each row's holder has a delete
 * button that removes the shop on the server and then from mShopList. It also has a button that
 * opens that shop's store screen. The inner adapter's onLoadMore and hasMore decide whether
 * another page is requested.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valledex.ice.fadasikao.Activity.MyStoreActivity;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.MyBaseAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.ShopCollect;
import com.valledex.ice.fadasikao.holder.BaseHolder;
import com.valledex.ice.fadasikao.holder.ShopCollectHolder;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShopCollectFragment extends BaseDetailFragmentTwo {

    private ListView listView;
    private ShopCollect shopCollect;
    private ShopCollectAdapter shopCollectAdapter;
    private List<ShopCollect.ShopDetail> mShopList;
    /**
     * Shops removed since the last first-page load. It is added to the list size in the paging
     * checks so that a full page with deletions still counts as full, for example 18 shown + 2
     * deleted = 20.
     */
    private int mDeletedCount;

    @Override
    public View getChildView() {
        // The list view is built in code with no divider between rows.
        listView = new ListView(mContext);
        listView.setDividerHeight(0);
        initChildView();
        return listView;
    }

    /**
     * 填充listview数据
     *
     */
    private void initChildView() {
        // The adapter receives mShopList as it is when this runs, which load fills before it
        // reports SUCCEED. Deletes then change this same list before the adapter is notified.
        shopCollectAdapter = new ShopCollectAdapter(mShopList);
        listView.setAdapter(shopCollectAdapter);

    }


    /**
     * Always requests page 1 with 20 items and the user's token. The paging checks in the adapter
     * assume that size of 20.
     */
    @Override
    protected void load() {
        //开始请求数据
        MyHttpRequest.getInstance().getMyShopCollect(mContext, "1", "20",
                UserAuth.getInstance().getToken(), new QGHttpHandler<ShopCollect>(mContext, false) {
                    @Override
                    public void onGetDataSuccess(ShopCollect data) {
                        shopCollect = data;
                        // A fresh page 1 replaces all earlier data, so past deletions stop
                        // counting.
                        mDeletedCount = 0;
                        mShopList = shopCollect.getList();

                        //返回数据为空时显示空页面
                        if(mShopList != null && mShopList.size() > 0) {
                            // SUCCEED only when at least one shop came back. A null or empty list
                            // shows the EMPTY page with a tip.
                            mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        } else {
                            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 收藏店铺为空！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, str, responseString, throwable);
                        // Any failure shows the ERROR page.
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

    @Override
    public void onResume() {
        // The page name matches the one passed in onPause, so Umeng pairs the start and end.
        super.onResume();
        //umeng  统计页面
        MobclickAgent.onPageStart("shopCollectFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng  统计页面
        MobclickAgent.onPageEnd("shopCollectFragment");
    }

    /**
     * 店铺 adapter
     */
    private class ShopCollectAdapter extends MyBaseAdapter<ShopCollect.ShopDetail> {

        /**
         * MyBaseAdapter没有无参数的构造函数，所以必须调用有参数的构造函数
         *
         * @param mDatas 需要适配的数据
         */
        public ShopCollectAdapter(List<ShopCollect.ShopDetail> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseHolder getHolder() {
            // One holder per row view. Both click handlers read shopHolder.position when tapped,
            // so they act on the row the holder currently shows.
            final ShopCollectHolder shopHolder = new ShopCollectHolder();
            shopHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens before the request, and both callbacks close it.
                    showProgressDialog("删除中...");
                    // The shop's id is sent to the server as a string.
                    MyHttpRequest.getInstance().deleteShopCollect(
                            mContext, mShopList.get(shopHolder.position).getId() + "",
                            UserAuth.getInstance().getToken(),
                            new QGHttpHandler<String>(mContext, false) {
                                @Override
                                public void onGetDataSuccess(String data) {
                                    disMissDialog();
                                    // Removes the row, counts it for paging and redraws. Deleting
                                    // one of 20 leaves 19 rows with mDeletedCount at 1.
                                    mShopList.remove(shopHolder.position);
                                    mDeletedCount++;
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                                    super.onFailure(statusCode, str, responseString, throwable);
                                    disMissDialog();
                                }
                            });

                }
            });

            shopHolder.bt_go_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyStoreActivity.class);
                    // The shop's id is passed as a string under "storeid".
                    intent.putExtra("storeid", "" + mShopList.get(shopHolder.position).getId());
                    startActivity(intent);
                }
            });
            return shopHolder;
        }

        @Override
        protected void onLoadMore() {
            // currentPage is that of the latest page loaded.
            Integer currentPage = Integer.valueOf(shopCollect.getCurrentPage());

            // A short page means no further page; for example 25 items on page 1 passes the check
            // and asks for page 2. Deleted shops count as loaded.
            if(mShopList == null || mShopList.size() + mDeletedCount < currentPage * 20) {
                // Ends loading with no items. The failure callback below makes the same call.
                loadResult(null);
                return;
            }
            // The next page after the latest one loaded; for example, a full page 1 leads to a
            // request for page "2" of size "20".
            int MorePage = currentPage + 1;
            MyHttpRequest.getInstance().getMyShopCollect(mContext, "" + MorePage,
                    "20", UserAuth.getInstance().getToken(),
                    new QGHttpHandler<ShopCollect>(mContext, false) {
                        @Override
                        public void onGetDataSuccess(ShopCollect data) {
                            // Keeps the newest response, so the next onLoadMore reads its current
                            // page number.
                            shopCollect = data;
                            loadResult(data.getList());
                        }

                        @Override
                        public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, str, responseString, throwable);
                            loadResult(null);
                        }
                    });
        }

        @Override
        public boolean hasMore() {
            // Logs the adapter's item count before deciding whether paging continues.
            LogUtils.e("mDataSize--" + mDatas.size());
            // Fewer than 20 items loaded (deleted ones included) means there are no more pages,
            // matching the page size of 20.
            if(mDatas.size() + mDeletedCount < 20) {
                return false;
            }
            return true;
        }
    }
}
