/*
 * Adds no behaviour of its own: it inherits NoScrollGridView's full-height measuring under another
 * name and package.
 */
package com.valledex.ice.fadasikao.View.fenxiaochengshi;

import android.content.Context;
import android.util.AttributeSet;

import com.valledex.ice.fadasikao.View.NoScrollGridView;

/**
 * 显示全部条目、不滚动的GridView（答题卡）
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
