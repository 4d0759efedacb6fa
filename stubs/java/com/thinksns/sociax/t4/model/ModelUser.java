// Stand-in for the ThinkSNS SDK's signed-in user.
package com.thinksns.sociax.t4.model;

import com.thinksns.sociax.thinksnsbase.bean.SociaxItem;

public class ModelUser extends SociaxItem {
    private final int uid;
    private final String userName;
    private final String token;
    private final String secret;

    public ModelUser(int uid, String userName, String token, String secret) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.secret = secret;
    }

    public String getUserName() {
        return userName;
    }
}
