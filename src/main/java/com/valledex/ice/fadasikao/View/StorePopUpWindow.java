/*
 * Shows a short text message in a popup centred in the anchor view's window, then dismisses it
 * after a fixed delay. The text view is built in code with padding scaled by screen density. The
 * dismissal is posted to the anchor view's message queue, so the anchor must be attached for it to
 * run.
 */
package com.valledex.ice.fadasikao.View;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 店铺商品操作成功后在页面中间短暂显示的提示
 */
public class StorePopUpWindow {

    /**
     * Milliseconds the popup stays up, as passed to postDelayed.
     */
    private static final long SHOW_TIME = 1500;

    public static void popshow(String text, View anchor) {
        TextView textView = new TextView(anchor.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        // 16dp converted to pixels: at density 2.0 this gives 32px left and right and 16px top and
        // bottom.
        int padding = (int) (16 * anchor.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        final PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An outside touch may already have closed the popup, so dismiss runs only while
                // it is still showing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, SHOW_TIME);
    }
}
