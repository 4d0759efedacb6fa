/*
 * NoScrollListView subclass with just the constructor used for XML inflation.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部条目、不滚动的ListView（考题选项）
 */
public class MyNoScollListView extends NoScrollListView {

    public MyNoScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
