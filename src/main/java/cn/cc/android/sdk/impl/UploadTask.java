/*
 * Runs one file upload as an Android AsyncTask and keeps all of its state (status code, byte
 * counts, listener) in the shared UploadData. onPreExecute moves a -1 status to 0. doInBackground
 * builds an entry JSON from title, description, category, tags and the activated flag, then posts
 * it with the token and the file through Multipart, reporting transferred bytes through
 * publishProgress. Every outcome is packed into a small JSON object whose "result" is 4, 5 or 6,
 * with an optional "value". onPostExecute reads that object on the UI thread and routes it to
 * onSuccess, onFailure or onCancelled, which set the final status and notify the UploadListener.
 * cancel() sets status 5, which doInBackground and post() check before sending, and stops any
 * Multipart already created.
 */
package cn.cc.android.sdk.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.cc.android.sdk.UploadManager;
import cn.cc.android.sdk.callback.ProgressListener;
import cn.cc.android.sdk.callback.UploadListener;
import cn.cc.android.sdk.util.FileUtils;
import cn.cc.android.sdk.util.HttpConstants;
import cn.cc.android.sdk.util.HttpUtils;
import cn.cc.android.sdk.util.Logger;
import cn.cc.android.sdk.util.Multipart;
import cn.cc.android.sdk.util.Utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Progress values are cumulative transferred byte counts. The result is the completion JSON from
 * createCompleteInfo, or null when even building that failed.
 */
public class UploadTask extends AsyncTask<Void, Long, JSONObject> {

    private final String LOG_TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * Assigned only inside post(), so it stays null until the request is built; cancel() checks
     * for null before using it.
     */
    private Multipart mMultipart;
    private UploadData mUploadData;
    /**
     * Optional second callback, fired after the UploadListener and only on success.
     */
    private UploadManager.UploadSuccessListener mSuccessListener;

    public UploadTask(Context context, UploadData uploadData) {
        this.mContext = context;
        this.mUploadData = uploadData;
    }

    @Override
    protected void onPreExecute() {
        // Only a status of -1 is moved to 0 and reported. Any other status is kept, so a 5 set
        // before execution still short-circuits doInBackground.
        if (mUploadData.getUploadStatus() == -1) {
            mUploadData.setUploadStatus(0);
            onStatusChanged();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject result = null;
        try {
            int status = mUploadData.getUploadStatus();
            // A cancel that arrived before the background work started yields a cancelled result
            // without any network work.
            if (5 == status) {
                result = createCompleteInfo(5);
            } else {
                // Status 1 is the value post() requires. A cancel between here and post()
                // overwrites it and makes post() return a cancelled result.
                mUploadData.setUploadStatus(1);
                JSONStringer JsonString = new JSONStringer();
                JsonString.object();
                // Empty or null title and description are normalised to empty strings on the
                // shared data, so the entry JSON always carries both keys.
                if (TextUtils.isEmpty(mUploadData.getTitle())) {
                    mUploadData.setTitle("");
                }
                JsonString.key(HttpConstants.KEY_TITLE).value(mUploadData.getTitle());
                if (TextUtils.isEmpty(mUploadData.getDescription())) {
                    mUploadData.setDescription("");
                }
                JsonString.key(HttpConstants.KEY_DESCRIPTION).value(mUploadData.getDescription());
                // Unlike title and description, the category key is left out entirely when empty.
                if (!TextUtils.isEmpty(mUploadData.getCategoryId())) {
                    JsonString.key(HttpConstants.KEY_CATEGORY).value(mUploadData.getCategoryId());
                }
                // The tags array is always written, as [] when there are none; for example, tags
                // {"a","b"} give "tags":["a","b"].
                JsonString.key(HttpConstants.KEY_TAGS);
                JsonString.array();
                String tags[] = mUploadData.getTags();
                if ((null != tags) && (tags.length > 0)) {
                    for (int i = 0; i < tags.length; i++) {
                        JsonString.value(tags[i]);
                    }
                }
                JsonString.endArray();
                JsonString.key(HttpConstants.KEY_ACTIVATED).value(mUploadData.isActivated());
                JsonString.endObject();

                //请求参数
                Map<String, String> params = new HashMap<>();
                // The whole entry JSON travels as one string form field beside the token.
                params.put(HttpConstants.KEY_ENTRY, JsonString.toString());
                params.put(HttpConstants.KEY_TOKEN, mUploadData.getToken());
                //文件参数
                File file = mUploadData.getFile();
                // A missing file becomes a failure result (6) rather than an exception, so
                // onPostExecute still routes it to onFailure.
                if (!file.exists()) {
                    Logger.w(LOG_TAG, "The upload file isn't exist,file=" + file);
                    String value = "The start file isn't exist,file=" + file;
                    result = createCompleteInfo(6, value);
                } else {
                    String url = HttpUtils.getAbsoluteUrl(HttpConstants.ENTRIES_UPLOAD);
                    ProgressListener progressListener = new ProgressListener() {
                        @Override
                        public void transferred(long transferedBytes) {
                            // publishProgress hands the count to onProgressUpdate on the UI
                            // thread.
                            publishProgress(transferedBytes);
                        }
                    };
                    //post请求
                    result = post(url, params, file, progressListener);
                }
            }
        } catch (Exception e) {
            // Any exception here, including one from a null file, becomes a failure result
            // carrying the exception text. If building that JSON also fails, null is returned and
            // onPostExecute does nothing.
            Logger.w(LOG_TAG, "Error occurred while executing doInBackground()", e);
            try {
                result = createCompleteInfo(6, e.toString());
            } catch (JSONException je) {
                Logger.w(LOG_TAG, "Error occurred while creating failure info", je);
            }
        }
        return result;
    }

    /**
     * Turns the request outcome into a completion JSON: 4 with the response body on HTTP 200; 6
     * with the code for other responses, or with a fixed message on I/O or JSON errors; 5 when the
     * status is no longer 1. The connection is disconnected in finally.
     */
    public JSONObject post(String url, Map<String, String> params, File file,
                ProgressListener progressListener) {
        HttpURLConnection conn = null;
        JSONObject result = null;
        try {
            if (1 != mUploadData.getUploadStatus()) {
                result = createCompleteInfo(5);
                return result;
            }
            mMultipart = new Multipart(url, params, file, progressListener);
            // The total is stored before sending, so getProgress has a denominator as soon as
            // transferred counts arrive.
            mUploadData.setTotalBytes(mMultipart.getTotalBytes());
            conn = mMultipart.post();
            // A null connection from Multipart.post() is treated as a cancellation, not a failure.
            if (conn == null) {
                result = createCompleteInfo(5);
                return result;
            }
            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                String value = FileUtils.read(conn.getInputStream());
                result = createCompleteInfo(4, value);
            } else {
                //upload failed
                result = createCompleteInfo(6, "upload the video failed,responseCode"
                + responseCode);
            }
        } catch (JSONException e) {
            Logger.w(LOG_TAG, "JSONException occurred while upload the file", e);
            try {
                result = createCompleteInfo(6, "upload the video failed");
            } catch (JSONException e1) {
                Logger.w(LOG_TAG, "JSONException occurred ", e1);
            }
        } catch (IOException e) {
            Logger.w(LOG_TAG, "IOException occurred while upload the file", e);
            try {
                result = createCompleteInfo(6, "upload the video failed");
            } catch (JSONException e1) {
                Logger.w(LOG_TAG, "JSONException occurred ", e1);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // Only the latest count is kept; for example, 512000 of 1024000 bytes gives progress 50.
        mUploadData.setTransferedBytes(values[0]);
        onProgressChanged(getProgress());
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (null != result) {
            try {
                int status = result.getInt("result");
                if (4 == status) {
                    String value = result.getString("value");
                    // A body that is not JSON throws here and reaches onFailure through the catch
                    // below. A parsed body containing an "error" key is also a failure, with the
                    // raw body as the message.
                    JSONObject info = new JSONObject(value); // may be error
                    if (!info.has("error")) {
                        onSuccess(info);
                    } else {
                        onFailure(new Exception(value));
                    }
                } else if (6 == status) {
                    onFailure(new Exception(result.getString("value")));
                } else if (5 == status) {
                    onCancelled();
                } else {
                    // Any other result code only re-reports the current status.
                    onStatusChanged();
                }
            } catch (JSONException e) {
                Logger.w(LOG_TAG, "Exception occurred while do onPostExecute", e);
                onFailure(e);
            }
        }
    }

    /**
     * Both builders produce the object onPostExecute reads: "result" holds the status code and
     * "value" holds the body or the error text.
     */
    private JSONObject createCompleteInfo(int result) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("result", result);
        return info;
    }

    private JSONObject createCompleteInfo(int result, String value) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("result", result);
        info.put("value", value);
        return info;
    }

    private void onProgressChanged(int pProgress) {
        UploadListener listener = mUploadData.getUploadListener();
        if (null != listener) {
            listener.onProgressChanged(pProgress);
        }
    }

    private void onSuccess(JSONObject pResponse) {
        // Status 4 is set before the callbacks, so listeners that read the status see the final
        // value.
        mUploadData.setUploadStatus(4);
        UploadListener listener = mUploadData.getUploadListener();
        if (null != listener) {
            listener.onSuccess(pResponse);
        }
        if (null != mSuccessListener) {
            mSuccessListener.onSuccess();
        }
    }

    private void onFailure(Exception pException) {
        // Without a network the status becomes 7 (logged as waiting for network) instead of 6, so
        // the stored status tells an offline failure apart from a connected one.
        if (!Utils.isNetworkConnected(mContext)) {
            Logger.i(LOG_TAG, "set STATUS_WAIT_NETWORK");
            mUploadData.setUploadStatus(7);
        } else {
            mUploadData.setUploadStatus(6);
        }
        UploadListener listener = mUploadData.getUploadListener();
        if (null != listener) {
            Logger.w(LOG_TAG, "Upload onFailure", pException);
            listener.onFailure(pException);
        }
    }

    private void onStatusChanged() {
        UploadListener listener = mUploadData.getUploadListener();
        if (null != listener) {
            listener.onStatusChanged(mUploadData.getUploadStatus());
        }
    }

    /**
     * Called from onPostExecute on a cancelled result, and from cancel() when the task is not
     * running. It forces status 5 and reports it.
     */
    @Override
    public void onCancelled() {
        mUploadData.setUploadStatus(5);
        UploadListener listener = mUploadData.getUploadListener();
        if (null != listener) {
            listener.onStatusChanged(mUploadData.getUploadStatus());
        }
    }

    @Override
    public boolean equals(Object object) {
        // Tasks are equal when their UploadData objects are equal, and hashCode uses the same
        // data, so collections treat two tasks for one upload as the same task.
        boolean flag = true;
        if (this == object) {
            flag = true;
        } else if (null == object || getClass() != object.getClass()) {
            flag = false;
        } else {
            UploadTask task = (UploadTask) object;
            if (!mUploadData.equals(task.mUploadData)) {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        return mUploadData.hashCode();
    }

    @Override
    public String toString() {
        return mUploadData.toString();
    }

    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------
    public void cancel() {
        // Setting 5 first makes doInBackground or post() return a cancelled result if they have
        // not yet reached the network. Stopping the Multipart deals with a request that is already
        // built.
        mUploadData.setUploadStatus(5);
        if (null != mMultipart) {
            mMultipart.cancel();
        }
        // The status was just set to 5, so isRunning() is false here unless the status changes in
        // between, and onCancelled normally runs at once.
        if (!isRunning()) {
            onCancelled();
        }
    }

    public void setSuccessListener(UploadManager.UploadSuccessListener successListener) {
        this.mSuccessListener = successListener;
    }

    public void setUploadStatus(int pUploadStatus) {
        mUploadData.setUploadStatus(pUploadStatus);
    }

    public void setTotalBytes(long totalBytes) {
        mUploadData.setTotalBytes(totalBytes);
    }

    public void setTransferedBytes(long transferedBytes) {
        mUploadData.setTransferedBytes(transferedBytes);
    }

    public UploadData getUploadData() {
        return mUploadData;
    }

    public boolean isRunning() {
        int status = mUploadData.getUploadStatus();
        // Status 0 (set by onPreExecute) and status 1 (set before posting) count as running.
        return (status == 0)
                || (status == 1);
    }

    public int getProgress() {
        long totalBytes = mUploadData.getTotalBytes();
        long transferedBytes = mUploadData.getTransferedBytes();
        // Integer percentage, truncated: 1023 of 2048 bytes gives 49. A zero total, as before
        // post() stores it, gives 0. The multiply by 100L is done in long.
        return totalBytes != 0 ? (int) (transferedBytes * 100L / totalBytes) : 0;
    }

    public long getTransferedBytes() {
        return mUploadData.getTransferedBytes();
    }

    public long getTotalBytes() {
        return mUploadData.getTotalBytes();
    }

    public void setUploadListener(UploadListener pUploadListener) {
        mUploadData.setUploadListener(pUploadListener);
    }

    public int getUploadStatus() {
        return mUploadData.getUploadStatus();
    }

}
