/*
 * Keeps a persisted, synchronized list of upload tasks and runs them one at a time on a single
 * background executor. Upload requests are matched against the list by task equality, so a request
 * for known data either returns the running task or restarts it with a fresh task object. The list
 * is written to preferences after each successful upload, on cancel and on release, and the
 * constructor reads it back and restarts unfinished tasks. A connectivity receiver registered at
 * construction resubmits tasks in status 7 when the network returns. release unregisters that
 * receiver, saves the list and shuts the executor down.
 */
package cn.cc.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.cc.android.sdk.impl.UploadData;
import cn.cc.android.sdk.impl.UploadTask;
import cn.cc.android.sdk.util.Logger;
import cn.cc.android.sdk.util.Preferences;
import cn.cc.android.sdk.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 上传管理器
 * 支持批量上传
 * 上传数据在应用重启后可自动恢复，用户可不需管理上传流程，所有上传操作都在一个后台线程里进行
 */

public class UploadManager {

    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    private final String LOG_TAG = getClass().getSimpleName();
    /**
     * 单线程任务管理器
     */
    private ExecutorService mExecutorService;
    /**
     * 保存上传任务列表的key
     */
    private static final String KEY_UPLOAD_TASK_LIST = "uploadTaskList";
    /**
     * 上传任务列表。同步列表
     */
    private List<UploadTask> mTaskList;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 上传Token
     */
    private String mToken;
    /**
     * 网络状态监听器
     */
    private NetWorkReceiver mNetWorkReceiver;
    /**
     * 释放资源时等待线程池结束的超时时间（秒）
     */
    private static int TIMEOUT = 2;
    /**
     * 保存任务信息
     */
    private Preferences mPreferences;


    /**
     * 上传任务成功后的监听器，用于后台保存当前上传任务状态
     */
    private UploadSuccessListener mListener = new UploadSuccessListener() {
        // Runs after each task reports success and saves the whole list, so a restart resumes only
        // what is left.
        @Override
        public void onSuccess() {
            saveTasks();
        }
    };


    /**
     * 初始化上传管理工具
     * 在构造函数内从shared preferences中读取之前未完成的视频上传数据，如果存在，则重新创建任务并开始上传
     *
     * @param token 上传视频所需的token
     */
    protected UploadManager(Context context, String token) {
        // Any failure during setup is only logged, not thrown to the caller.
        try {
            mContext = context;
            mToken = token;
            // With a single thread, queued tasks upload strictly one after another in submission
            // order.
            mExecutorService = Executors.newSingleThreadExecutor();
            mTaskList = Collections.synchronizedList(new ArrayList<UploadTask>());
            mPreferences = new Preferences(mContext);
            // This must come after the list and preferences are created. Restored tasks are added
            // to mTaskList and restarted through uploadAll, which also needs the executor.
            readLastTasks();
            //注册网络监听
            registerListener();
        } catch (Exception e) {
            Logger.w(LOG_TAG, "Exception", e);
        }
    }


    /**
     * 上传单个视频。
     * 使用给定监听器实例作为上传状态变化的回调方法接口。
     *
     * @param uploadData 视频数据：本地绝对路径，所属栏目等
     */
    public synchronized UploadTask upload(UploadData uploadData) {
        //如果当前网络无法使用，则直接返回
        if (!Utils.isNetworkConnected(mContext)) {
            // When offline, nothing is queued or stored and the caller gets null, so callers must
            // check the result.
            return null;
        }
        //如果要上传的任务是新的任务，则创建上传任务并开始执行上传操作
        UploadTask task = new UploadTask(mContext, uploadData);
        // Membership uses UploadTask equality, so a fresh task built from matching data finds the
        // stored one.
        if (!mTaskList.contains(task)) {
            mTaskList.add(task);
            // New tasks get the manager's token here. Tasks already in the list got theirs here or
            // in readLastTasks.
            task.getUploadData().setToken(mToken);
            task.setSuccessListener(mListener);
            task.executeOnExecutor(mExecutorService);
            //如果要上传的任务在存在于缓存列表中，则使用列表中的任务
        } else {
            int index = mTaskList.indexOf(task);
            // Switches to the stored instance; the freshly built task is discarded.
            task = mTaskList.get(index);
            //如果要上传的旧任务正在执行上传，则直接监听已有任务
            if (task.isRunning()) {
                Logger.i(LOG_TAG, "old task isRunning");
                // The caller's upload listener is not attached to the running task in this case.
                return task;
            }
            //该任务不是正在上传，则重新创建一个任务
            task = new UploadTask(mContext, task.getUploadData());
            //给新任务设置最新的上传监听器，防止新任务设置的上传监听器失效
            task.setUploadListener(uploadData.getUploadListener());
            //如果已经上传成功，则不再上传
            if (task.getUploadStatus() == 4) {
                // For status 4 the list is left untouched and the new task is returned without
                // being started. uploadAll skips this status too.
                Logger.i(LOG_TAG, "Upload Success!");
            } else {
                // The status is reset to -1 before the restart. The replacement takes the old
                // task's index, so the list keeps its order and size.
                task.setUploadStatus(-1);
                task.setSuccessListener(mListener);
                mTaskList.set(index, task);
                task.executeOnExecutor(mExecutorService);
            }
        }
        return task;
    }


    /**
     * 批量上传
     *
     * @param uploadDataList 视频数据集合
     */
    public synchronized List<UploadTask> upload(List<UploadData> uploadDataList) {
        // Each item goes through the single-item path, so items are skipped silently while
        // offline.
        for (UploadData uploadData : uploadDataList) {
            upload(uploadData);
        }
        // Returns the manager's live list, which can include tasks outside this batch, not just
        // the tasks started here.
        return mTaskList;
    }


    /**
     * 上传未完成上传的所有任务
     */
    public synchronized List<UploadTask> uploadAll() {
        // Copies data rather than tasks. With stored tasks in statuses 4, 7 and -1, two entries go
        // to upload, which matches each back to its stored task and restarts it unless it is
        // running.
        List<UploadData> needUploadList = new ArrayList<UploadData>(mTaskList.size());
        for (UploadTask task : mTaskList) {
            if (task.getUploadData().getUploadStatus() != 4)
                needUploadList.add(task.getUploadData());
        }
        return upload(needUploadList);
    }

    /**
     * 取消任务，内部调用了UploadTask的内部cancel方法。
     */
    public synchronized void cancel(UploadTask uploadTask) {
        // The given task is cancelled even if it is not in the list. The list is saved only when
        // an entry was actually removed.
        if (mTaskList != null) {
            uploadTask.cancel();
            int index = mTaskList.indexOf(uploadTask);
            if (index != -1) {
                mTaskList.remove(index);
                saveTasks();
            }
        }
    }

    /**
     * 取消全部任务
     */
    public synchronized void cancelAll() {
        try {
            for (UploadTask task : mTaskList) {
                task.cancel();
            }
            // Saving the emptied list means nothing is resumed on the next start.
            mTaskList.clear();
            saveTasks();
        } catch (Exception e) {
            Logger.w(LOG_TAG, "Exception", e);
        }
    }

    /**
     * Hands out the live synchronized list; under the Collections.synchronizedList contract,
     * callers must synchronize on it while iterating.
     */
    public List<UploadTask> getTaskList() {
        return mTaskList;
    }


    /**
     * 从Preferences中读取最后一次停止应用时还在上传的视频数据，添加到任务列表中并重新上传
     */
    private void readLastTasks() {
        // Reads with an empty default. A null result means nothing was stored, and no upload
        // starts.
        List<UploadTask> uploadTasks = mPreferences.readUploadTasks(KEY_UPLOAD_TASK_LIST, "");
        if (uploadTasks != null) {
            for (UploadTask task : uploadTasks) {
                // Each restored task takes the current token before uploadAll restarts it.
                task.getUploadData().setToken(mToken);
            }
            mTaskList.addAll(uploadTasks);
            uploadAll();
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        // Unregistering first stops a connectivity broadcast from resubmitting tasks while they
        // are being cancelled.
        unRegisterListener();
        // The list is saved before cancel and clear, so unfinished tasks survive for readLastTasks
        // on the next start.
        saveTasks();
        // 取消所有任务
        for (UploadTask task : mTaskList) {
            task.cancel();
        }
        mTaskList.clear();
        // After this point the manager holds neither a task list nor a context.
        mTaskList = null;
        mContext = null;

        // shutdown
        mExecutorService.shutdown();
        try {
            // Waits up to TIMEOUT seconds for queued work, then interrupts it with shutdownNow and
            // waits once more. Release can therefore block for about four seconds.
            if (!mExecutorService.awaitTermination(TIMEOUT, TimeUnit.SECONDS)) {
                mExecutorService.shutdownNow();
                if (!mExecutorService
                        .awaitTermination(TIMEOUT, TimeUnit.SECONDS)) {
                    Logger.w(LOG_TAG, "ExecutorService did not terminate");
                }
            }
        } catch (InterruptedException ie) {
            Logger.w(LOG_TAG,
                    "InterruptedException occurred while shutdown", ie);
        }
        Logger.i(LOG_TAG, "release");
    }


    /**
     * 将当前任务列表保存到Preferences
     */
    private void saveTasks() {
        // Writes the whole current list under one key, replacing whatever was stored before.
        mPreferences.writeUploadTasks(KEY_UPLOAD_TASK_LIST, mTaskList);
    }

    /**
     * 注册网络监听器
     */
    private void registerListener(){
        mNetWorkReceiver = new NetWorkReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered without a handler, so onReceive is delivered on the main thread.
        mContext.registerReceiver(mNetWorkReceiver,filter);
    }

    /**
     * 取消网络变化监听
     */
    private void unRegisterListener(){
        mContext.unregisterReceiver(mNetWorkReceiver);
    }

    private class NetWorkReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity changes are handled, matching the filter set up in
            // registerListener.
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                //如果当前可以连接网络，提交因无网络而未上传的数据
                if(Utils.isNetworkConnected(mContext)){
                    try {
                        Iterator<UploadTask> iterator = mTaskList.iterator();
                        List<UploadData> needUploadList = new ArrayList<UploadData>();
                        while(iterator.hasNext()) {
                            UploadData data = iterator.next().getUploadData();
                            // Only status 7 is resubmitted here; other unfinished tasks wait for
                            // uploadAll.
                            if(7 == data.getUploadStatus())
                            needUploadList.add(data);
                        }
                        // Goes through the synchronized upload, so it waits for any manager call
                        // already in progress.
                        upload(needUploadList);
                    }catch (Exception e){
                        Logger.i(LOG_TAG,"NetWorkReceiver Exception: ",e);
                    }
                }
            }
        }
    }


    /**
     * 上传成功监听器
     */
    public interface UploadSuccessListener {
        /**
         * 上传成功回调方法
         */
        void onSuccess();
    }

}
