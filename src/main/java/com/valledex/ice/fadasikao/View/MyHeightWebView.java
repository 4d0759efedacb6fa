/*
 * A WebView whose only addition is getLayoutHeight, which returns the laid-out height in pixels
 * and so returns 0 before the first layout pass.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可获取自身高度的WebView，用于富文本显示
 */
public class MyHeightWebView extends WebView{
    public MyHeightWebView(Context context) {
        super(context);
    }

    public MyHeightWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取当前控件的高度
     * @return
     */
    public int getLayoutHeight(){
        return this.getHeight();
    }
}
