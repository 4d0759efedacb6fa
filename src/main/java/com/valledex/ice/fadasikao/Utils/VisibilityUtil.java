/*
 * Shows a hint text and hides it again two seconds later through a delayed post on the same view.
 */
package com.valledex.ice.fadasikao.Utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部/顶部的提示文字：显示一会儿后自动隐藏
 */
public class VisibilityUtil {

    public static void setNoMore(Context context, final TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        // The hide is posted to the view's message queue, so it runs on the UI thread.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
