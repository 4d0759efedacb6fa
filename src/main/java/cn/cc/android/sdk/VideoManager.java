/*
 * Wraps the video service's HTTP API. Each public method puts the client token and its own
 * arguments into a form-parameter map, and doRequest queues it as a POST under a fixed API root on
 * a Volley queue owned by this instance. Replies go to the caller's ResponseListener; activate and
 * deactivate pass null and get no reply. Playback reporting instead builds a GET URL with a query
 * string on a separate analytics host. Every request is tagged with the context, so release can
 * cancel them together.
 */
package cn.cc.android.sdk;

import android.content.Context;

import cn.cc.android.sdk.callback.ResponseListener;
import cn.cc.android.sdk.impl.NormalRequest;
import cn.cc.android.sdk.util.Logger;
import cn.cc.android.sdk.util.VideoData;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 视频管理器
 */

public class VideoManager {

    private static final String LOG_TAG = VideoManager.class.getSimpleName();

    private SDKClient mSDKClient = null;
    private Context mContext;
    private RequestQueue mRequestQueue;

    /**
     * Constructor.
     *
     * @param sdkClient {@link SDKClient} 实例
     */
    public VideoManager(SDKClient sdkClient, Context context) {
        this.mSDKClient = sdkClient;
        this.mContext = context;
        // Volley.newRequestQueue creates and starts a separate queue with its own threads for each
        // manager; release stops it.
        this.mRequestQueue = Volley.newRequestQueue(this.mContext);
    }

    /**
     * 根据视频标识指定一个视频,获取到该视频的详细信息
     *
     * @param videoId          视频标识
     * @param responseListener 回调监听器
     */
    public void get(String videoId, ResponseListener responseListener) {
        Map<String,String> params = new HashMap<String, String>();
        // The token is read from the client on every call rather than stored here.
        params.put("token",mSDKClient.getToken());
        params.put("id",videoId);
        doRequest(Method.POST, getAbsoluteUrl("entries/get"),params,responseListener);
    }

    /**
     * 发出异步请求获取某个栏目(e.g. category)的视频列表
     *
     * @param start            已获取的视频数量
     * @param max              每次获取的视频数量
     * @param categoryId       欲获取的视频的栏目标识, 可为null
     * @param responseListener 获取列表的回调监听器
     */
    public void list(int start, int max, String categoryId, ResponseListener responseListener) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("token",mSDKClient.getToken());
        params.put("start",String.valueOf(start));
        params.put("max",String.valueOf(max));
        // Null and empty category ids both leave category_id out. start and max are sent as
        // decimal strings, e.g. 20 and 10 become "20" and "10".
        if(categoryId != null && !categoryId.isEmpty()){
            params.put("category_id",categoryId);
        }
        doRequest(Method.POST, getAbsoluteUrl("entries/list"),params,responseListener);
    }

    /**
     * 用来获取某个视频
     *
     * @param videoId          视频标识
     * @param responseListener 获取视频的回调监听器
     */
    public void json(String videoId, ResponseListener responseListener) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("token",mSDKClient.getToken());
        params.put("entry_id",videoId);
        // types is a JSON array literal sent as a plain string, and use_segment is sent as the
        // text false.
        params.put("types","[\"ANDROID\"]");
        params.put("use_segment",String.valueOf(false));
        doRequest(Method.POST, getAbsoluteUrl("entries/json"), params,responseListener);
    }

    /**
     * 发出异步请求以更新一个视频的标题,描述或者标签等内容
     *
     * @param videoId          视频标识
     * @param title            视频标题
     * @param description      视频描述
     * @param tags             视频描述中的标签
     * @param responseListener 更新视频的回调监听器
     */
    public void update(String videoId, String title, String description, String[] tags,
                       ResponseListener responseListener) {
        VideoData videoData = new VideoData();
        videoData.setId(videoId);
        videoData.setTitle(title);
        videoData.setDescription(description);
        videoData.setTags(tags);
        // Delegates so both overloads share the id check and the JSON building.
        update(videoData, responseListener);
    }

    /**
     * @param videoData        {@link VideoData}
     * @param responseListener 更新视频的回调监听器
     */
    public void update(VideoData videoData, ResponseListener responseListener) {
        String videoId = videoData.getId();
        // Without an id nothing is sent and the listener is never called; only a warning is
        // logged.
        if(videoId == null){
            // videoId is mandatory to update video
            Logger.w(LOG_TAG, "videoId must be specified for updating a video");
        }else{
            try{
                // Builds the entry as JSON: id v1, title T, no description and tags a, b give
                // {"id":"v1","title":"T","tags":["a","b"]}.
                JSONStringer jsonStrValue = new JSONStringer();
                jsonStrValue.object();
                jsonStrValue.key("id").value(videoId);
                if (videoData.getTitle() != null) {
                    jsonStrValue.key("title").value(videoData.getTitle());
                }
                if (videoData.getDescription() != null) {
                    jsonStrValue.key("description").value(videoData.getDescription());
                }
                String[] tags = videoData.getTags();
                // Null fields are left out, but an empty tags array is sent as [], which differs
                // from omitting tags.
                if (tags != null) {
                    jsonStrValue.key("tags");
                    jsonStrValue.array();
                    if (tags.length > 0) {
                        for (int i = 0; i < tags.length; i++) {
                            jsonStrValue.value(tags[i]);
                        }
                    }
                    jsonStrValue.endArray();
                }
                jsonStrValue.endObject();

                Map<String,String> params = new HashMap<String,String>();
                // The JSON travels as a single form field next to the token.
                params.put("entry",jsonStrValue.toString());
                params.put("token",mSDKClient.getToken());

                doRequest(Method.POST, getAbsoluteUrl("entries/update"),params,responseListener);
            }catch (JSONException e){
                // On a JSON error no request is queued and the listener gets no reply.
                Logger.w(LOG_TAG, "JSONException: ", e);
            }
        }
    }

    /**
     * 发出异步请求激活一个视频
     *
     * @param videoId          视频标识
     */
    public void activate(String videoId) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("token",mSDKClient.getToken());
        params.put("id",videoId);
        // With a null listener, the outcome of this request is not reported anywhere.
        doRequest(Method.POST, getAbsoluteUrl("entries/activate"),params,null);
    }

    /**
     * 发出异步请求取消激活一个视频
     *
     * @param videoId          视频标识
     */
    public void deactivate(String videoId) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("token",mSDKClient.getToken());
        params.put("id",videoId);
        Logger.i(LOG_TAG, "ENTRIES_DEACTIVATE: url=" + getAbsoluteUrl("entries/deactivate"));
        doRequest(Method.POST, getAbsoluteUrl("entries/deactivate"), params, null);
    }

    /**
     * Client is able to get a player configuration with a specified player id asynchronously.
     *
     * @param playerId         播放器标识
     * @param responseListener ResponseListener
     */
    public void getPlayer(String playerId, ResponseListener responseListener) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("token",mSDKClient.getToken());
        params.put("id",playerId);
        doRequest(Method.POST, getAbsoluteUrl("players/getConfigurations"),params,responseListener);
    }

    /**
     * Client is able to get all video player list asynchronously.
     *
     * @param responseListener ResponseListener
     */
    public void getAllPlayers(ResponseListener responseListener) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("token",mSDKClient.getToken());
        doRequest(Method.POST, getAbsoluteUrl("players/all"),params,responseListener);
    }

    /**
     * 上报视频播放
     */
    public void reportPlayProgress(String publisherId, String entryId){
        // -1 is the value that selects the play-only report.
        reportPlayProgress(publisherId, entryId, -1);
    }

    /**
     * 上报视频播放进度，progress为-1时只上报播放
     */
    public void reportPlayProgress(String publisherId, String entryId, int progress){
        Map<String,String> params = new HashMap<String, String>();
        params.put("entry_id", entryId);
        params.put("publisher_id", publisherId);
        // Analytics reports go to a different host from getAbsoluteUrl and are GET requests with
        // everything in the query string.
        StringBuilder senBuilder = new StringBuilder("http://analytics.alpha.video-sdk.example/");
        // With progress 30 the path becomes vs? and progress=30 joins entry_id and publisher_id.
        // With -1 the path is pl? and only those two are sent.
        if(progress!=-1){
            senBuilder.append("vs?");
            params.put("progress", String.valueOf(progress));
        } else {
            senBuilder.append("pl?");
        }

        // Pairs are appended as key=value&, in HashMap iteration order rather than insertion
        // order.
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String,String> param = (Map.Entry) it.next();
            senBuilder.append(param.getKey());
            senBuilder.append('=');
            senBuilder.append(param.getValue());
            senBuilder.append('&');
        }
        // The map always holds at least two entries, so the last character is always a trailing &
        // to drop.
        senBuilder.deleteCharAt(senBuilder.length()-1);
        // Sent with no body and no listener.
        doRequest(Request.Method.GET, senBuilder.toString(), null, null);
    }

    /**
     * 获取Request队列，执行请求
     */
    void doRequest(int method, String url, Map<String,String> params, ResponseListener responseListener){
        try{
            // The same listener is passed in both listener positions of NormalRequest.
            NormalRequest request = new NormalRequest(method, url, params, responseListener, responseListener);
            // Tagging with the context lets release cancel every request from this manager in one
            // call.
            request.setTag(mContext);
            mRequestQueue.add(request);
        } catch (Exception e){
            // Failures while building or queuing the request are only logged, and no callback
            // follows.
            Logger.w(LOG_TAG, "error occurred when do request", e);
        }
    }


    /**
     * @param relativeUrl 相对的URL路径
     * @return 完整的URL路径
     */
    private String getAbsoluteUrl(String relativeUrl) {
        StringBuilder fullUrl = new StringBuilder();
        // A path such as entries/get is appended directly after the root's trailing slash.
        fullUrl.append("https://api.alpha.video-sdk.example/");
        fullUrl.append(relativeUrl);
        return fullUrl.toString();
    }

    /**
     * 释放VideoManager的资源
     * 使用RequestQueue.cancelAll()
     */
    public void release() {
        Logger.i(LOG_TAG, "VideoManager release");
        try{
            // Every request is tagged with this context, so all pending ones are cancelled; stop()
            // then ends the queue's threads.
            mRequestQueue.cancelAll(mContext);
            mRequestQueue.stop();
            // Cleared only after cancelAll, which needs the context as the tag to match.
            mContext = null;
        }catch(Exception e){
            Logger.e(LOG_TAG, "VideoManager Release Exception: ", e);
        }
    }

}
