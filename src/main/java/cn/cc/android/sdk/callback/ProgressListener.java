/*
 * Single callback that receives the number of bytes transferred.
 */
package cn.cc.android.sdk.callback;

/**
 * 已传输字节数的回调
 */
public interface ProgressListener {

    void transferred(long transferred);
}
