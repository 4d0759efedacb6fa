/*
 * Sends signed POST form requests with Volley through the application's shared request queue. Both
 * getJson methods build a StringRequest whose form parameters are the caller's TreeMap plus a
 * "sign" entry that EncryptUtil.getSign computes from that map. The static method only logs
 * failures, while the instance method hands them to the caller's error listener. getInstance
 * creates one shared object on its first call.
 */
package com.valledex.ice.fadasikao.Utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valledex.ice.fadasikao.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MyJsonRequset {

    private static MyJsonRequset myJsonRequset;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MyJsonRequset getInstance() {
        if (myJsonRequset == null) {
            myJsonRequset = new MyJsonRequset();
            return myJsonRequset;
        } else
            return myJsonRequset;
    }

    public static void getJson(Context context, String url, final TreeMap<String, String> treemap, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged here, so the caller's listener hears about successful
                // responses only.
                Log.e("-----=========--------", "加载失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The sign comes from the caller's map alone, before anything is merged into it.
                String sign = EncryptUtil.getSign(treemap);
                Log.e("-----sign", sign);
                Map<String, String> map = new HashMap<>();
                map.put("sign", sign);
                // putAll runs after the sign is added, so a caller key named "sign" would replace
                // the computed value. Two caller entries give a map of size 3.
                if (treemap != null)
                    map.putAll(treemap);
                Log.e("-----map.size--------",""+map.size());
                return map;
            }
        };
        // Adding the request to the queue sends it asynchronously, and the listener receives the
        // response body as a string.
        BaseApplication.getInstance().getmRequestQueue().add(stringRequest);
    }

    /**
     * 请求数据
     * @param context
     * @param url
     * @param treemap
     * @param listener
     * @param overError
     */
    public void getJson(Context context, final String url, final TreeMap<String, String> treemap, Response.Listener<String> listener, Response.ErrorListener overError) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, overError) {
            @Override
            protected Map<String, String> getParams() {
                // The sign is computed the same way as in the static method, but this version also
                // logs the url being called.
                String sign = EncryptUtil.getSign(treemap);
                Log.e("-----sign", sign);
                Log.e("-----接口", url);
                Map<String, String> map = new HashMap<>();
                map.put("sign", sign);
                if (treemap != null)
                    map.putAll(treemap);
                Log.e("-----map.size--------",""+map.size());
                return map;
            }
        };
        // Failures go to overError, which the caller supplies, instead of only being logged.
        BaseApplication.getInstance().getmRequestQueue().add(stringRequest);
    }
}
