/*
 * Immutable pair of a version string and its download URL, set once through the constructor.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 服务器上的最新版本及下载地址
 */
public class VersionVo {
    private String version;
    private String url;

    public VersionVo(String version, String url) {
        this.version = version;
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
