/*
 * Static helpers for screen height, dp conversion through DensityUtil, status bar height and the
 * app's file save directory.
 */
package com.valledex.ice.fadasikao.Utils;

import android.content.Context;

import java.io.File;

/**
 * 屏幕尺寸与文件保存路径
 */
public class BaseViewUtils {

    public static int getWindowsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, int dip) {
        return DensityUtil.dip2px(context, dip);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimension is looked up by name; if it is absent the identifier is 0 and the
        // height reported is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 应用自己的文件目录，以分隔符结尾 */
    public static String getFileSavePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // The internal files directory is used when external storage is unavailable.
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
