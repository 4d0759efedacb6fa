/*
 * Holds a store profile: statusCode, sign, sjc and a content block whose data lists the shop's
 * fields, all kept as Strings, counts and times included. Getters return fields unchanged. Apart
 * from direct field access, the only write path is setShop_name, which lets a caller overwrite the
 * name on an object that is already built.
 */
package com.valledex.ice.fadasikao.bean;

public class StoreInfo {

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

        /**
         * status is an int, so when it is never set it reads as 0.
         */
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

        /**
         * Data is a non-static inner class, so each instance is tied to an enclosing Content.
         * Outside Content, creating one needs that outer object, as in content.new Data().
         */
        public class Data {

            public String id;
            public String user_base_id;
            public String member_id;
            public String shop_name;
            public String shop_desc;
            public String shop_type;
            public String shop_logo;
            public String shop_theme_id;
            /**
             * product_num is a String, so using it as a number needs Integer.parseInt. That call
             * throws NumberFormatException on null or on non-digit text such as "12a".
             */
            public String product_num;
            public String group_id;
            public String weixin_twocode;
            public String create_twocode_time;
            public String exprice_time;
            public String base_status;
            public String create_time;
            public String group_level;
            public String group_name;
            public String level_pic;

            /**
             * The only setter in Data. It replaces shop_name in place, so every reader of this
             * same object sees the new name.
             */
            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getId() {
                return id;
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

            public String getShop_desc() {
                return shop_desc;
            }

            public String getShop_type() {
                return shop_type;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public String getShop_theme_id() {
                return shop_theme_id;
            }

            public String getProduct_num() {
                return product_num;
            }

            public String getGroup_id() {
                return group_id;
            }

            public String getWeixin_twocode() {
                return weixin_twocode;
            }

            public String getCreate_twocode_time() {
                return create_twocode_time;
            }

            public String getExprice_time() {
                return exprice_time;
            }

            public String getBase_status() {
                return base_status;
            }

            public String getCreate_time() {
                return create_time;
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
        }
    }
}
