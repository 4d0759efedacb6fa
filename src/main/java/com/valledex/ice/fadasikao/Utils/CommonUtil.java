/*
 * Detaches a view from its ViewGroup parent; a null view or any other kind of parent is ignored.
 */
package com.valledex.ice.fadasikao.Utils;

import android.view.View;
import android.view.ViewGroup;

public class CommonUtil {

    /** 把view从它的父容器中移除 */
    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
