package com.valledex.ice.fadasikao.fragment;

import android.support.v4.app.Fragment;

/**
 * "发现"标签的占位页面：点这个标签时 MainActivity 直接打开社区页面，本页不显示
 */
public class DiscoverFragment extends Fragment {
}
