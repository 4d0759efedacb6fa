/*
 * Turns Volley's string success and error callbacks into one onSuccess/onFailure pair for
 * subclasses. A body that starts with "{" is parsed as JSON and sent to onFailure when it carries
 * an "error" key. Any other body goes straight to onSuccess, and transport errors go to onFailure.
 */
package cn.cc.android.sdk.callback;

import cn.cc.android.sdk.util.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于请求返回的回调监听
 */
public abstract class ResponseListener implements Response.Listener<String>, Response.ErrorListener{
    private static final String LOG_TAG = ResponseListener.class.getSimpleName();

    /**
     * 收到返回内容时回调
     * @param response
     */
    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        try {
            // Only bodies that look like a JSON object are checked; a JSON array or plain text
            // counts as success without parsing.
            if (response.startsWith("{")) {
                jsonObject = new JSONObject(response);
                if(!jsonObject.has("error")){
                    onSuccess(response);
                }else{
                    onFailure(new Throwable(response));
                }
            }else{
                onSuccess(response);
            }

        } catch (JSONException e) {
            // A body that starts with "{" but fails to parse reaches neither callback; it is only
            // logged.
            Logger.e(LOG_TAG, "ResponseListener Exception:", e);
        }
    }
    /**
     * 收到错误信息时回调
     * @param volleyError
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.e(LOG_TAG, "onErrorResponse ", volleyError);
        onFailure(volleyError);
    }

    /**
     * 成功收到返回信息的回调方法
     * @param result 返回内容
     */
    public abstract void onSuccess(String result);
    /**
     * 失败收到返回信息的回调方法
     * @param throwable
     */
    public abstract void onFailure(Throwable throwable);
}
