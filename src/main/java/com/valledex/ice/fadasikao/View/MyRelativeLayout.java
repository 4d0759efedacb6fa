/*
 * RelativeLayout that exposes its laid-out height through a named getter backed by getHeight.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可获取自身高度的RelativeLayout（商品详情头部）
 */
public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 获取当前控件的高度，布局前为0 */
    public int getLayoutHeight() {
        return getHeight();
    }
}
