/*
 * Holds a list of named items, each with a picture and an ishave flag, plus an allow_num value.
 * These sit under the usual statusCode, sign, sjc and content wrapper. Getters return fields
 * unchanged, and nothing in this class sets them.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class StoreProductClMa {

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

        public int status;
        public String msg;
        public Data data;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public Data getData() {
            return data;
        }

        public static class Data {

            /**
             * allow_num is a String while each item's id is an int. Comparing a count of items
             * with allow_num therefore needs Integer.parseInt first.
             */
            public String allow_num;
            public List<Items> items;

            public String getAllow_num() {
                return allow_num;
            }

            public List<Items> getItems() {
                return items;
            }

            public static class Items {

                public int id;
                public String name;
                public String pic;
                /**
                 * ishave is an int that reads as 0 when unset, and nothing here limits it to 0 or
                 * 1.
                 */
                public int ishave;

                public int getIshave() {
                    return ishave;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPic() {
                    return pic;
                }
            }
        }
    }
}
