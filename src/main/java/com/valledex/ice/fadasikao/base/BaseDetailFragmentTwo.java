/*
 * Same loaded-view and pull-to-refresh structure as BaseDetailFragment, but built on
 * LoadingPagerTwo, whose load() returns nothing. onCreateView calls load() itself, once, right
 * after creating the pager. The pager's reload() request is routed to clikReload(). check() still
 * maps raw data to EMPTY or SUCCEED, and one progress dialog is kept at a time.
 */
package com.valledex.ice.fadasikao.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;

import java.util.List;

public abstract class BaseDetailFragmentTwo extends Fragment {
	public LoadingPagerTwo mContentView;
	public BaseActivity mContext;
	public Bundle arguments;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View childView;
	private Dialog myCustomProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a BaseActivity for this cast; the dialog methods build on
		// mContext.
		mContext = (BaseActivity) getActivity();
		arguments = getArguments();
	}

	/**
	 * The returned boolean is passed to setRefreshing: true keeps the spinner turning and false
	 * stops it.
	 */
	protected abstract boolean Refresh();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = new LoadingPagerTwo(UIUtils.getContext()) {
			@Override
			public View createLoadedView() {
				return BaseDetailFragmentTwo.this.createLoadedView();
			}

            @Override
            public void reload() {
                BaseDetailFragmentTwo.this.clikReload();
            }
        };
		// Runs synchronously after mContentView is assigned, so load() can already call show().
		// The returned view is not yet attached to the fragment at this point.
		load();
		return mContentView;
	}

	private View createLoadedView() {
		View view = initView();
		LogUtils.e("页面加载成功了-------------");
		return view;
	}

	/**
	 * With pull refresh on, the child sits inside a full-size SwipeRefreshLayout, even if it is
	 * null. With refresh off, the child itself, possibly null, becomes the loaded view.
	 */
	private View initView() {
		View view = null;
		if (!isPullRefreshOff()) {
			swipeRefreshLayout = new SwipeRefreshLayout(UIUtils.getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			swipeRefreshLayout.setLayoutParams(params);
			childView = getChildView();
			if (childView != null) {
				swipeRefreshLayout.addView(childView);
			}
			initData();
			view = swipeRefreshLayout;
		} else {
			view = getChildView();
		}

		return view;
	}

	private void initData() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				final boolean refreshing = BaseDetailFragmentTwo.this.Refresh();
				UIUtils.runInMainThread(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(refreshing);
					}
				});
			}
		});

	}

	/** 加载数据 */
	protected abstract void load();

	/** 需要的资源是否加载成功了, 数据显示 */
	public void show() {
		if (null == mContentView) {
			return;
		}
		mContentView.show();
	}

	/**
	 * 返回 false 时用下拉刷新布局包裹子视图
	 */
	public abstract boolean isPullRefreshOff();

	public abstract View getChildView();

	/** 验证加载回来的数据 */
	public LoadingPagerTwo.LoadResult check(Object obj) {
		if (null == obj) {
			return LoadingPagerTwo.LoadResult.EMPTY;
		}
		if (obj instanceof List<?>) {
			List<?> list = (List<?>) obj;
			if (list.size() == 0) {
				return LoadingPagerTwo.LoadResult.EMPTY;
			}
		}
		return LoadingPagerTwo.LoadResult.SUCCEED;
	}

	public void showProgressDialog(String msg) {
		if (myCustomProgressDialog != null && myCustomProgressDialog.isShowing()) {
			myCustomProgressDialog.dismiss();
			myCustomProgressDialog = null;
		}
		myCustomProgressDialog = new AlertDialog.Builder(mContext).create();
		myCustomProgressDialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its custom view is set, because AlertDialog installs its own
		// content on first show.
		myCustomProgressDialog.show();
		View view = View.inflate(mContext, R.layout.fdsk_view_progressdialog, null);
		TextView tv_progress_name = (TextView) view.findViewById(R.id.tv_progress_name);
		tv_progress_name.setText(msg);
		myCustomProgressDialog.setContentView(view);
	}

    /**
     * Empty by default. The pager's reload() lands here, so nothing reloads unless a subclass
     * overrides this.
     */
    protected void clikReload(){

    }

	public void disMissDialog() {
		// Exceptions during dismissal are caught and printed, so callers never see them.
		try {
			if (myCustomProgressDialog != null && myCustomProgressDialog.isShowing()) {
				myCustomProgressDialog.dismiss();
				myCustomProgressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
