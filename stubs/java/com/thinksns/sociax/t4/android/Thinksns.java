// Stand-in for the ThinkSNS SDK's Application: keeps the signed-in social user and the SDK's open screens.
package com.thinksns.sociax.t4.android;

import android.app.Activity;
import android.app.Application;

import com.thinksns.sociax.db.UserSqlHelper;
import com.thinksns.sociax.t4.model.ModelUser;

import java.util.ArrayList;
import java.util.List;

public class Thinksns extends Application {
    private static Thinksns app;
    private static ModelUser my;
    static final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        my = null;
        activities.clear();
    }

    public static void setMy(ModelUser user) {
        my = user;
    }

    public static ModelUser getMy() {
        return my;
    }

    public static UserSqlHelper getUserSql() {
        return UserSqlHelper.getInstance(app);
    }

    /** Finishes the SDK's own screens. */
    public static void clearAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
