/*
 * Read-only holder for a course's video list; each entry has a source address and a title, with
 * getters but no setters.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * 课程的视频列表
 */
public class VideoInfo {
    private List<VideoList> videoList;

    public List<VideoList> getVideoList() {
        return videoList;
    }

    public static class VideoList {
        private String src;
        private String title;

        public String getSrc() {
            return src;
        }

        public String getTitle() {
            return title;
        }
    }
}
