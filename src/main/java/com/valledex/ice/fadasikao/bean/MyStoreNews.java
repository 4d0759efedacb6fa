/*
 * Models one store's summary response: the statusCode, sign and sjc envelope wraps a Content with
 * a String status, msg and a single Data record. That record holds owner ids, group level, pstore
 * data, shop identity and product counts.
 */
package com.valledex.ice.fadasikao.bean;

public class MyStoreNews {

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

        public Data data;
        /**
         * Kept as a String, so comparing it with an int status such as IsOk's needs parsing or a
         * string compare.
         */
        public String status;
        public String msg;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public Data getData() {
            return data;
        }

        /**
         * All fields are public Strings with getters only and no validation; they stay null when
         * never assigned.
         */
        public static class Data {

            public String user_id;
            public String member_id;
            public String group_level;
            public String group_name;
            public String level_pic;
            /**
             * Flag-like values are held as text, so a check must compare strings, not booleans.
             */
            public String has_pstore;
            public String pstore_id;
            public String isSeted;
            public String shop_id;
            public String shop_name;
            public String shop_logo;
            /**
             * Counts are text, so arithmetic needs parsing first, e.g. Integer.parseInt("10") -
             * Integer.parseInt("7") gives 3, while a null or empty value throws
             * NumberFormatException.
             */
            public String proall_num;
            public String online_num;
            public String offline_num;

            public String getUser_id() {
                return user_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getGroup_level() {
                return group_level;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getLevel_pic() {
                return level_pic;
            }

            public String getHas_pstore() {
                return has_pstore;
            }

            public String getPstore_id() {
                return pstore_id;
            }

            public String getIsSeted() {
                return isSeted;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public String getProall_num() {
                return proall_num;
            }

            public String getOnline_num() {
                return online_num;
            }

            public String getOffline_num() {
                return offline_num;
            }
        }
    }
}
