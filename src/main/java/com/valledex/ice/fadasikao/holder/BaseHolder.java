/*
 * Base for list-item holders: construction builds the item view through initView and tags that
 * view with the holder; setData stores the item first, then calls refreshView, which can read it
 * through getData.
 */
package com.valledex.ice.fadasikao.holder;

import android.view.View;

/**
 * 列表条目holder基类：构造时创建条目视图，并把自己存入视图的tag
 */
public abstract class BaseHolder<T> {
    private View mRootView;
    private T mData;
    public int position;

    /**
     * initView runs inside this constructor, before any subclass field initialisers, so it must
     * not depend on them.
     */
    public BaseHolder() {
        mRootView = initView();
        mRootView.setTag(this);
    }

    /** 创建条目视图 */
    public abstract View initView();

    /** 用当前数据刷新视图 */
    public abstract void refreshView();

    public void setData(T data) {
        mData = data;
        refreshView();
    }

    public T getData() {
        return mData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getRootView() {
        return mRootView;
    }
}
