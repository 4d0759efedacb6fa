/*
 * Sends form POSTs in two ways, which share one rule: toForm drops null-valued parameters. post is
 * asynchronous: it wraps the form in a Volley StringRequest on the application's queue, and the
 * handler receives both the answer and the error. synPost and synPostList block the calling thread
 * on an HttpURLConnection, so they belong off the main thread. Both take the content.data text
 * from synData and let the handler parse it. Every failure on the blocking path ends as null,
 * which synPostList turns into an empty list.
 */
package com.valledex.ice.fadasikao.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.Province;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单POST：异步走应用的Volley队列，结果交给QGHttpHandler；同步版本在调用线程上阻塞
 */
public class MyClient {

    private static MyClient mInstance;

    public static MyClient getInstance() {
        if (mInstance == null) {
            mInstance = new MyClient();
        }
        return mInstance;
    }

    public <T> void post(Context context, String url, MyTreeMap<String, String> params, QGHttpHandler<T> handler) {
        // The form is copied from params here, so entries changed after post returns are not sent;
        // getParams hands Volley this same map.
        final Map<String, String> form = toForm(params);
        // The handler is passed as both the success listener and the error listener, so one object
        // receives either outcome.
        StringRequest request = new StringRequest(Request.Method.POST, url, handler, handler) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        // Tagging with the caller's context lets all requests from that context be cancelled
        // together through the queue's cancelAll(tag).
        request.setTag(context);
        BaseApplication.getInstance().getmRequestQueue().add(request);
    }

    /** 同步请求，返回content.data解析成的实体；失败返回null */
    public <T> T synPost(String url, MyTreeMap<String, String> params, SynHttpHandler<T> handler) {
        String data = synData(url, params);
        // synData folds every kind of failure into null, so the handler only ever sees a non-empty
        // data string.
        return data == null ? null : handler.setResponse(data);
    }

    /** 同步请求列表（省市区），失败返回空列表 */
    public List<Province> synPostList(String url, MyTreeMap<String, String> params, SynHttpHandler<Province> handler) {
        String data = synData(url, params);
        List<Province> list = data == null ? null : handler.setResponseList(data);
        // A failed request and a null parse both become a new empty list, so callers can iterate
        // the result without a null check.
        return list == null ? new ArrayList<Province>() : list;
    }

    /** null值不发送 */
    private static Map<String, String> toForm(MyTreeMap<String, String> params) {
        // A plain HashMap, so the sorted order of MyTreeMap is not kept in the form; a null params
        // map gives an empty form.
        Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value leaves its key out entirely rather than sending it empty, e.g.
                // {page=1, token=null} posts only page=1.
                if (entry.getValue() != null) {
                    form.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return form;
    }

    /** POST表单并取出成功回复里的content.data文本 */
    private static String synData(String url, MyTreeMap<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // Builds a urlencoded body with '&' only between pairs; URLEncoder turns a space into
            // '+', so page=1 and q="a b" give page=1&q=a+b, in the map's iteration order.
            for (Map.Entry<String, String> entry : toForm(params).entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 15 s; running past either throws, and the catch below turns that
            // into null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is written and closed before getResponseCode, which is the call that
            // completes the exchange and waits for the answer.
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any HTTP status other than 200 is a failure, and its body is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies the whole answer in 4 KB chunks until read returns -1 at the end of the
            // stream.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            String response = bytes.toString("UTF-8");
            LogUtils.e(response);
            JSONObject json = new JSONObject(response);
            JSONObject content = json.optJSONObject("content");
            // The answer must carry statusCode "200", a content object whose status reads as "1",
            // and a data key; optString turns a numeric status 1 into "1", so both forms pass.
            if (!"200".equals(json.optString("statusCode")) || content == null
                    || !"1".equals(content.optString("status")) || !content.has("data")) {
                return null;
            }
            // On Android's org.json, getString also accepts an array or object and returns its
            // JSON text, which the handler then parses.
            String data = content.getString("data");
            // An empty data string counts as no result.
            return data.equals("") ? null : data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early returns, so each connection is released.
            if (conn != null) conn.disconnect();
        }
    }
}
