/*
 * Error and info logging with a fixed default tag; String.valueOf makes a null message log as the
 * text null instead of failing.
 */
package com.valledex.ice.fadasikao.Utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {
    private static final String TAG = "fadasikao";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
