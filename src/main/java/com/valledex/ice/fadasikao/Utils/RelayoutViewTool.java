/*
 * Recursively multiplies a view tree's fixed sizes, margins, padding and text sizes by one factor,
 * scaling the given view before its children.
 */
package com.valledex.ice.fadasikao.Utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按比例缩放一棵视图的尺寸、边距、内边距和字号
 */
public class RelayoutViewTool {

    public static void relayoutViewWithScale(View view, float scale) {
        // Scale 1 changes nothing, so it returns early; each call scales again, so two calls at
        // 0.5 shrink values to a quarter.
        if (view == null || scale == 1) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled, leaving MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // intact; e.g. 100px at 0.75 becomes 75.
            if (lp.width > 0) lp.width = (int) (lp.width * scale);
            if (lp.height > 0) lp.height = (int) (lp.height * scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                // Casting truncates, so a 3px margin at 0.5 becomes 1.
                mlp.setMargins((int) (mlp.leftMargin * scale), (int) (mlp.topMargin * scale),
                        (int) (mlp.rightMargin * scale), (int) (mlp.bottomMargin * scale));
            }
            // Setting the params again requests a new layout with the scaled values.
            view.setLayoutParams(lp);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize is in pixels, so the new size is set in pixels to avoid being scaled by
            // density a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                relayoutViewWithScale(group.getChildAt(i), scale);
            }
        }
    }
}
