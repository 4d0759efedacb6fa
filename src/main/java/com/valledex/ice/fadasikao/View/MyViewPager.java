/*
 * ViewPager whose swipe paging can be turned off: while disabled it neither intercepts nor handles
 * touches, so children still get taps.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager
 */
public class MyViewPager extends ViewPager {

    private boolean scrollble = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed for the parent; setCurrentItem still changes
        // pages.
        return scrollble && super.onTouchEvent(ev);
    }
}
