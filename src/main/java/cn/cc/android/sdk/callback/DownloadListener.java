/*
 * Callbacks for a download's outcome, its progress value and its status changes.
 */
package cn.cc.android.sdk.callback;

/**
 * 下载的回调监听
 */
public interface DownloadListener {

    void onSuccess();

    void onFailure(Exception e);

    void onProgressChanged(int progress);

    void onStatusChanged(int status);
}
