/*
 * Holds a content block that carries a plain String data value beside an int status and a msg,
 * under the statusCode, sign and sjc wrapper. Getters return each field unchanged.
 */
package com.valledex.ice.fadasikao.bean;

public class TeacherSubject {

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

    public static class Content {

        public String data;
        public int status;
        public String msg;

        public String getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }
    }
}
