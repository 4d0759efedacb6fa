/*
 * Shows a short toast using the application instance as context, so no Activity is needed.
 */
package com.valledex.ice.fadasikao.Utils;

import android.widget.Toast;

import com.valledex.ice.fadasikao.base.BaseApplication;

/**
 * 应用级吐司
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
