/*
 * Wraps transcoding information with an ad position and an optional link, forwarding publisher and
 * entry ids and deriving the rendition id from the URL of the current definition.
 */
package cn.cc.android.sdk.util;

import cn.cc.android.sdk.impl.TransCodingInformation;

/**
 * 一个待播放的视频（广告视频带位置和链接）
 */
public class Video {

    private final TransCodingInformation mInformation;
    private final int mPosition;
    /**
     * Not final: it is set after construction and stays null until setLink is called.
     */
    private String mLink;

    public Video(TransCodingInformation information, int position) {
        mInformation = information;
        mPosition = position;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getPublisherId() {
        return mInformation.getPublisherId();
    }

    public String getEntryId() {
        return mInformation.getEntryId();
    }

    public String getRenditionId() {
        return mInformation.getRenditionIdFromUrl(mInformation.getUrl(mInformation.getCurrentDefinition()));
    }
}
