/*
 * Shows the signed-in user's favourite products in a plain list that loads 20 items per page. load
 * fetches page 1, resets the delete counter, and switches the page to EMPTY, SUCCEED or ERROR. The
 * inner adapter builds one row holder per view, and each row's delete button removes that
 * favourite on the server and then from the local list. Paging compares the item count, with
 * deleted items added back in, against the page number times 20, so removals don't make a full
 * page look like the last one.
 */
package com.valledex.ice.fadasikao.fragment;

import android.view.View;
import android.widget.ListView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.MyBaseAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.ProductCollect;
import com.valledex.ice.fadasikao.holder.BaseHolder;
import com.valledex.ice.fadasikao.holder.ProductCollectHolder;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ProductCollectFragment extends BaseDetailFragmentTwo {

    private ListView listView;
    private ProductCollect productCollect;
    private ProductCollectAdapter productCollectAdapter;
    private List<ProductCollect.ProductCollectDetail> mProductList;
    /**
     * Favourites removed since the last first-page load. It is reset to 0 in load and added to the
     * list size in both paging checks; for example, 20 loaded minus 2 deleted still counts as 18 +
     * 2 = 20.
     */
    private int mDeletedCount;


    @Override
    public View getChildView() {
        // The list view is built in code with no divider and a transparent selector, so a tapped
        // row shows no highlight.
        listView = new ListView(mContext);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.fdsk_transparent);
        initChildView();
        return listView;
    }

    /**
     * 填充正常listview数据
     *
     */
    private void initChildView() {
        // The adapter gets mProductList as it is when this runs, and load fills it before it
        // reports SUCCEED. The delete handler later removes items from this same list and then
        // notifies the adapter.
        productCollectAdapter = new ProductCollectAdapter(mProductList);
        listView.setAdapter(productCollectAdapter);

    }


    /**
     * Always asks for page 1 with 20 items using the current user's token. The adapter's paging
     * checks assume the page size of 20.
     */
    @Override
    protected void load() {
        //开始请求数据
        MyHttpRequest.getInstance().getProductCollect(mContext, "1", "20",
                UserAuth.getInstance().getToken(), new QGHttpHandler<ProductCollect>(mContext, false) {
                    @Override
                    public void onGetDataSuccess(ProductCollect data) {
                        productCollect = data;
                        // A fresh first page replaces everything, so earlier deletions no longer
                        // count toward page boundaries.
                        mDeletedCount = 0;
                        mProductList = productCollect.getList();
                        // A null or empty list shows the EMPTY page with a tip and stops, so
                        // SUCCEED is only shown when there is at least one favourite.
                        if(mProductList == null || mProductList.size() == 0) {
                            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 收藏商品为空！");
                            return;
                        }
                        mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

                    }

                    @Override
                    public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, str, responseString, throwable);
                        // Any failure shows the ERROR page, and clikReload then runs load again.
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
    protected void clikReload() {
        // Reload repeats load, so it starts again from page 1 and resets mDeletedCount once it
        // succeeds.
        load();
    }

    @Override
    public void onResume() {
        // The page name matches the one passed in onPause, so Umeng pairs the start and end of
        // this page.
        super.onResume();
        //umeng  统计页面
        MobclickAgent.onPageStart("productCollectFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        //umeng  统计页面
        MobclickAgent.onPageEnd("productCollectFragment");
    }

    /**
     * 商品 adapter
     */
    private class ProductCollectAdapter extends MyBaseAdapter<ProductCollect.ProductCollectDetail> {

        public ProductCollectAdapter(List<ProductCollect.ProductCollectDetail> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseHolder getHolder() {
            // One holder is made per row view. The click handler reads holder.position at the
            // moment of the tap, so it acts on whatever row the holder shows then.
            final ProductCollectHolder productCollectHolder = new ProductCollectHolder();
            productCollectHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog opens before the request, and both the success and the
                    // failure callbacks dismiss it.
                    showProgressDialog("删除中...");
                    // Logs the id of the tapped favourite together with its row position.
                    LogUtils.e(mProductList.get(productCollectHolder.position).getId()
                            + "----sku---------postion" + productCollectHolder.position);
                    // The favourite's id goes to the server as a string, made by concatenating it
                    // with an empty string.
                    MyHttpRequest.getInstance().deleteProductCollect(
                            mContext, mProductList.get(productCollectHolder.position).getId() + "",
                            UserAuth.getInstance().getToken(),
                            new QGHttpHandler<String>(mContext, false) {
                                @Override
                                public void onGetDataSuccess(String data) {
                                    disMissDialog();
                                    // Removes the row, counts the removal and redraws. Deleting
                                    // one row out of 20 leaves 19 rows and mDeletedCount at 1, so
                                    // paging still sees 20.
                                    mProductList.remove(productCollectHolder.position);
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

            return productCollectHolder;
        }

        @Override
        protected void onLoadMore() {
            // currentPage is that of the latest page loaded.
            Integer currentPage = Integer.valueOf(productCollect.getCurrentPage());

            // Fewer items loaded (deleted ones included) than currentPage * 20 means the last page
            // was short, so there is nothing more to fetch; for example page 1 with 13 items gives
            // 13 < 20 and stops.
            if(mProductList == null || mProductList.size() + mDeletedCount < currentPage * 20) {
                // The same null call ends loading both here, when no further page exists, and in
                // the failure callback below.
                loadResult(null);
                return;
            }
            // For example, a full page 1 leads to a request for page "2" with a size of "20".
            int MorePage = currentPage + 1;
            MyHttpRequest.getInstance().getProductCollect(mContext, "" + MorePage,
                    "20", UserAuth.getInstance().getToken(),
                    new QGHttpHandler<ProductCollect>(mContext, false) {
                        @Override
                        public void onGetDataSuccess(ProductCollect data) {
                            // Stores the newest response, so the next onLoadMore reads its current
                            // page number.
                            productCollect = data;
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
            // Logs how many items the adapter holds before the check.
            LogUtils.e("mDataSize--" + mDatas.size());
            // Paging stops when fewer than 20 items have been loaded (deleted ones included),
            // matching the page size of 20 used in every request.
            if(mDatas.size() + mDeletedCount < 20) {
                return false;
            }
            return true;
        }
    }
}
