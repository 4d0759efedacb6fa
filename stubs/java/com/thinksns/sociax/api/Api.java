// Stand-in for the ThinkSNS SDK's API: a user's profile is the user that was signed in.
package com.thinksns.sociax.api;

import com.thinksns.sociax.t4.model.ModelUser;
import com.thinksns.sociax.thinksnsbase.bean.ListData;
import com.thinksns.sociax.thinksnsbase.bean.SociaxItem;
import com.thinksns.sociax.thinksnsbase.network.ApiHttpClient;

public class Api {

    public static class Users {

        public void show(ModelUser user, ApiHttpClient.HttpResponseListener listener) {
            ListData<SociaxItem> list = new ListData<SociaxItem>();
            list.add(user);
            listener.onSuccess(list);
        }
    }
}
