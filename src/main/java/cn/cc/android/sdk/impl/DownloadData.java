/*
 * Describes one video download, identified by video id and definition, whose persistent fields
 * Gson writes to and reads from JSON under the given names. Progress is tracked by a segment
 * index, a total count and a status, each -1 until set. setStorageDirectory derives a per-download
 * folder and the info file inside it. The playlist file is named after the last path segment of
 * the download URL. Transient fields (listener, token, cached files) stay out of the JSON; the
 * files are rebuilt lazily and the listener and token must be set again.
 */
package cn.cc.android.sdk.impl;

import cn.cc.android.sdk.callback.DownloadListener;
import cn.cc.android.sdk.util.Logger;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class DownloadData {
    /**
     * Entity标记
     */
    @SerializedName("id")
    private String mVideoId;
    /**
     * Renditions标记
     */
    @SerializedName("definition")
    private String mDefinition;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("renditionId")
    private String mRenditionId;
    /**
     * 视频存储所在的目录
     */
    @SerializedName("directory")
    private File mStorageDir;
    /**
     * playlist地址
     */
    @SerializedName("downloadUrl")
    private String mDownloadUrl;
    @SerializedName("publisherId")
    private String mPublisherId;
    @SerializedName("smallThumbnail")
    private String mSmallThumbnail;
    @SerializedName("bigThumbnail")
    private String mBigThumbnail;
    /**
     * 记录每次下载进度所到达的位置
     */
    @SerializedName("currentIndex")
    private int mCurrentIndex = -1;
    /**
     * 需要下载的分片总数
     */
    @SerializedName("totalSize")
    private int mTotalSize = -1;
    /**
     * 标记当前的下载状态
     */
    @SerializedName("currentStatus")
    private int mDownloadStatus = -1;

    /**
     * Cached on the first getM3u8File call; because it is transient, it is rebuilt from the stored
     * directory and URL after loading from JSON.
     */
    private transient File m3u8File;
    /**
     * 下载信息文件
     */
    private transient File mInfoFile;

    private transient DownloadListener mDownloadListener;
    /**
     * Kept only in memory and never written to the JSON.
     */
    private transient String mToken;

    public DownloadData(String videoId, String definition) {
        mVideoId = videoId;
        mDefinition = definition;
        Logger.i("DownloadData", "definition=" + definition);
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDefinition() {
        return mDefinition;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    protected int getCurrentIndex() {
        return mCurrentIndex;
    }

    private String getM3u8FileName() {
        // Takes the text after the last slash, so a URL ending in /hls/index.m3u8 gives
        // index.m3u8. Throws if the download URL is still null.
        return mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1);
    }

    protected void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    protected void setTitle(String title) {
        this.mTitle = title;
    }

    protected void setDefinition(String definition) {
        this.mDefinition = definition;
    }

    protected void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    protected void setCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    protected void setPublisherId(String publisherId) {
        this.mPublisherId = publisherId;
    }

    protected File getStorageDirectory() {
        return mStorageDir;
    }

    public void setStorageDirectory(File directory) {
        // For video id abc and definition hd, files go under directory/abc_hd with the info file
        // inside it, so both fields must be set first; the constructor sets them.
        this.mStorageDir = new File(directory, mVideoId + "_" + mDefinition);
        this.mInfoFile = new File(mStorageDir, "info");
    }

    protected File getInfoFile() {
        // Rebuilt lazily because the transient field is empty after loading from JSON; mStorageDir
        // must already be set.
        if (mInfoFile == null)
            mInfoFile = new File(mStorageDir, "info");
        return mInfoFile;
    }

    public File getM3u8File() {
        // Once cached, later changes to the download URL or the storage directory do not change
        // the returned file.
        if (m3u8File == null)
            m3u8File = new File(mStorageDir, getM3u8FileName());
        return m3u8File;
    }

    protected int getDownloadStatus() {
        return mDownloadStatus;
    }

    protected void addIndex() {
        // Starting from the initial -1, the first call moves the index to 0.
        ++mCurrentIndex;
    }

    public void setDownloadStatus(int currentStatus) {
        this.mDownloadStatus = currentStatus;
    }

    protected int getTotalSize() {
        return mTotalSize;
    }

    protected void setTotalSize(int totalSize) {
        this.mTotalSize = totalSize;
    }

    public DownloadListener getDownloadListener() {
        return mDownloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    protected String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getSmallThumbnail() {
        return mSmallThumbnail;
    }

    public void setSmallThumbnail(String smallThumbnail) {
        this.mSmallThumbnail = smallThumbnail;
    }

    public String getBigThumbnail() {
        return mBigThumbnail;
    }

    public void setBigThumbnail(String bigThumbnail) {
        this.mBigThumbnail = bigThumbnail;
    }

    public String getRenditionId() {
        return mRenditionId;
    }

    public void setRenditionId(String renditionId) {
        this.mRenditionId = renditionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadData)) return false;

        DownloadData data = (DownloadData) o;

        // Identity is the video id plus the definition alone; both must be non-null, and title,
        // URL and progress are ignored.
        if (!mDefinition.equals(data.mDefinition)) return false;
        if (!mVideoId.equals(data.mVideoId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike.
        int result = mVideoId.hashCode();
        result = 31 * result + mDefinition.hashCode();
        return result;
    }
}
