/*
 * Pairs a status code string with a nested Content that holds three strings, wdys, spsx and spxq.
 * All fields are public, so callers may read or assign them directly as well as through the
 * accessors.
 */
package com.valledex.ice.fadasikao.bean;

public class ProductImageText {
    public String statusCode;
    public Content content;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Content is static, so it can be created without an outer ProductImageText instance.
     */
    public static class Content {
        public String wdys;
        public String spsx;
        public String spxq;

        public String getSpsx() {
            return spsx;
        }

        public void setSpxq(String spxq) {
            this.spxq = spxq;
        }

        public String getSpxq() {
            return spxq;
        }

        public String getWdys() {
            return wdys;
        }

        public void setWdys(String wdys) {
            this.wdys = wdys;
        }
    }
}
