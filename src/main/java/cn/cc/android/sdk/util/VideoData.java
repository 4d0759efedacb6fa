/*
 * Plain mutable bean carrying id, title, description and tags for a video update; every field
 * starts null.
 */
package cn.cc.android.sdk.util;

/**
 * 视频更新时提交的数据
 */
public class VideoData {

    private String id;
    private String title;
    private String description;
    private String[] tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show up in this object.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
