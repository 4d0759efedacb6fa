/*
 * Downloads one segmented video for offline use as an AsyncTask. Before anything is fetched, the
 * saved DownloadData status decides the path: a status that is already final is only reported
 * back, and otherwise a resume mode is picked. The resume mode comes from the saved download URL,
 * currentIndex and the local playlist copy. The steps are to resolve the stream URL through a POST
 * to "entries/json", fetch and store the playlist, then fetch each listed segment with retries.
 * After every step the DownloadData is written to its info file so a later task can resume. The
 * public stop, cancel and onAppExit methods change the shared status, which the background loops
 * check before each step.
 */
package cn.cc.android.sdk.impl;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import cn.cc.android.sdk.callback.DownloadListener;
import cn.cc.android.sdk.util.FileUtils;
import cn.cc.android.sdk.util.HttpUtils;
import cn.cc.android.sdk.util.Logger;
import cn.cc.android.sdk.util.Utils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Progress values are never passed; progress is recomputed from DownloadData. The result is a
 * JSONObject whose "result" holds a status code and, on failure (6), a "value" message.
 */
public class DownloadTask extends AsyncTask<Void, Integer, JSONObject> {

    /**
     * Modes returned by checkDownloadStatus: start from scratch, fetch the playlist again, or
     * resume the segments from the saved index.
     */
    private static final int DOWNLOAD_ALL = 0x00;
    private static final int DOWNLOAD_M3U8_VIDEO = 0x01;
    private static final int DOWNLOAD_TS_FILES = 0x02;
    /**
     * Extra attempts after a segment's first failure, so each segment is tried up to four times.
     */
    private static final int REPEAT_COUNT = 3;
    private final String LOG_TAG = DownloadTask.class.getSimpleName();

    private Context mContext;
    private DownloadData mDownloadData;
    /**
     * Absolute segment URLs parsed from the playlist. Each parse refills this list, and both
     * checkDownloadStatus and downloadM3U8Video depend on it for downloadTSFiles.
     */
    private List<String> mUrlList;

    public DownloadTask(Context context, DownloadData downloadData) {
        this.mContext = context;
        this.mDownloadData = downloadData;
        this.mUrlList = new ArrayList<String>();
    }

    @Override
    protected void onPreExecute() {
        if (mDownloadData.getDownloadStatus() == -1) {
            mDownloadData.setDownloadStatus(0);
            onStatusChanged();
        }
        if (!Utils.isNetworkConnected(mContext) && 4 != mDownloadData.getDownloadStatus()
                && 5 != mDownloadData.getDownloadStatus()){
            mDownloadData.setDownloadStatus(7);
            onStatusChanged();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject result = null;
        try {
            // Connectivity is checked again because it can change after onPreExecute. The listener
            // is not told here; onPostExecute reports the 7 through onStatusChanged.
            if (!Utils.isNetworkConnected(mContext) && 4 != mDownloadData.getDownloadStatus()
                    && 5 != mDownloadData.getDownloadStatus()) {
                mDownloadData.setDownloadStatus(7);
            }

            // Statuses 3 (stop), 5 (cancel), 4 (success), 2 (app exit) and 7 (offline) are
            // reported as they are. Only 0, 1, 6 or any other value reaches the download branch.
            int downloadStatus = mDownloadData.getDownloadStatus();
            if (3 == downloadStatus) {
                result = createCompleteInfo(3);
            } else if (5 == downloadStatus) {
                result = createCompleteInfo(5);
            } else if (4 == downloadStatus) {
                result = createCompleteInfo(4);
            } else if (2 == downloadStatus) {
                result = createCompleteInfo(2);
            } else if (7 == downloadStatus) {
                result = createCompleteInfo(7);
            } else {
                // begin download
                mDownloadData.setDownloadStatus(1);
                saveDownloadInfo();

                File storePath = mDownloadData.getStorageDirectory();
                if (null == storePath) {
                    String message = "Storage path can't be null or empty";
                    Logger.w(LOG_TAG, message);
                    result = createFailureInfo(message);
                } else {
                    boolean isSuccess = true;
                    // For DOWNLOAD_TS_FILES, checkDownloadStatus has already filled mUrlList from
                    // the local playlist.
                    switch (checkDownloadStatus()) {
                        case DOWNLOAD_ALL:
                            // The index starts at -1 so that saving the playlist moves it to 0.
                            // The info file is recreated empty before download() writes fresh
                            // state into it.
                            mDownloadData.setCurrentIndex(-1);
                            try {
                                File infoFile = mDownloadData.getInfoFile();
                                if (infoFile.exists()) {
                                    infoFile.delete();
                                }
                                infoFile.createNewFile();
                            } catch (IOException e) {
                                Logger.w(LOG_TAG, "Error occurred while create info file");
                                // Returns a failure result with code 6 straight away, so the later
                                // status checks are skipped.
                                return createFailureInfo(e.getMessage());
                            }
                            isSuccess = download();
                            break;
                        case DOWNLOAD_M3U8_VIDEO:
                            Logger.w(LOG_TAG, "DOWNLOAD_M3U8_VIDEO");
                            mDownloadData.setCurrentIndex(-1);
                            isSuccess = downloadM3U8Video(mDownloadData.getDownloadUrl());
                            break;
                        case DOWNLOAD_TS_FILES:
                            // Resumes at the saved index, which counts the segments already
                            // stored.
                            isSuccess = downloadTSFiles(mUrlList, mDownloadData.getCurrentIndex());
                            break;
                        default:
                            Logger.w(LOG_TAG, "default");
                            isSuccess = false;
                            break;
                    }
                    if (!isSuccess) {
                        String message = "Download failed";
                        result = createFailureInfo(message);
                    } else {
                        // The status is read again because stop, cancel or onAppExit may have
                        // changed it while downloading. A 1 still set means every step ran, so 4
                        // is reported. Any other status leaves result null, and onPostExecute
                        // ignores a null result.
                        downloadStatus = mDownloadData.getDownloadStatus();
                        // still running after all parts finished means the download is complete
                        if (1 == downloadStatus) {
                            result = createCompleteInfo(4);
                        } else if (3 == downloadStatus) {
                            result = createCompleteInfo(3);
                        } else if (5 == downloadStatus) {
                            result = createCompleteInfo(5);
                        } else if (2 == downloadStatus) {
                            result = createCompleteInfo(2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any unexpected exception becomes a code 6 result carrying the exception text. If
            // even that cannot be built, null is returned.
            Logger.w(LOG_TAG, "Error occurred while executing doInBackground()", e);
            try {
                result = createFailureInfo(e.toString());
            } catch (JSONException je) {
                Logger.w(LOG_TAG, "Error occurred while creating failure info", je);
            }
        }
        return result;
    }

    /**
     * Code 6 matches the status onFailure sets. The message becomes the exception message handed
     * to the listener.
     */
    private JSONObject createFailureInfo(String message) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("result", 6);
        result.put("value", message);
        return result;
    }

    private JSONObject createCompleteInfo(int downloadStatus) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("result", downloadStatus);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressChanged(getProgress());
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        if (null != jsonObject) {
            try {
                int result = jsonObject.getInt("result");
                if (4 == result) {
                    Logger.i(LOG_TAG, "onPostExecute onSuccess");
                    onSuccess();
                } else if (6 == result) {
                    Logger.i(LOG_TAG, "onPostExecute onFailure");
                    if (!Utils.isNetworkConnected(mContext)) {
                        mDownloadData.setDownloadStatus(7);
                        onStatusChanged();
                    } else {
                    onFailure(new Exception(jsonObject.getString("value")));
                    }
                } else if (5 == result) {
                    Logger.i(LOG_TAG, "onPostExecute onCancelled");
                    onCancelled();
                } else {
                    onStatusChanged();
                }
            } catch (JSONException e) {
                Logger.w(LOG_TAG, "Exception occurred while do onPostExecute", e);
                onFailure(e);
            }
        }
    }

    /**
     * Writes the whole DownloadData, including the index and URL a later resume needs, to its info
     * file.
     */
    private void saveDownloadInfo() {
        FileUtils.writeToFile(mDownloadData, mDownloadData.getInfoFile());
    }

    // decides whether to start over, fetch the playlist again or resume the segments
    private int checkDownloadStatus() {
        // With no saved URL, the task starts from scratch. An index of -1 or a missing local
        // playlist means the playlist was never stored, so it is fetched again.
        int result = DOWNLOAD_ALL;
        if (null != mDownloadData && null != mDownloadData.getDownloadUrl()) {
            if (-1 == mDownloadData.getCurrentIndex()) {
                result = DOWNLOAD_M3U8_VIDEO;
            } else {
                File m3u8File = mDownloadData.getM3u8File();
                if (!m3u8File.exists()) {
                    result = DOWNLOAD_M3U8_VIDEO;
                } else {
                    String downloadUrl = mDownloadData.getDownloadUrl();
                    // Adding 1 keeps the trailing slash: "a/b/index.m3u8" gives the prefix "a/b/".
                    // A URL without a slash gives an empty prefix.
                    String urlPrefix = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
                    parseAddress(m3u8File, urlPrefix);
                    result = DOWNLOAD_TS_FILES;
                }
            }
        }
        return result;
    }

    /**
     * Opens the local playlist; the stream overload closes it. Returns null if the file cannot be
     * opened.
     */
    private String parseAddress(File m3u8File, String urlPrefix) {
        String result = null;
        try {
            InputStream inputStream = new FileInputStream(m3u8File);
            result = parseAddress(inputStream, urlPrefix);
        } catch (IOException e) {
            Logger.w(LOG_TAG, "Exception occurred while parse address:", e);
        }
        return result;
    }

    /**
     * Each line not starting with '#' is taken as a segment path relative to urlPrefix. Every
     * line, tags included, is rebuilt with CRLF endings into the returned text. Returns null on a
     * read error, in which case the list may be partly filled and totalSize is unchanged.
     */
    private String parseAddress(InputStream inputStream, String urlPrefix) {
        if (mUrlList.size() > 0) {
            mUrlList.clear();
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String lineBreak = "\r\n";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String line;
            while (null != (line = bufferedReader.readLine())) {
                if (!line.startsWith("#")) {
                    mUrlList.add(urlPrefix + line);
                }
                stringBuilder.append(line).append(lineBreak);
            }
            // The playlist itself counts as one unit, so 9 segments give a total size of 10.
            mDownloadData.setTotalSize(mUrlList.size() + 1);
            return stringBuilder.toString();
        } catch (IOException e) {
            Logger.w(LOG_TAG, "Exception occurred while parse address:", e);
        } finally {
            try {
                inputStream.close();
                bufferedReader.close();
            } catch (IOException e) {
                Logger.i(LOG_TAG, "IOException:", e);
            }
        }
        return null;
    }

    /**
     * Does nothing and reports success unless the status is 1, so doInBackground then reports
     * whichever status ended the run. The resolved URL is stored, even when null, and saved before
     * fetching, so a later checkDownloadStatus can choose a resume mode.
     */
    private boolean download() {
        boolean isSuccess = true;
        if (1 == mDownloadData.getDownloadStatus()) {
            String url = getDownloadUrl(mDownloadData.getVideoId(), mDownloadData.getDefinition());
            mDownloadData.setDownloadUrl(url);
            if (null == url) {
                Logger.w(LOG_TAG, "Download url can't be null or empty");
                isSuccess = false;
            } else {
                saveDownloadInfo();
                isSuccess = downloadM3U8Video(url);
            }
        }
        return isSuccess;
    }

    /**
     * Sends the video id, an ANDROID type list, use_segment 0 and the token. The JSON reply is
     * mapped with Gson to copy the title, publisher, rendition and thumbnails into DownloadData,
     * and the URL is picked by definition. Any exception gives null, which download() treats as
     * failure.
     */
    private String getDownloadUrl(String videoId, String definition) {
        String downloadUrl = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("entry_id", videoId));
        nameValuePairs.add(new BasicNameValuePair("types", "[\"ANDROID\"]"));
        nameValuePairs.add(new BasicNameValuePair("use_segment", "0"));
        nameValuePairs.add(new BasicNameValuePair("token", mDownloadData.getToken()));
        try {
            JSONObject jsonObject = HttpUtils.doPostRequest("entries/json", nameValuePairs);
            if (jsonObject != null) {
                Gson gson = new Gson();
                TransCodingInformation information = gson.fromJson(jsonObject.toString(),
                        TransCodingInformation.class);
                mDownloadData.setTitle(information.getTitle());
                mDownloadData.setPublisherId(information.getPublisherId());
                mDownloadData.setRenditionId(information.getRenditionId(definition));
                mDownloadData.setSmallThumbnail(information.getSmallThumbnailUrl());
                mDownloadData.setBigThumbnail(information.getBigThumbnailUrl());
                downloadUrl = information.getUrl(definition);
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, "exception occurred while get download url:", e);
        }
        return downloadUrl;
    }

    /**
     * Reports success without fetching unless the status is 1. The local file is named after the
     * last path part of the saved download URL; both callers pass that same URL as url.
     */
    private boolean downloadM3U8Video(String url) {
        boolean result = true;
        if (1 != mDownloadData.getDownloadStatus()) {
            return result;
        }
        result = false;
        AndroidHttpClient httpClient = null;
        HttpGet request = null;
        try {
            httpClient = AndroidHttpClient.newInstance("downloadM3U8Video");
            request = new HttpGet(url);
            HttpResponse response = httpClient.execute(request);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                String urlPrefix = url.substring(0, url.lastIndexOf("/") + 1);
                HttpEntity httpEntity = response.getEntity();
                if (null != httpEntity) {
                    String content = null;
                    try {
                        InputStream inputStream = httpEntity.getContent();
                        content = parseAddress(inputStream, urlPrefix);
                        String downloadUrl = mDownloadData.getDownloadUrl();
                        File target = new File(mDownloadData.getStorageDirectory(), downloadUrl
                                .substring(downloadUrl.lastIndexOf("/") + 1));
                        if (FileUtils.writeToFile(content, target)) {
                            // Moves the index from -1 to 0 to mark the playlist as stored, so a
                            // later run resumes with the segments.
                            int index = mDownloadData.getCurrentIndex() + 1;
                            mDownloadData.setCurrentIndex(index);
                            publishProgress();
                            saveDownloadInfo();
                            result = downloadTSFiles(mUrlList, index);
                        }
                    } finally {
                        // Releases the response body even when parsing or writing throws.
                        httpEntity.consumeContent();
                    }
                }
            } else {
                Logger.w(LOG_TAG, "Failed to get the downloads,url=" + url + ",StatusCode="
                        + response.getStatusLine().getStatusCode());
            }
        } catch (IOException e) {
            result = false;
            Logger.w(LOG_TAG, "exception occurred while download the M3U8 file:", e);
        } finally {
            // Aborting and closing in finally frees the connection on every path. A new client is
            // built for each call, so closing it here is required.
            if (request != null) {
                request.abort();
            }
            if (httpClient != null) {
                httpClient.close();
            }
        }
        return result;
    }

    /**
     * Fetches segments from currentIndex while the status stays 1. A segment that still fails
     * after its retries ends the loop with false, leaving the index on it so the next run retries
     * it. If the loop ends because the status changed, the result is the last segment's outcome,
     * or true when nothing ran.
     */
    private boolean downloadTSFiles(List<String> urlList, int currentIndex) {
        boolean result = true;
        if (currentIndex < urlList.size()) {
            for (int i = currentIndex; i < urlList.size()
                    && (1 == mDownloadData.getDownloadStatus()); i++) {
                String url = urlList.get(i);
                File target = new File(mDownloadData.getStorageDirectory(), url.substring(url
                        .lastIndexOf("/") + 1));
                result = download(url, target);
                if (!result) {
                    for (int j = 0; j < REPEAT_COUNT; j++) {
                        result = download(url, target);
                        if (result) {
                            break;
                        }
                    }
                }
                if (!result) {
                    Logger.w(LOG_TAG, "download ts file failed");
                    break;
                } else {
                    // Advances and saves the index after each stored segment, so a stop keeps the
                    // finished work.
                    mDownloadData.addIndex();
                    publishProgress();
                    saveDownloadInfo();
                }
            }
        } else {
            // An index at or past the end means nothing is left. The index is set to the list size
            // and true is returned.
            mDownloadData.setCurrentIndex(urlList.size());
        }
        return result;
    }

    /**
     * One GET written to target. Returns false for a non-200 reply, a missing body, a failed write
     * or an IOException.
     */
    private boolean download(String url, File target) {
        boolean result = false;
        AndroidHttpClient androidHttpClient = null;
        HttpGet request = null;
        try {
            androidHttpClient = AndroidHttpClient.newInstance("download");
            request = new HttpGet(url);
            HttpResponse httpResponse = androidHttpClient.execute(request);
            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
                HttpEntity httpEntity = httpResponse.getEntity();
                if (null != httpEntity) {
                    try {
                        result = FileUtils.writeToFile(httpEntity.getContent(), target);
                    } finally {
                        httpEntity.consumeContent();
                    }
                }
            } else {
                Logger.w(LOG_TAG, "Failed to get the downloads,StatusCode"
                        + httpResponse.getStatusLine().getStatusCode());
            }
        } catch (IOException e) {
            result = false;
            Logger.w(LOG_TAG, "Exception occurred while download the video:", e);
        } finally {
            if (request != null) {
                request.abort();
            }
            if (null != androidHttpClient) {
                androidHttpClient.close();
            }
        }
        return result;
    }

    /**
     * Status 5 makes the segment loop stop at its next check and doInBackground report
     * cancellation.
     */
    public void cancel() {
        mDownloadData.setDownloadStatus(5);
        if (!isRunning()) {
            onCancelled();
        }
    }

    /**
     * A finished download (4) is left as it is. Otherwise status 3 is saved and announced, and the
     * loop stops after the current segment.
     */
    public void stop() {
        if (4 != mDownloadData.getDownloadStatus()) {
            mDownloadData.setDownloadStatus(3);
            onStatusChanged();
        }
    }

    /**
     * Saves status 2 without telling the listener. doInBackground later reports 2 without
     * downloading until the status is changed.
     */
    public void onAppExit() {
        if (isRunning()) {
            mDownloadData.setDownloadStatus(2);
            saveDownloadInfo();
        }
    }

    /**
     * The final status is saved before the listener runs, so the listener sees stored state.
     */
    private void onSuccess() {
        mDownloadData.setDownloadStatus(4);
        saveDownloadInfo();
        DownloadListener downloadListener = mDownloadData.getDownloadListener();
        if (null != downloadListener) {
            downloadListener.onSuccess();
        }
    }

    /**
     * Status 6 is not one of the statuses doInBackground reports as they are, so a new task over
     * this data downloads again.
     */
    private void onFailure(Exception e) {
        mDownloadData.setDownloadStatus(6);
        saveDownloadInfo();
        DownloadListener downloadListener = mDownloadData.getDownloadListener();
        if (null != downloadListener) {
            downloadListener.onFailure(e);
        }
    }

    private void onProgressChanged(int progress) {
        DownloadListener downloadListener = mDownloadData.getDownloadListener();
        if (null != downloadListener) {
            downloadListener.onProgressChanged(progress);
        }
    }

    /**
     * Saves, then reports the current status. Exceptions from writing or from the listener are
     * logged and swallowed, so UI-thread callers never see them.
     */
    private void onStatusChanged() {
        try {
            saveDownloadInfo();
            DownloadListener downloadListener = mDownloadData.getDownloadListener();
            if (null != downloadListener) {
                downloadListener.onStatusChanged(mDownloadData.getDownloadStatus());
            }
        } catch (Exception e) {
            Logger.i(LOG_TAG, "exception:", e);
        }
    }

    @Override
    protected void onCancelled() {
        mDownloadData.setDownloadStatus(5);
        FileUtils.deleteDirectory(mDownloadData.getStorageDirectory());
        DownloadListener downloadListener = mDownloadData.getDownloadListener();
        if (null != downloadListener) {
            downloadListener.onStatusChanged(mDownloadData.getDownloadStatus());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DownloadTask))
            return false;

        DownloadTask that = (DownloadTask) o;

        if (mDownloadData != null ? !mDownloadData.equals(that.mDownloadData)
                : that.mDownloadData != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mDownloadData != null ? mDownloadData.hashCode() : 0;
    }

    public DownloadData getDownloadData() {
        return mDownloadData;
    }

    /**
     * Only 0 (set by onPreExecute) and 1 (downloading) count as running.
     */
    public boolean isRunning() {
        int downloadStatus = mDownloadData.getDownloadStatus();
        return downloadStatus == 0 || downloadStatus == 1;
    }

    /**
     * Uses integer percent with (index + 1) * 100 / total; at index 0 this is the same as 100 /
     * total. With 9 segments (total 10), index 0 gives 10 and index 4 gives 50. Before the
     * playlist is stored (index -1), or with total 0, the result is 0.
     */
    public int getProgress() {
        int currentIndex = mDownloadData.getCurrentIndex();
        if (currentIndex < 0 || mDownloadData.getTotalSize() == 0) {
            return 0;
        }
        if (currentIndex == 0) {
            return 100 / mDownloadData.getTotalSize();
        } else {
            return (currentIndex + 1) * 100 / mDownloadData.getTotalSize();
        }
    }

    public int getDownloadStatus() {
        return mDownloadData.getDownloadStatus();
    }

    /**
     * The listener lives in DownloadData, so it goes wherever that data object is used.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadData.setDownloadListener(downloadListener);
    }

    public String getVideoId() {
        return mDownloadData.getVideoId();
    }

    public String getTitle() {
        return mDownloadData.getTitle();
    }

    public String getDefinition() {
        return mDownloadData.getDefinition();
    }

    public File getStorageDirectory() {
        return mDownloadData.getStorageDirectory();
    }
}
