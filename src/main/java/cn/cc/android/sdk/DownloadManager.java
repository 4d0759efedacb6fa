/*
 * Keeps a shared, synchronized list of download tasks and runs them on a fixed pool of three
 * threads. When it is built, it rebuilds tasks from the info file in each subdirectory of the
 * storage directory and restarts those with status 2. It then registers a connectivity receiver
 * that reruns tasks with status 7 once the network is back. Every start, restart and resume goes
 * through download(), which adds a new task, keeps a running one, or replaces or reports an equal
 * task already in the list. release() ends the manager's use: it unregisters the receiver, nulls
 * the list and context, and shuts the pool down.
 */
package cn.cc.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.cc.android.sdk.callback.DownloadListener;
import cn.cc.android.sdk.impl.DownloadData;
import cn.cc.android.sdk.impl.DownloadTask;
import cn.cc.android.sdk.util.FileUtils;
import cn.cc.android.sdk.util.Logger;
import cn.cc.android.sdk.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DownloadManager {
	/**
	 * Name of the file inside each per-download subdirectory that readLastTasks reads back into a
	 * DownloadData.
	 */
	public static final String INFO_FILE_NAME = "info";

	private static final int POOL_SIZE = 3;
	/**
	 * Seconds to wait at each of the two shutdown stages in release, so release can block for
	 * about twice this value.
	 */
	private static int TIMEOUT = 2;

	private List<DownloadTask> mDownloadTaskList = null;
	private Context mContext;
	private String mToken;
	private NetWorkReceiver mNetWorkReceiver;
	private final String LOG_TAG = this.getClass().getSimpleName();
	private ExecutorService mExecutorService;
	private File mStorageDirectory;

	protected DownloadManager(Context context, String token, File storageDirectory) {
		mContext = context;
		mToken = token;
		mStorageDirectory = storageDirectory;

		mExecutorService = Executors.newFixedThreadPool(POOL_SIZE);
		// The list is read from the receiver callback as well as from callers, so it is a
		// synchronized list. It is created before readLastTasks adds to it.
		mDownloadTaskList = Collections.synchronizedList(new ArrayList<DownloadTask>());
		readLastTasks();
		registerListener();
	}

	/**
	 * Matching uses DownloadTask equality. A new entry gets the token and directory, status -1,
	 * and starts on the pool. An equal running task is returned as it is. An equal idle task is
	 * replaced by a new task over the old data with the caller's listener, then rerun unless its
	 * status is 4, in which case only onSuccess fires.
	 */
	public synchronized DownloadTask download(DownloadData data) {
		DownloadTask downloadTask = new DownloadTask(mContext, data);
		if (!mDownloadTaskList.contains(downloadTask)) {
			data.setToken(mToken);
			data.setStorageDirectory(mStorageDirectory);
			downloadTask.getDownloadData().setDownloadStatus(-1);
			mDownloadTaskList.add(downloadTask);
			downloadTask.executeOnExecutor(mExecutorService);
		} else {
			int index = mDownloadTaskList.indexOf(downloadTask);
			DownloadTask oldTask = mDownloadTaskList.get(index);
			if (oldTask.isRunning()) {
				downloadTask = oldTask;
			} else {
				// The stored DownloadData, with whatever status it holds, carries over; only the
				// listener comes from the caller's data.
				downloadTask = new DownloadTask(mContext, oldTask.getDownloadData());
				downloadTask.setDownloadListener(data.getDownloadListener());
				if (4 != downloadTask.getDownloadStatus()) {
					downloadTask.getDownloadData().setDownloadStatus(-1);
					// set, not add, keeps the list size the same. That lets the loops in
					// downloadAll, autoStart and the receiver call download while they iterate,
					// without a structural change.
					mDownloadTaskList.set(index, downloadTask);
					downloadTask.executeOnExecutor(mExecutorService);
				} else {
					// 下载完成
					DownloadListener listener = downloadTask.getDownloadData().getDownloadListener();
					if (listener != null) {
						listener.onSuccess();
					}
					Logger.i(LOG_TAG, "download success");
				}
			}
		}
		return downloadTask;
	}

	/**
	 * Each call hits an existing entry, so it only keeps or restarts tasks and never adds one; an
	 * exception ends the loop early and is logged.
	 */
	public synchronized List<DownloadTask> downloadAll() {
		try {
			for (DownloadTask downloadTask : mDownloadTaskList) {
				if (downloadTask.getDownloadStatus() != 4) {
					download(downloadTask.getDownloadData());
				}
			}
		} catch (Exception e) {
			Logger.i(LOG_TAG, "downloadAll", e);
		}
		return mDownloadTaskList;
	}

	/**
	 * Like downloadAll but limited to status 2; readLastTasks is its only caller.
	 */
	private synchronized List<DownloadTask> autoStart() {
		try {
			for (DownloadTask downloadTask : mDownloadTaskList) {
				if (downloadTask.getDownloadStatus() == 2) {
					download(downloadTask.getDownloadData());
				}
			}
		} catch (Exception e) {
			Logger.i(LOG_TAG, "Auto Download Exception:", e);
		}
		return mDownloadTaskList;
	}

	/**
	 * A null task is only logged.
	 */
	public synchronized void stop(DownloadTask task) {
		if (null != task) {
			task.stop();
		} else {
			Logger.i(LOG_TAG, "download task is null");
		}
	}

	public synchronized void stopAll() {
		for (DownloadTask downloadTask : mDownloadTaskList) {
			stop(downloadTask);
		}
	}

	/**
	 * Unlike stop, this drops the task from the list, so a later download of equal data starts as
	 * a new entry.
	 */
	public synchronized void cancel(DownloadTask task) {
		task.cancel();
		mDownloadTaskList.remove(task);
	}

	/**
	 * The list is cleared only after every task's cancel has run; an exception partway through
	 * skips the clear and leaves all tasks listed.
	 */
	public synchronized void cancelAll() {
		try {
			for (DownloadTask downloadTask : mDownloadTaskList) {
				downloadTask.cancel();
			}
			mDownloadTaskList.clear();
		} catch (Exception e) {
			Logger.w(LOG_TAG, "Exception", e);
		}
	}

	/**
	 * Returns the live list, not a copy, so later changes made by this manager show through to the
	 * caller.
	 */
	public List<DownloadTask> getTaskList() {
		return mDownloadTaskList;
	}

	/**
	 * Stays false once release has set the list to null.
	 */
	public boolean isRunning() {
		boolean running = false;
		if (mDownloadTaskList != null) {
			for (DownloadTask downloadTask : mDownloadTaskList) {
				if (downloadTask.isRunning()) {
					running = true;
					break;
				}
			}
		}
		return running;
	}

	private void readLastTasks() {
		try {
			if (mStorageDirectory == null || !mStorageDirectory.exists() || !mStorageDirectory.isDirectory()) {
				return;
			}
			// If listFiles returns null because the directory can't be read, the surrounding catch
			// logs it and the restore stops.
			List<File> fileList = Arrays.asList(mStorageDirectory.listFiles());
			for (File file : fileList) {
				if (file.isDirectory()) {
					File infoFile = new File(file, INFO_FILE_NAME);
					DownloadData downloadData = FileUtils.getDownloadData(infoFile);
					if (downloadData != null) {
						downloadData.setToken(mToken);
						// Only the token is applied here; the other fields come from the info
						// file.
						mDownloadTaskList.add(new DownloadTask(mContext, downloadData));
					} else {
						// A directory with an unreadable info file is skipped, and the scan goes
						// on with the later directories.
						continue;
					}
				}
			}
			// Runs inside the constructor before registerListener, so restarts from disk take
			// place before any network callback.
			autoStart();
		} catch (Exception e) {
			Logger.i(LOG_TAG, "exception:", e);
		}
	}

	/**
	 * Tasks get onAppExit rather than cancel. The pool gets shutdown, and if it hasn't finished
	 * within TIMEOUT seconds it gets shutdownNow and a second wait.
	 */
	public void release() {
		// Must run before mContext is nulled, since unregistering needs the context.
		unRegisterListener();
		for (DownloadTask downloadTask : mDownloadTaskList) {
			downloadTask.onAppExit();
		}
		mDownloadTaskList.clear();
		mDownloadTaskList = null;
		mContext = null;
		mExecutorService.shutdown();
		try {
			if (!mExecutorService.awaitTermination(TIMEOUT, TimeUnit.SECONDS)) {
				mExecutorService.shutdownNow();
				if (!mExecutorService.awaitTermination(TIMEOUT, TimeUnit.SECONDS)) {
					Logger.w(LOG_TAG, "ExecutorService did not terminate");
				}
			}
		} catch (InterruptedException ie) {
			Logger.w(LOG_TAG, "InterruptedException occurred while shutdown", ie);
		}
		mContext = null;
		Logger.i(LOG_TAG, "release");
	}

	private void registerListener() {
		mNetWorkReceiver = new NetWorkReceiver();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mNetWorkReceiver, intentFilter);
	}

	private void unRegisterListener() {
		mContext.unregisterReceiver(mNetWorkReceiver);
	}

	private class NetWorkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// The connectivity broadcast fires on loss as well as gain, so the check keeps
				// restarts to times when a network is up.
				if (Utils.isNetworkConnected(mContext)) {
					try {
						// restart tasks that stopped because the network was lost
						for (DownloadTask downloadTask : mDownloadTaskList) {
							if (downloadTask.getDownloadStatus() == 7) {
								download(downloadTask.getDownloadData());
							}
						}
					} catch (Exception e) {
						Logger.i(LOG_TAG, "NetWorkReceiver Exception: ", e);
					}
				}
			}
		}
	}
}
