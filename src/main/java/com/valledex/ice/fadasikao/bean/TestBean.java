/*
 * Holds nested fields: top-level strings, semantic slots for artist and song, a web page url and
 * header, and a result list of entries with a download url. Fields are public and have no getters.
 * Each nested class is non-static, so building one needs an instance of the class that encloses
 * it.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class TestBean {

    public String text;
    public int rc;
    public String service;
    public Semantic semantic;
    public String operation;
    public WebPage webPage;
    public Data data;

    public class Semantic {
        public Slots slots;

        public class Slots {
            public String artist;
            public String song;
        }
    }

    public class WebPage {
        public String url;
        public String header;
    }

    public class Data {

        public List<Result> result;

        public class Result {

            public String sourceName;
            public String singer;
            public String name;
            public String downloadUrl;
        }
    }
}
