/*
 * Holds shop settings (name, logo, description and id) under a content block with status and msg.
 * Every field is private and has only a getter, so outside code can read these fields but never
 * assign them. They stay null unless something fills them by reflection.
 */
package com.valledex.ice.fadasikao.bean;

public class StoreSettingInfo {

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

    public class Content {

        /**
         * Unlike the other classes here, status is a String in this class, so compare it with
         * equals, not with ==.
         */
        private String status;
        private String msg;
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public Data getData() {
            return data;
        }

        public class Data {

            private String shop_name;
            private String shop_logo;
            private String shop_desc;
            private String shop_id;

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public String getShop_desc() {
                return shop_desc;
            }

            public String getShop_id() {
                return shop_id;
            }
        }
    }
}
