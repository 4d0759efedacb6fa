/*
 * Helpers around the application context: running code on the main thread, showing toasts from any
 * thread, inflating layouts and converting dp.
 */
package com.valledex.ice.fadasikao.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.valledex.ice.fadasikao.base.BaseApplication;

/**
 * 界面相关的工具：应用上下文、主线程执行、布局填充
 */
public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    /** 在主线程执行，已在主线程时直接执行 */
    public static void runInMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; otherwise the task is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToastSafe(final String msg) {
        // Routing through the main thread lets background threads show a toast without a looper of
        // their own.
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }

    public static View inflate(int resId) {
        return View.inflate(getContext(), resId, null);
    }

    public static int dip2px(int dip) {
        return DensityUtil.dip2px(getContext(), dip);
    }
}
