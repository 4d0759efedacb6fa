package cn.cc.android.sdk;

import android.content.Context;

import cn.cc.android.sdk.httpserver.LocalHttpServer;
import cn.cc.android.sdk.impl.ImageManager;
import cn.cc.android.sdk.util.Logger;

import java.io.File;
import java.io.IOException;

public class SDKClient {
	private static SDKClient mClient = null;
	private static LocalHttpServer mLocalHttpServer;
	private static final String LOG_TAG = SDKClient.class.getSimpleName();
	private UploadManager mUploadManager = null;
	private DownloadManager mDownloadManager = null;
	private VideoManager mVideoManager = null;
	private String mToken;
	private Context mContext;

	private SDKClient(Context context, String token) {
		Logger.i(LOG_TAG, "init SDKClient++++++++++++++++");
		mToken = token;
		mContext = context;
		startLocalHttpServer();
	}

	/**
	 * Only the application context is passed on, so an Activity given here is not kept.
	 */
	public static SDKClient getInstance(Context context, String token) {
		if (mClient == null) {
			init(context.getApplicationContext(), token);
		}
		return mClient;
	}

	private static synchronized void init(Context context, String token) {
		if (mClient == null) {
			mClient = new SDKClient(context, token);
		}
	}

	public String getToken() {
		return this.mToken;
	}

	public VideoManager getVideoManager() {
		if (mVideoManager == null) {
			initVideoManager(this, mContext);
		}
		return mVideoManager;
	}

	private synchronized void initVideoManager(SDKClient client, Context context) {
		if (mVideoManager == null) {
			mVideoManager = new VideoManager(client, context);
		}
	}

	public UploadManager getUploadManager() {
		if (mUploadManager == null) {
			initUploadManager(mContext);
		}
		return mUploadManager;
	}

	private synchronized void initUploadManager(Context context) {
		if (mUploadManager == null) {
			mUploadManager = new UploadManager(context, getToken());
		}
	}

	/**
	 * The storage directory counts only on the call that creates the manager; until release, later
	 * calls get that manager whatever directory they pass.
	 */
	public DownloadManager getDownloaderManager(File storageDirectory) {
		if (mDownloadManager == null) {
			initDownloadManager(mContext, storageDirectory);
		}
		return mDownloadManager;
	}

	private synchronized void initDownloadManager(Context context, File file) {
		if (mDownloadManager == null) {
			mDownloadManager = new DownloadManager(context, getToken(), file);
		}
	}

	public void release() {
		Logger.i(LOG_TAG, "Client release");
		if (mVideoManager != null) {
			mVideoManager.release();
			mVideoManager = null;
		}
		if (mUploadManager != null) {
			mUploadManager.release();
			mUploadManager = null;
		}
		if (mDownloadManager != null) {
			mDownloadManager.release();
			mDownloadManager = null;
		}
		// ImageManager is obtained through its own getInstance with the context, which is nulled
		// only after this.
		ImageManager imageManager = ImageManager.getInstance(mContext);
		if (imageManager != null) {
			imageManager.release();
		}
		if (mLocalHttpServer != null) {
			mLocalHttpServer.stop();
			mLocalHttpServer = null;
			Logger.i(LOG_TAG, "release mLocalHttpServer");
		}
		mClient = null;
		mContext = null;
	}

	/**
	 * Static, so it works without a client, and it restarts the server after release has stopped
	 * it.
	 */
	public static LocalHttpServer getLocalHttpServer() {
		if (mLocalHttpServer == null) {
			startLocalHttpServer();
		}
		return mLocalHttpServer;
	}

	/**
	 * The server is created only if absent and started only if not yet started, so calls from the
	 * constructor and from getLocalHttpServer don't repeat the work. An IOException is logged and
	 * the server stopped, with the field left set.
	 */
	private static synchronized void startLocalHttpServer() {
		try {
			if (mLocalHttpServer == null) {
				mLocalHttpServer = new LocalHttpServer("127.0.0.1", LocalHttpServer.LOCAL_PORT);
			}
			if (!mLocalHttpServer.wasStarted()) {
				mLocalHttpServer.start();
			}
		} catch (IOException e) {
			Logger.e(LOG_TAG, "NanoWebSocketServer exception:", e);
			mLocalHttpServer.stop();
		}
	}
}
