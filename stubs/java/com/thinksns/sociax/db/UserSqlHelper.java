// Stand-in for the ThinkSNS SDK's user store: the signed-in users and site user names, kept in memory per application.
package com.thinksns.sociax.db;

import android.content.Context;

import com.thinksns.sociax.t4.model.ModelUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserSqlHelper {
    private static UserSqlHelper instance;
    private final Context context;
    private final Map<String, ModelUser> users = new LinkedHashMap<String, ModelUser>();
    private final List<String> siteUsers = new ArrayList<String>();

    private UserSqlHelper(Context context) {
        this.context = context;
    }

    public static synchronized UserSqlHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new UserSqlHelper(app);
        }
        return instance;
    }

    public void addUser(ModelUser user, boolean isLogin) {
        users.put(user.getUserName(), user);
    }

    public boolean hasUname(String uname) {
        return siteUsers.contains(uname);
    }

    public void addSiteUser(String uname) {
        siteUsers.add(uname);
    }

    public void clear() {
        users.clear();
        siteUsers.clear();
    }
}
