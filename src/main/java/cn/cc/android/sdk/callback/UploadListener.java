/*
 * Upload callbacks mirroring DownloadListener, except that success hands over a JSONObject result.
 */
package cn.cc.android.sdk.callback;

import org.json.JSONObject;

/**
 * 上传的回调监听
 */
public interface UploadListener {

    void onSuccess(JSONObject result);

    void onFailure(Exception e);

    void onProgressChanged(int progress);

    void onStatusChanged(int status);
}
