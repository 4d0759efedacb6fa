/*
 * Makes a GridView report the full height of all its rows, so it can sit inside a vertically
 * scrolling parent.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部条目、不滚动的GridView
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取全部条目之和，嵌在ScrollView里不再自己滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shifted value fits in the size bits of a MeasureSpec, whose top two bits hold the
        // mode; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
