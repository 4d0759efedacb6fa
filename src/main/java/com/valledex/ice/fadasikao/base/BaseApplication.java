/*
 * Keeps process-wide state on the application object: a static self-reference, the main-thread
 * Handler and thread, one Volley queue, and the current user's id and token. It also shares one
 * bound VideoService. getVideoService answers at once when the service is connected; otherwise it
 * queues the listener and binds, and the connection callback hands the service to every queued
 * listener and then empties the queue. clear unbinds and forgets the service, so the next request
 * binds again. The static getters return null until onCreate has run.
 */
package com.valledex.ice.fadasikao.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.VideoService;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.util.MyLogger;
import com.squareup.picasso.Picasso;
import com.thinksns.sociax.t4.android.Thinksns;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Thinksns {
	private static BaseApplication app;
	private static Handler mMainThreadHandler = null;
	private static Thread mMainThead = null;
	private static int mMainTheadId;
	private RequestQueue mRequestQueue;
	private boolean isDownload;
	private QingChunUser userinfo;
	private boolean isLogin = false;
	public List<Activity> tempActivityList = new LinkedList<Activity>();
	/**
	 * Stays "-1" until setUserinfo receives a non-null user.
	 */
	public String login_uid = "-1";
	public Order currentPayOrder;
	public String token ;
	private Picasso picasso;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		MyLogger.d(LOG_TAG, "onLowMemory:" + "release cache");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		MyLogger.d(LOG_TAG, "onTerminate:" + "release cache");
	}

	/** 视频服务 **/
	private boolean isBind = false;

	/**
	 * Starts a fresh listener list before binding, so any listeners still waiting from earlier
	 * getVideoService calls are dropped.
	 */
	public void onActivityCreate() {
		mListenerList = new ArrayList<ServiceListener>();
		bindService();
	}

	// 连接服务。并回调
	private void bindService() {
		Intent intent = new Intent(this, VideoService.class);
		bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);// 用IBinder尝试关联
	}

	/**
	 * If the service is already connected, the listener is called right away on the caller's
	 * thread. Otherwise it waits in mListenerList, and each such call binds again.
	 */
	public void getVideoService(ServiceListener listener) {
		if (videoService == null) {
			if (mListenerList == null) {
				mListenerList = new ArrayList<>();
			}

			mListenerList.add(listener);
			bindService();
		} else {
			listener.onServiceConnected(videoService);
		}
	}

	private void unBindService() {
		if (isBind) {
			unbindService(mServiceConnection);
			isBind = false;
		}
	}

	private VideoService videoService = null;
	private List<ServiceListener> mListenerList;
	private final String LOG_TAG = getClass().getSimpleName();

	/**
	 * 服务连接成功后，回调传递 VideoService 实例
	 */
	public interface ServiceListener {
		public void onServiceConnected(VideoService service);
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			isBind = true;
			LogUtils.e("测试 onServiceConnected");
			// The cast relies on the binder coming from VideoService, which is the only service
			// bindService requests.
			videoService = ((VideoService.LocalBinder) service).getService();

			for (ServiceListener listener : mListenerList) {
				listener.onServiceConnected(videoService);
			}
			// Clearing after delivery means each queued listener fires once; later callers are
			// answered directly while videoService is set.
			mListenerList.clear();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			MyLogger.w(LOG_TAG, "onServiceDisconnected");
			isBind = false;
		}
	};

	public void clear() {
		unBindService();
		videoService = null;
	}

	public static Context getAppContext() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// new Handler() attaches to the looper of the thread that calls onCreate, which is the
		// main thread; that thread and its id are recorded at the same time.
		mMainThreadHandler = new Handler();
		mMainThead = Thread.currentThread();
		mMainTheadId = android.os.Process.myTid();

		app = this;
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}

		// 性能 进行统计
		MobclickAgent.openActivityDurationTrack(false); // 禁止默认的页面统计方式，这样将不会再自动统计Activity。需要程序手动统计
		UmengUpdateAgent.setUpdateCheckConfig(false);
		isDownload = false;
	}

	public static Picasso getPicasso() {

		// Picasso.with returns the library's shared instance, so every call yields the same
		// object.
		return Picasso.with(app);
	}

	public static BaseApplication getInstance() {
		return app;
	}

	public static BaseApplication getContext() {
		return app;
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public static Handler getMainHandler() {
		return mMainThreadHandler;
	}

	public static Thread getMainThread() {
		return mMainThead;
	}

	public static int getMainThreadId() {
		return mMainTheadId;
	}

	/**
	 * A null info clears userinfo but leaves login_uid and token at their previous values.
	 */
	public void setUserinfo(QingChunUser info) {
		userinfo = info;
		if (userinfo != null) {
			login_uid = userinfo.getUser_id();
			token = userinfo.getToken();
		}
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public QingChunUser getUserinfo() {
		return userinfo;
	}

	public void clearTempActivityList() {

		// Null entries and activities that are already finishing are skipped. The list is then
		// emptied, so the same activities are not finished a second time.
		for (Activity activity : tempActivityList) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		tempActivityList.clear();

	}
}
