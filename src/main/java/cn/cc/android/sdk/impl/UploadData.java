/*
 * Describes one video upload: the metadata and file sent to the server, plus progress fields and a
 * per-upload token and listener kept in memory only. The SerializedName annotations fix the JSON
 * key Gson uses for each field, and the transient fields are left out of Gson serialization.
 * Equality and hashing depend only on the metadata and the file, not on status, progress, token or
 * listener.
 */
package cn.cc.android.sdk.impl;

import cn.cc.android.sdk.callback.UploadListener;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Arrays;

public class UploadData {
    @SerializedName("uploadStatus")
    private int mUploadStatus = -1;

    @SerializedName("totalBytes")
    private long mTotalBytes = 0;

    @SerializedName("transferedBytes")
    private long mTransferedBytes = 0;


    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("tags")
    private String[] mTags;

    @SerializedName("categoryId")
    private String mCategoryId;

    @SerializedName("activated")
    private boolean mActivated;

    @SerializedName("file")
    private File mFile;

    /**
     * transient keeps the token and the listener out of Gson's JSON and out of Java serialization.
     */
    private transient String mToken;
    private transient UploadListener mUploadListener;

    public UploadData(String title, String description, String[] tags, String categoryId, boolean activated,
                      File file) {
        mTitle = title;
        mDescription = description;
        mTags = tags;
        mCategoryId = categoryId;
        mActivated = activated;
        mFile = file;
    }

    /**
     * Defaults to no tags, no category and activated = true.
     */
    public UploadData(String title, String description, File file) {
        this(title, description, null, null, true, file);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String[] getTags() {
        return mTags;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public File getFile() {
        return mFile;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setTags(String[] tags) {
        this.mTags = tags;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public void setActivated(boolean activated) {
        this.mActivated = activated;
    }

    public void setFile(File file) {
        this.mFile = file;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        mTotalBytes = totalBytes;
    }

    public long getTransferedBytes() {
        return mTransferedBytes;
    }

    public void setTransferedBytes(long transferedBytes) {
        mTransferedBytes = transferedBytes;
    }

    public int getUploadStatus() {
        return mUploadStatus;
    }

    public void setUploadStatus(int currentStatus) {
        this.mUploadStatus = currentStatus;
    }

    public UploadListener getUploadListener() {
        return mUploadListener;
    }

    protected String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.mUploadListener = uploadListener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadData)) return false;

        UploadData that = (UploadData) o;

        // Title, description and file must be non-null, because equals is called on them directly.
        // Tags and category may be null, and two null tag arrays count as equal.
        if (mActivated != that.mActivated) return false;
        if (mCategoryId != null ? !mCategoryId.equals(that.mCategoryId) : that.mCategoryId != null)
            return false;
        if (!mDescription.equals(that.mDescription)) return false;
        if (!mFile.equals(that.mFile)) return false;
        if (!Arrays.equals(mTags, that.mTags)) return false;
        if (!mTitle.equals(that.mTitle)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal uploads hash alike. Title, description and
        // file must be non-null.
        int result = mTitle.hashCode();
        result = 31 * result + mDescription.hashCode();
        result = 31 * result + (mTags != null ? Arrays.hashCode(mTags) : 0);
        result = 31 * result + (mCategoryId != null ? mCategoryId.hashCode() : 0);
        result = 31 * result + (mActivated ? 1 : 0);
        result = 31 * result + mFile.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // 91 is only the builder's starting capacity. The file must be non-null, because its
        // absolute path is printed.
        return new StringBuilder(91).append("title:" + mTitle)
                .append(", description:" + mDescription)
                .append(", file:" + mFile.getAbsolutePath()).append(']').toString();
    }
}
