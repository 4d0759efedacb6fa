/*
 * A Volley request that sends a map of form parameters and delivers the response body as a string.
 * Volley calls getParams to build the body, parseNetworkResponse on its network thread, then
 * deliverResponse with the parsed string.
 */
package cn.cc.android.sdk.impl;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 以表单提交参数、返回字符串的 Volley 请求；监听器可以为空
 */
public class NormalRequest extends Request<String> {

    private final Map<String, String> mParams;
    private final Response.Listener<String> mListener;

    public NormalRequest(int method, String url, Map<String, String> params,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mParams = params;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Falls back to UTF-8 when the Content-Type header names no charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not know falls back to the platform default
            // charset.
            parsed = new String(response.data);
        }
        // Cache headers are parsed so Volley can cache the string response.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener means the result is simply dropped; errors still go to the error
        // listener.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
