/*
 * A dialog with no title that shows a caller-supplied view pinned to the bottom of the screen at
 * full width.
 */
package com.valledex.ice.fadasikao.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出、显示给定视图的对话框（选择地区、选择头像）
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, hence here in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void show(View view) {
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Applied on every call, after the content is set, so each view passed gets the full-width
        // bottom layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
