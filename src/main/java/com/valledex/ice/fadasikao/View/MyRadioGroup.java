/*
 * A RadioGroup that lays children out left to right and wraps to a new row when the next child
 * would pass the content width. onMeasure and onLayout run the same walk over visible children,
 * margins included, so the measured rows match the laid-out rows. Each row is as tall as its
 * tallest child, and children sit at the top of their row.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动换行的RadioGroup（商品颜色、尺码），一行排不下的按钮排到下一行
 */
public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so everything stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > 0 puts a child wider than the row on a row of its own instead of leaving an
            // empty row; e.g. at width 200, children 120 and 100 wide go on two rows.
            if (x > 0 && x + cw > maxWidth) {//换行
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += cw;
            // Width tracks the widest row, so a wrapped group reports its longest row rather than
            // the sum.
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, ch);
        }
        // Adds the last row, which the loop never closes.
        height += lineHeight;
        // resolveSize caps the size at the parent's limit under AT_MOST and takes the exact size
        // under EXACTLY.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap width comes from the final bounds; it must agree with the measured width or
        // rows would break differently.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + cw > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            // Margins only shift the position; the child keeps its measured size.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
