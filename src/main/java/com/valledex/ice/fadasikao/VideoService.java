/*
 * A bound service with no work of its own: onBind returns a LocalBinder whose getService hands
 * in-process clients this instance directly.
 */
package com.valledex.ice.fadasikao;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 视频服务，BaseApplication 绑定后通过 LocalBinder 取得实例
 */
public class VideoService extends Service {
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
