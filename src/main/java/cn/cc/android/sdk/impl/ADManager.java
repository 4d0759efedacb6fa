/*
 * Picks and holds the advertisements for one playback. From the supplied array it randomly keeps
 * at most one ad per position (pre, pause, post). Picture ads go into per-position fields, and
 * video ads for the pre and post positions are fetched asynchronously into a shared list. showAD
 * displays a picture ad in an ImageADView, and when there is none it calls the view's completion
 * listener at once. Video ads are reached through getVideoList and appear only after their fetch
 * succeeds, so the list may still be filling when it is read.
 */
package cn.cc.android.sdk.impl;

import android.content.Context;

import cn.cc.android.sdk.VideoManager;
import cn.cc.android.sdk.callback.ResponseListener;
import cn.cc.android.sdk.impl.PlayerProperty.OwnAD;
import cn.cc.android.sdk.util.Logger;
import cn.cc.android.sdk.util.Utils;
import cn.cc.android.sdk.util.Video;
import cn.cc.android.sdk.view.ImageADView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告类
 */
public class ADManager {

    private final String LOG_TAG = ADManager.class.getSimpleName();

    /**
     * 前贴片
     */
    public static final int POSITION_PRE = 0;
    /**
     * 暂停贴片
     */
    public static final int POSITION_PAUSE = 1;
    /**
     * 后贴片
     */
    public static final int POSITION_POST = 2;

    /**
     * Position strings as returned by each ad's getPosition; matching is exact and case-sensitive.
     */
    private final String STRING_POSITION_PRE = "pre";
    private final String STRING_POSITION_PAUSE = "pause";
    private final String STRING_POSITION_POST = "post";

    private final String TYPE_PIC = "pic";
    private final String TYPE_VIDEO = "video";

    private OwnAD mPicPreAD;
    private OwnAD mPicPauseAD;
    private OwnAD mPicPostAD;

    /**
     * Set by the caller through setPicPreADPlayed; once true, showPreAD reports completion instead
     * of showing the picture pre ad again.
     */
    private boolean mPicPreADPlayed = false;

    /**
     * Filled from network callbacks in the order the fetches succeed; it holds at most one pre and
     * one post video ad.
     */
    private List<Video> mVideoList;

    public ADManager(Context context, OwnAD[] ads, VideoManager videoManager) {
        // Created before the early returns so getVideoList never returns null, even when there are
        // no ads.
        mVideoList = new ArrayList<Video>(3);
        if ((ads == null) || (ads.length == 0)) {
            return;
        }

        //每个位置只需要一个，这里调用selectADs()方法，来随机抽取广告。
        ArrayList<OwnAD> adArrayList = selectADs(ads);
        if (adArrayList.size() == 0) {
            return;
        }
        // selectADs keeps one ad per position, so a position holds either a picture or a video ad,
        // never both. Video ads at the pause position and ads of any other type are ignored.
        for (OwnAD ad : adArrayList) {
            String position = ad.getPosition();
            String type = ad.getType();
            if (type.equals(TYPE_PIC)) {
                if (position.equals(STRING_POSITION_PRE)) {
                    mPicPreAD = ad;
                } else if (position.equals(STRING_POSITION_PAUSE)) {
                    mPicPauseAD = ad;
                } else if (position.equals(STRING_POSITION_POST)) {
                    mPicPostAD = ad;
                }
            } else if (type.equals(TYPE_VIDEO)) {
                if (position.equals(STRING_POSITION_PRE)) {
                    addVideoAD(videoManager, ad, POSITION_PRE);
                } else if (position.equals(STRING_POSITION_POST)) {
                    addVideoAD(videoManager, ad, POSITION_POST);
                }
            }
        }

    }

    /**
     * 随机在每个位置选择一个广告
     *
     * @param ads 广告数组
     * @return 每个位置一个广告的数据
     */
    private ArrayList<OwnAD> selectADs(OwnAD[] ads) {

        ArrayList<Integer> preADs = new ArrayList<Integer>();
        ArrayList<Integer> pauseADs = new ArrayList<Integer>();
        ArrayList<Integer> postADs = new ArrayList<Integer>();

        // Indices are grouped by position; ads whose position matches none of the three strings
        // are dropped.
        for (int i = 0; i < ads.length; i++) {

            String position = ads[i].getPosition();
            if (position.equals(STRING_POSITION_PRE)) {
                preADs.add(i);
            } else if (position.equals(STRING_POSITION_PAUSE)) {
                pauseADs.add(i);
            } else if (position.equals(STRING_POSITION_POST)) {
                postADs.add(i);
            }
        }

        // The result holds zero to three ads, in pre, pause, post order.
        ArrayList<OwnAD> ownADs = new ArrayList<OwnAD>(3);

        if (preADs.size() > 0) {
            int num = generateRandomNum(preADs.size());
            ownADs.add(ads[preADs.get(num)]);
        }
        if (pauseADs.size() > 0) {
            int num = generateRandomNum(pauseADs.size());
            ownADs.add(ads[pauseADs.get(num)]);
        }
        if (postADs.size() > 0) {
            int num = generateRandomNum(postADs.size());
            ownADs.add(ads[postADs.get(num)]);
        }
        return ownADs;
    }

    /**
     * 取得一个随机数
     *
     * @param range 随机数的范围
     * @return 随机数的值
     */
    private int generateRandomNum(int range) {

        // Math.random returns a value in [0, 1), so the result lies in 0..range-1. For range 3, a
        // draw of 0.99 gives 2.97, which truncates to 2.
        return (int) (Math.random() * range);
    }

    /**
     * 增加视频广告数据
     *
     * @param pos
     */
    private void addVideoAD(VideoManager videoManager, OwnAD videoAD, final int pos) {
        final OwnAD ad = videoAD;
        // Fetches the ad's video information asynchronously. ResponseListener sends a reply that
        // has an "error" key to onFailure, so only clean replies reach onSuccess.
        videoManager.json(videoAD.getEntryId(), new ResponseListener() {

            @Override
            public void onSuccess(String obj) {
                TransCodingInformation transCodingInformation = Utils.parseTIFromJson(obj);
                String adUrl = transCodingInformation.getUrl();
                // An ad whose information has no URL is skipped without any log.
                if (adUrl != null) {
                    Video video = new Video(transCodingInformation, pos);
                    video.setLink(ad.getLink());
                    mVideoList.add(video);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed fetch is only logged; the ad is dropped and is not fetched again.
                Logger.w(LOG_TAG, "onFailure", throwable);
            }
        });
    }

    /**
     * 展示广告
     *
     * @param position 展示广告的位置
     * @param adView   展示广告的视图
     */
    public void showAD(int position, ImageADView adView) {
        if (position == POSITION_PRE) {
            showPreAD(adView);
        } else if (POSITION_PAUSE == position) {
            showPauseAD(adView);
        } else if (POSITION_POST == position) {
            showPostAD(adView);
        }
    }

    /**
     * 展示前贴片
     *
     * @param adView 展示广告的视图
     */
    private void showPreAD(ImageADView adView) {
        ImageADView.ADCompletionListener listener = adView.getCompletionListener();

        if (mPicPreAD != null) {
            if (mPicPreAD.getType().equals(TYPE_PIC)) {
                // Once the pre ad is marked as played, completion is reported right away instead
                // of showing it again; with no listener set, nothing happens.
                if (mPicPreADPlayed && listener != null) {
                    listener.onADCompletion();
                } else {
                    adView.setMode(0);
                    adView.showAD(mPicPreAD);
                }
            }
        } else if (listener != null) {
            listener.onADCompletion();
        }
    }

    /**
     * 展示暂停广告贴片
     *
     * @param adView 展示广告的视图
     */
    private void showPauseAD(ImageADView adView) {
        ImageADView.ADCompletionListener listener = adView.getCompletionListener();
        if (mPicPauseAD != null) {
            if (mPicPauseAD.getType().equals(TYPE_PIC)) {
                adView.setMode(1);
                adView.showAD(mPicPauseAD);
            }
        } else if (listener != null) {
            listener.onADCompletion();
        }
    }

    /**
     * 展示后贴片
     *
     * @param adView 展示广告的视图
     */
    private void showPostAD(ImageADView adView) {
        ImageADView.ADCompletionListener listener = adView.getCompletionListener();
        if (mPicPostAD != null) {
            if (mPicPostAD.getType().equals(TYPE_PIC)) {
                adView.setMode(0);
                adView.showAD(mPicPostAD);
            }
        } else if (listener != null) {
            listener.onADCompletion();
        }
    }

    /**
     * 前贴片是否已经播放
     *
     * @return true----播放过，false----没有
     */
    public boolean isPreADPlayed() {
        // False whenever there is no picture pre ad, even if the flag was set.
        return (mPicPreAD != null) && mPicPreADPlayed;
    }

    /**
     * 设置前贴片是否播放
     *
     * @param picPreADPlayed true 表示播放，false 表示不播放
     */
    public void setPicPreADPlayed(boolean picPreADPlayed) {
        this.mPicPreADPlayed = picPreADPlayed;
    }

    /**
     * 判断某个广告位是否有广告
     *
     * @param position 广告位
     * @return true 表示有等待播放的广告，false 没有等待播放的广告
     */
    public boolean hasAD(int position) {
        // Reports picture ads only; video ads are checked through getVideoList. An unknown
        // position returns false.
        boolean hasAD = false;
        if (position == POSITION_PRE) {
            hasAD = (mPicPreAD != null);
        } else if (POSITION_PAUSE == position) {
            hasAD = (mPicPauseAD != null);
        } else if (POSITION_POST == position) {
            hasAD = (mPicPostAD != null);
        }
        return hasAD;
    }

    /**
     * 获取等待播放的视屏广告
     *
     * @return 等待播放的视屏广告
     */
    public List<Video> getVideoList() {
        return mVideoList;
    }

    /**
     * 清除广告数据
     */
    public void clear() {
        // Clears only the video ads; the chosen picture ads stay in place.
        mVideoList.clear();
    }
}
