/*
 * Models a response as three strings, statusCode, sign and sjc, plus a Content. Content carries an
 * int status, a message and a Data that holds a list of Items. Every type here exposes public
 * fields and getters only, so values are put in by assigning the fields directly. The data is read
 * by chaining getContent(), getData() and getItems(), and each link is null until assigned.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class StoreAddProductItems {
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
         * status is an int and reads 0 when never assigned, unlike the outer statusCode, which is
         * a String and reads null.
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

        public static class Data {
            public List<Items> items;

            public List<Items> getItems() {
                return items;
            }

            /**
             * Each Items entry keeps its ids, counts and create_time as strings; only sell_price
             * and commission are doubles.
             */
            public static class Items {
                public String id;
                public String shop_id;
                /**
                 * sale_num and collect_num are strings, so a caller must parse them before doing
                 * arithmetic or numeric sorting; for example, "9" sorts after "10" when compared
                 * as text.
                 */
                public String sale_num;
                public String collect_num;
                public String create_time;
                public String skn_id;
                public String sku_id;
                public String title;
                public String category_id;
                public String category_name;
                /**
                 * sell_price and commission are separate doubles; nothing derives one from the
                 * other, and both read 0.0 when unset.
                 */
                public double sell_price;
                public String brand_names;
                public String spec_info;
                public String pic_path;
                public double commission;

                public String getId() {
                    return id;
                }

                public String getShop_id() {
                    return shop_id;
                }

                public String getSale_num() {
                    return sale_num;
                }

                public String getCollect_num() {
                    return collect_num;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getSkn_id() {
                    return skn_id;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCategory_id() {
                    return category_id;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public double getSell_price() {
                    return sell_price;
                }

                public String getBrand_names() {
                    return brand_names;
                }

                public String getSpec_info() {
                    return spec_info;
                }

                public String getPic_path() {
                    return pic_path;
                }

                public double getCommission() {
                    return commission;
                }
            }
        }
    }

}
