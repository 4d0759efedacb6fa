/*
 * Models a response listing shop entries: the statusCode, sign and sjc envelope wraps a Content
 * with msg, an int status and Data, whose items list holds one Items per shop.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class MyAnnex {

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
     * Status is an int here, unlike MyStoreNews, where the same field is a String.
     */
    public static class Content {

        public String msg;
        public int status;
        public Data data;

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }

        public static class Data {

            /**
             * Never initialised here, so it is null until assigned; getItems returns this same
             * list, not a copy, so changes made through it affect this object.
             */
            public List<Items> items;

            public List<Items> getItems() {
                return items;
            }

            /**
             * Every field, product_count and agent_level included, is a String; callers must parse
             * them, and parsing fails on null or non-numeric text.
             */
            public static class Items {

                public String shop_id;
                public String user_base_id;
                public String member_id;
                public String shop_name;
                public String shop_logo;
                public String product_count;
                public String agent_level;
                public String level_pic;

                public String getShop_id() {
                    return shop_id;
                }

                public String getUser_base_id() {
                    return user_base_id;
                }

                public String getMember_id() {
                    return member_id;
                }

                public String getShop_name() {
                    return shop_name;
                }

                public String getShop_logo() {
                    return shop_logo;
                }

                public String getProduct_count() {
                    return product_count;
                }

                public String getAgent_level() {
                    return agent_level;
                }

                public String getLevel_pic() {
                    return level_pic;
                }
            }
        }
    }
}
