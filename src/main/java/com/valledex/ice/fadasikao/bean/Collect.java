/*
 * Holds a result with status code, sign and sjc strings plus a Content that carries only msg and
 * status, so it reports an outcome and no payload; every field is public with plain accessors,
 * though content has no setter.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 收藏的实体类
 */
public class Collect {
    public String statusCode;
    public Content content;
    public String sign;
    public String sjc;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSjc(String sjc) {
        this.sjc = sjc;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Content getContent() {
        return content;
    }

    public String getSign() {
        return sign;
    }

    public String getSjc() {
        return sjc;
    }

    /**
     * Static, so it can be built without a Collect; its status stays a String.
     */
    public static class Content {
        public String msg;
        public String status;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
