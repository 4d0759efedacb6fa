// Stand-in for the JPush push service: activity lifecycle reports go nowhere.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
