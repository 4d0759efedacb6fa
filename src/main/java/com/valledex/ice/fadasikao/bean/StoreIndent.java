/*
 * Holds a nested order listing. The top level has statusCode, sign, sjc and a content block. The
 * content's data carries a list of order items, and each item has its own list of Groods entries.
 * A reader walks getContent(), getData(), getItems() and then getGroods() for each item. Every
 * getter returns its field as it is, with no copying, defaulting or null check. Nothing here fills
 * the fields, so each one is null, 0 or 0.0 until some other code sets it, and a caller must check
 * each level for null before stepping down.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class StoreIndent {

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

        public String msg;
        /**
         * status is a primitive int, so when it is never set it reads back as 0 and cannot be told
         * apart from an explicit 0.
         */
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
             * items stays null until it is set, so code that loops over getItems() must check for
             * null first.
             */
            public List<Items> items;

            public List<Items> getItems() {
                return items;
            }

            public static class Items {

                public String order_id;
                public String order_type;
                public String order_number;
                /**
                 * The money amounts here are Strings, apart from pay_moeny, which is a double.
                 * Summing or comparing them needs Double.parseDouble or BigDecimal first. A double
                 * prints its whole values with a fraction: 10 prints as "10.0", while 10.5 prints
                 * as "10.5".
                 */
                public String commodity_total_money;
                public String order_money;
                public double pay_moeny;
                public String real_pay_money;
                public String status_code;
                public String status_name;
                public String create_time;
                public String real_pay_time;
                public String remark;
                public String buyer_nickname;
                /**
                 * product_count is an int that defaults to 0. It is stored on its own, and nothing
                 * here checks it against the size of groods.
                 */
                public int product_count;
                public String store_id;
                public List<Groods> groods;

                public String getOrder_id() {
                    return order_id;
                }

                public String getOrder_type() {
                    return order_type;
                }

                public String getOrder_number() {
                    return order_number;
                }

                public String getCommodity_total_money() {
                    return commodity_total_money;
                }

                public String getOrder_money() {
                    return order_money;
                }

                public double getPay_moeny() {
                    return pay_moeny;
                }

                public String getReal_pay_money() {
                    return real_pay_money;
                }

                public String getStatus_code() {
                    return status_code;
                }

                public String getStatus_name() {
                    return status_name;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getReal_pay_time() {
                    return real_pay_time;
                }

                public String getRemark() {
                    return remark;
                }

                public String getBuyer_nickname() {
                    return buyer_nickname;
                }

                public int getProduct_count() {
                    return product_count;
                }

                public String getStore_id() {
                    return store_id;
                }

                /**
                 * Returns the very list the field holds, so any change made through it is seen by
                 * every other holder of this item.
                 */
                public List<Groods> getGroods() {
                    return groods;
                }

                public static class Groods {

                    public String sku_id;
                    public String skn_id;
                    /**
                     * price is a double while amount is a String, so multiplying them needs amount
                     * parsed first.
                     */
                    public double price;
                    public String title;
                    public String img_path;
                    public String specifications;
                    public String sku_code;
                    public String amount;

                    public String getSku_id() {
                        return sku_id;
                    }

                    public String getSkn_id() {
                        return skn_id;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getImg_path() {
                        return img_path;
                    }

                    public String getSpecifications() {
                        return specifications;
                    }

                    public String getSku_code() {
                        return sku_code;
                    }

                    public String getAmount() {
                        return amount;
                    }
                }
            }
        }
    }
}
