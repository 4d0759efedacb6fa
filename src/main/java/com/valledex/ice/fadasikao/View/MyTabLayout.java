/*
 * TabLayout whose tab clicks can be switched off: while disabled it intercepts and consumes every
 * touch, so neither the tabs nor scrolling respond.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止点击切换标签的TabLayout
 */
public class MyTabLayout extends TabLayout {

    private boolean clikble = true;

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClikble(boolean clikble) {
        this.clikble = clikble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不可点击时拦截全部触摸，标签收不到点击
        return !clikble || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true marks the event consumed, so it does not go back to the parent.
        return !clikble || super.onTouchEvent(ev);
    }
}
