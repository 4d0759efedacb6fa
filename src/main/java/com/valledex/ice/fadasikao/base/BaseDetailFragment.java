/*
 * Base fragment whose whole view is a LoadingPager. The pager calls load() for data and
 * createLoadedView() once loading succeeds. The loaded view is getChildView(), wrapped in a
 * SwipeRefreshLayout unless isPullRefreshOff() returns true. In that layout a pull calls
 * Refresh(), and its boolean sets the spinner. check() turns raw data into EMPTY or SUCCEED for
 * load() to return. One progress dialog is kept at a time.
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
import com.valledex.ice.fadasikao.View.LoadingPager;

import java.util.List;

public abstract class BaseDetailFragment extends Fragment {
	public LoadingPager mContentView;
	public BaseActivity mContext;
	public Bundle arguments;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View childView;
	private Dialog myCustomProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a BaseActivity; mContext is also the context
		// the progress dialog is built with.
		mContext = (BaseActivity) getActivity();
		arguments = getArguments();
	}

	/**
	 * Runs on each pull, and its result goes straight to setRefreshing: true keeps the spinner
	 * showing and false hides it.
	 */
	protected abstract boolean Refresh();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new pager is built on every onCreateView call, and show() then acts on that latest
		// one.
		mContentView = new LoadingPager(UIUtils.getContext()) {
			@Override
			public LoadResult load() {
				return BaseDetailFragment.this.load();
			}

			@Override
			public View createLoadedView() {
				return BaseDetailFragment.this.createLoadedView();
			}

		};
		return mContentView;
	}

	private View createLoadedView() {

		View view = initView();
		LogUtils.e("页面加载成功了-------------");
		return view;
	}

	private View initView() {

		View view = null;
		if (!isPullRefreshOff()) {
			swipeRefreshLayout = new SwipeRefreshLayout(UIUtils.getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			swipeRefreshLayout.setLayoutParams(params);
			childView = getChildView();
			// A null child still returns the refresh layout, just empty; with refresh off, a null
			// child is returned as the view itself.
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
				final boolean refreshing = BaseDetailFragment.this.Refresh();
				UIUtils.runInMainThread(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(refreshing);
					}
				});
			}
		});

	}

	/** 加载数据，返回结果对象用于验证 */
	protected abstract LoadingPager.LoadResult load();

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
	public LoadingPager.LoadResult check(Object obj) {
		if (null == obj) {
			return LoadingPager.LoadResult.EMPTY;
		}
		if (obj instanceof List<?>) {
			List<?> list = (List<?>) obj;
			if (list.size() == 0) {
				return LoadingPager.LoadResult.EMPTY;
			}
		}
		return LoadingPager.LoadResult.SUCCEED;
	}

	public void showProgressDialog(String msg) {
		// A dialog that is still showing is dismissed first. One that was created but is no longer
		// showing is simply replaced.
		if (myCustomProgressDialog != null && myCustomProgressDialog.isShowing()) {
			myCustomProgressDialog.dismiss();
			myCustomProgressDialog = null;
		}
		myCustomProgressDialog = new AlertDialog.Builder(mContext).create();
		myCustomProgressDialog.setCanceledOnTouchOutside(false);
		// show() comes before setContentView because an AlertDialog sets up its own content when
		// first shown, which would replace a view set earlier.
		myCustomProgressDialog.show();
		View view = View.inflate(mContext, R.layout.fdsk_view_progressdialog, null);
		TextView tv_progress_name = (TextView) view.findViewById(R.id.tv_progress_name);
		tv_progress_name.setText(msg);
		myCustomProgressDialog.setContentView(view);
	}

	public void disMissDialog() {
		// Any exception from dismiss is caught and only printed, so a failed dismissal does not
		// reach the caller.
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
