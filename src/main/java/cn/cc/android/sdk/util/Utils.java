/*
 * Static SDK helpers: a connectivity check, the list of directories offered for offline video
 * storage, and Gson parsing of transcoding information.
 */
package cn.cc.android.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.cc.android.sdk.impl.TransCodingInformation;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * SDK 工具方法
 */
public class Utils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 可以存放离线视频的存储目录
     */
    public static ArrayList<String> getStorageDirectories() {
        ArrayList<String> paths = new ArrayList<String>();
        // Only the primary external storage root is listed, so the list always has exactly one
        // entry.
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }

    /**
     * 解析 entries/json 返回的转码信息
     */
    public static TransCodingInformation parseTIFromJson(String json) {
        // A new Gson is built per call; malformed JSON makes Gson throw a JsonSyntaxException.
        return new Gson().fromJson(json, TransCodingInformation.class);
    }
}
