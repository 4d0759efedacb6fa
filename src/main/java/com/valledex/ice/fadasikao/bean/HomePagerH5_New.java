/*
 * Same envelope shape as HomePagerH5, but its Content carries indexHtml and name instead of a url;
 * the outer fields have getters only.
 */
package com.valledex.ice.fadasikao.bean;

public class HomePagerH5_New {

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
     * Non-static inner class; its fields are public, so the setters are only one of two ways to
     * assign them.
     */
    public class Content {

        public String  indexHtml;
        public String name;

        public void setName(String name) {
            this.name = name;
        }

        public void setIndexHtml(String indexHtml) {
            this.indexHtml = indexHtml;
        }

        public String getIndexHtml() {
            return indexHtml;
        }

        public String getName() {
            return name;
        }
    }
}
