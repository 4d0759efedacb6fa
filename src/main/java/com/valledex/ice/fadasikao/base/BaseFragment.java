/*
 * Minimal fragment base that inflates the layout from getLayout() and then hands control to
 * OnActCreate once the host activity is created. A layout id of 0 skips inflation, leaving view as
 * it was, null on first creation. setBundle stores a bundle directly, apart from the fragment's
 * own arguments.
 */
package com.valledex.ice.fadasikao.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valledex.ice.fadasikao.Utils.LogUtils;

public abstract class BaseFragment extends Fragment {
	public Bundle bundle;
	public BaseActivity mContext;
	public View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a BaseActivity for this cast.
		mContext = (BaseActivity) getActivity();
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getLayout() != 0) {
			view = inflater.inflate(getLayout(), container, false);
			LogUtils.e("重新加载布局了......");
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		OnActCreate(savedInstanceState);
	}

	public abstract int getLayout();

	public abstract void OnActCreate(Bundle savedInstanceState);

}
