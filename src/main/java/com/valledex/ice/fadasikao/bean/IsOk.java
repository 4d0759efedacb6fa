/*
 * Carries a statusCode, sign and sjc envelope around a Content whose int status and msg string
 * report an outcome.
 */
package com.valledex.ice.fadasikao.bean;

public class IsOk {

    public String statusCode;
    public String sign;
    public String sjc;
    public Content content;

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
     * Static nested, so it can be built without an IsOk instance.
     */
    public static class Content {

        public int status;
        public String msg;


        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }
    }
}
