// Stand-in for the Umeng push service: push stays off, nothing is sent or received.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }
}
