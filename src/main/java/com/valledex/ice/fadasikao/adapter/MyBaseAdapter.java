/*
 * Base list adapter that appends one extra row after the data while more pages may exist. Binding
 * that extra row posts onLoadMore to the main thread, with isLoading ensuring only one request
 * runs at a time. The subclass answers through loadResult, which appends the page or sets noMore,
 * after which the extra row is no longer counted. Data rows use the subclass's holder; the extra
 * row uses MoreHolder.
 */
package com.valledex.ice.fadasikao.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.holder.BaseHolder;

import java.util.List;

/**
 * 列表adapter基类：数据条目之后跟一个"加载更多"条目，显示到它时调用onLoadMore()，
 * 子类在结果回来后调用loadResult(list)，传null表示没有更多
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private static final int TYPE_MORE = 0;
    private static final int TYPE_ITEM = 1;

    protected List<T> mDatas;
    /**
     * True from when a load is posted until loadResult runs, so binding the extra row again starts
     * no second load.
     */
    private boolean isLoading;
    /**
     * Set once a page comes back empty; nothing in this class clears it.
     */
    private boolean noMore;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MyBaseAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    /** 数据条目的holder */
    public abstract BaseHolder getHolder();

    /** 加载下一页，子类覆盖 */
    protected void onLoadMore() {
        // The default reports the end at once, so without an override the extra row lasts only
        // until its first bind.
        loadResult(null);
    }

    /** 是否还有下一页 */
    public boolean hasMore() {
        return true;
    }

    private boolean showMore() {
        return !noMore && hasMore();
    }

    /** 下一页的结果；null表示没有更多 */
    public void loadResult(List<T> list) {
        isLoading = false;
        // An empty page counts the same as null: a final page of 0 items ends loading.
        if (list == null || list.size() == 0) {
            noMore = true;
        } else {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        }
        // With 10 items and more pages expected the count is 11, the last row being the extra one;
        // after the end it is 10.
        return mDatas.size() + (showMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** 0 = 加载更多条目，1 = 数据条目 */
    @Override
    public int getItemViewType(int position) {
        return position < mDatas.size() ? TYPE_ITEM : TYPE_MORE;
    }

    @Override
    public boolean isEnabled(int position) {
        // The extra row cannot be clicked or selected.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView != null) {
            // ListView reuses a view only for a position of the same view type, and this relies on
            // the holder having been stored as the view's tag.
            holder = (BaseHolder) convertView.getTag();
        } else if (getItemViewType(position) == TYPE_MORE) {
            holder = getMoreHolder();
        } else {
            holder = getHolder();
        }
        // For MoreHolder, setting the position is what starts the next load.
        holder.setPosition(position);
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.setData(mDatas.get(position));
        }
        return holder.getRootView();
    }

    /** "加载更多"条目的holder：显示出来时开始加载下一页 */
    public BaseHolder getMoreHolder() {
        return new MoreHolder();
    }

    private class MoreHolder extends BaseHolder<Object> {
        @Override
        public View initView() {
            TextView view = new TextView(UIUtils.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 30, 0, 30);
            view.setTextColor(0xFF666666);
            view.setText("加载中...");
            return view;
        }

        /** 每次显示都会设置位置，此时开始加载 */
        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            refreshView();
        }

        @Override
        public void refreshView() {
            // A bind while a load is pending, or after the end, does nothing.
            if (isLoading || !showMore()) {
                return;
            }
            isLoading = true;
            // Posting runs onLoadMore after the current getView returns, so a loadResult called at
            // once does not change the data while the list is still binding rows.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMore();
                }
            });
        }
    }
}
