/*
 * Thin static wrappers over android.util.Log at info, warning and error levels, each with an
 * optional Throwable whose stack trace is added to the log entry.
 */
package cn.cc.android.sdk.util;

import android.util.Log;

/**
 * SDK 日志输出
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
