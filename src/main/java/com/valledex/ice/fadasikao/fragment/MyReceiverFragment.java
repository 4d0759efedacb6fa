/*
 * Shows the signed-in user's receiver addresses in a swipe list whose rows offer edit and delete,
 * plus a title-bar action that opens the add-address screen. load fetches page 1 of 20 addresses
 * with the user token and stores the rows in the shared field list. The item-click, edit and
 * delete handlers all index that list by row position. When the screen was opened with the
 * argument confirm_order, tapping a row hands that Address back to the caller and finishes the
 * activity. The nested adapter asks for the next page, using the page number from the last stored
 * response, when it needs more rows.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valledex.ice.fadasikao.Activity.AddReceiverAddressActivityTwo;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.swipemenulistview.SwipeMenu;
import com.valledex.ice.fadasikao.View.swipemenulistview.SwipeMenuCreator;
import com.valledex.ice.fadasikao.View.swipemenulistview.SwipeMenuItem;
import com.valledex.ice.fadasikao.View.swipemenulistview.SwipeMenuListView;
import com.valledex.ice.fadasikao.adapter.MyBaseAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.Address;
import com.valledex.ice.fadasikao.bean.ReceiverAddress;
import com.valledex.ice.fadasikao.holder.BaseHolder;
import com.valledex.ice.fadasikao.holder.ReceiverAddressHolder;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class MyReceiverFragment extends BaseDetailFragmentTwo {
    private SwipeMenuListView lv_my_receiver_address;
    private MyReceiverAdressAdapter mReceiverAdressAdapter;
    /**
     * Last address response kept so onLoadMore can read its current page number and pick the next
     * page.
     */
    private ReceiverAddress receiverAddress;
    /**
     * Holds the confirm_order argument, or an empty string when it is absent; only the exact value
     * confirm_order turns a row tap into a returned result.
     */
    private String confirmOrder;
    /**
     * Address rows replaced by each load response and shrunk by each confirmed delete; list-view
     * positions index straight into it.
     */
    private List<Address> list;
    private Address user;
    private View view;

    @Override
    public View getChildView() {
        // The layout is inflated into the field before initChildView runs, because every
        // findViewById there searches this view.
        view = View.inflate(mContext, R.layout.fdsk_myself_my_receiver_address_fragment, null);
        initChildView();
        return view;
    }

    private void initChildView() {
        SwipeMenuCreator creator = createListViewMenu();
        // The empty-string default keeps the equals check in the item click false when the caller
        // passed no such argument.
        confirmOrder = arguments.getString("confirm_order", "");
        lv_my_receiver_address = (SwipeMenuListView) view.findViewById(R.id.lv_my_receiver_address);
        lv_my_receiver_address.setMenuCreator(creator);
        lv_my_receiver_address.setSwipeDirection(1);
        mReceiverAdressAdapter = new MyReceiverAdressAdapter(list);
        lv_my_receiver_address.setAdapter(mReceiverAdressAdapter);
        // The add action uses request code 2; load installs the same listener again and makes the
        // action visible once addresses arrive.
        mContext.setTitleRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddReceiverAddressActivityTwo.class);
                startActivityForResult(intent, 2);
            }
        });

        lv_my_receiver_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When opened for order confirmation, tapping row 3 puts list.get(3) into the
                // extras under the key address, sets result code 2 and closes the screen; in every
                // other mode a tap does nothing.
                if ("confirm_order".equals(confirmOrder)) {
                    Address addressResult = list.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", addressResult);
                    intent.putExtras(bundle);
                    mContext.setResult(2, intent);
                    mContext.finish();
                }
            }
        });

        lv_my_receiver_address.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index follows the order in which createListViewMenu adds items, so 0 is the edit
                // item and 1 is the delete item.
                switch (index) {
                    case 0:
                        Intent intent = new Intent(mContext, AddReceiverAddressActivityTwo.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address_detail", list.get(position));
                        intent.putExtras(bundle);
                        // The row position is used as the request code, so editing row 2 shares
                        // code 2 with the add action; onActivityResult has an empty body, so
                        // neither result is read.
                        startActivityForResult(intent, position);
                        break;

                    case 1:
                        final MaterialDialog materialDialog = new MaterialDialog(mContext);
                        materialDialog.setMessage("确定要删除这条地址")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        materialDialog.dismiss();
                                        showProgressDialog("删除中...");
                                        // The final position is captured, so the server call and
                                        // the later list.remove both use the same index; the
                                        // request sends only that address's id with the token.
                                        MyHttpRequest.getInstance().deleteReceiverAddress(mContext, UserAuth.getInstance().getToken(), list.get(position).getId(), new QGHttpHandler<String>(mContext, false) {
                                            @Override
                                            public void onGetDataSuccess(String data) {
                                                ToastUtil.showToast("删除成功");
                                                disMissDialog();
                                                // The row is dropped locally only after the server
                                                // reports success; a failure leaves list and adapter
                                                // unchanged and just closes the progress dialog.
                                                list.remove(position);
                                                mReceiverAdressAdapter.notifyDataSetChanged();
                                                // Deleting the last remaining address switches the
                                                // page to its empty state with a tip instead of
                                                // showing an empty list.
                                                if (list.size() == 0) {
                                                    mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "收货地址为空");
                                                }
                                            }

                                            @Override
                                            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                                                super.onFailure(statusCode, message, responseString, throwable);
                                                disMissDialog();
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(true).show();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 加载网络数据
     */
    @Override
    protected void load() {
        // Page and page size go out as strings: page 1, 20 rows.
        MyHttpRequest.getInstance().getReceiverAddress(mContext, UserAuth.getInstance().getToken(), "1", "20", new QGHttpHandler<ReceiverAddress>(mContext, false) {
            @Override
            public void onGetDataSuccess(ReceiverAddress data) {
                // A null response and an empty or missing list both end in the empty state; the
                // add action is made visible whenever the response is non-null, so an empty
                // address book can still be filled.
                if (data != null) {
                    receiverAddress = data;
                    list = receiverAddress.getItems().getList();
                    if (list == null || list.size() == 0) {
                        mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 收货地址为空！");
                    } else {
                        mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    }

                    mContext.setRightTextVisible(true);
                    mContext.setTitleRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AddReceiverAddressActivityTwo.class);
                            startActivityForResult(intent, 2);
                        }
                    });
                } else {
                    mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 收货地址为空！");
                }
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                // On failure the page shows its error state and the add action is hidden;
                // clikReload calls load again to retry.
                super.onFailure(statusCode, message, responseString, throwable);
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                mContext.setRightTextVisible(false);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 侧滑菜单
     */
    private SwipeMenuCreator createListViewMenu() {
        //listView设置滑动侧滑
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建一个侧滑菜单
                SwipeMenuItem openItem = new SwipeMenuItem(mContext);
                // 给这个菜单设置一个背景
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                // Both items are 90dp wide, converted to pixels so the menu keeps the same
                // physical width on any screen density.
                openItem.setWidth(UIUtils.dip2px(90));
                // 设置一个标题
                openItem.setTitle("编辑");
                // 设置文字大小
                openItem.setTitleSize(18);
                // 设置文字颜色
                openItem.setTitleColor(Color.WHITE);

                // 向侧滑添加菜单项
                menu.addMenuItem(openItem);

                // Added second, so it arrives as index 1 in the menu click handler and triggers
                // the delete dialog.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(UIUtils.dip2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    @Override
    protected void clikReload() {
        load();
    }

    class MyReceiverAdressAdapter extends MyBaseAdapter {

        public MyReceiverAdressAdapter(List<Address> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseHolder getHolder() {
            return new ReceiverAddressHolder();
        }

        @Override
        protected void onLoadMore() {
            // currentPage is parsed from the stored response, so a stored page "1" leads to a
            // request for page "2"; a value that is not numeric throws NumberFormatException here.
            Integer currentPage = Integer.valueOf(receiverAddress.getItems().getCurrentPage());
            int MorePage = currentPage + 1;
            MyHttpRequest.getInstance().getReceiverAddress(mContext, UserAuth.getInstance().getToken(), "" + MorePage, "20", new QGHttpHandler<ReceiverAddress>(mContext, false) {
                @Override
                public void onGetDataSuccess(ReceiverAddress data) {
                    // Each loaded page replaces receiverAddress, so the following load-more
                    // request starts from this page's number.
                    receiverAddress = data;
                    loadResult(data.getItems().getList());
                }

                @Override
                public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, message, responseString, throwable);
                    // On failure loadResult receives null instead of a row list.
                    loadResult(null);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here matches the one in onPause, so the analytics library can pair each
        // page start with its end.
        MobclickAgent.onPageStart("myReceiverFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myReceiverFragment");
    }
}
