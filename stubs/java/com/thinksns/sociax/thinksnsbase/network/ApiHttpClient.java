// Stand-in for the ThinkSNS SDK's API client: holds the tokens of the signed-in user.
package com.thinksns.sociax.thinksnsbase.network;

public class ApiHttpClient {
    public static String TOKEN;
    public static String TOKEN_SECRET;

    public interface HttpResponseListener {
        void onSuccess(Object o);

        void onError(Object error);
    }
}
