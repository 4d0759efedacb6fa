/*
 * Holds a response envelope of statusCode, sign and sjc strings plus a Content with one url.
 */
package com.valledex.ice.fadasikao.bean;

public class HomePagerH5 {

    private String statusCode;
    private String sign;
    private String sjc;
    private Content content;

    public String getStatusCode() {
        return statusCode;
    }

    public String getSign() {
        return sign;
    }

    public String getSjc() {
        return sjc;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Inner, not static, so each Content is bound to an enclosing HomePagerH5 instance.
     */
    public class Content {

        public String url;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
