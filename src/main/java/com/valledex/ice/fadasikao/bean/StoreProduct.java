/*
 * Holds a product listing: statusCode, sign, sjc and a content block whose data carries a result
 * list of product entries. A reader goes through getContent(), getData() and getResult(), then
 * reads each Result. Getters return fields as they are, with no copying or null check, so any
 * level may be null until it is set.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class StoreProduct {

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
             * result is null until it is set, and the getter hands back the field itself, not a
             * copy.
             */
            public List<Result> result;

            public List<Result> getResult() {
                return result;
            }

            public static class Result {

                /**
                 * sales, market and price are doubles, while sell_price is a String. Comparing
                 * price with sell_price needs a parse first; for example,
                 * Double.parseDouble("9.9") gives 9.9.
                 */
                public double sales;
                public double market;
                public double price;
                /**
                 * sku_id and skn_id are separate String fields, and nothing here links one to the
                 * other.
                 */
                public String sku_id;
                public String skn_id;
                public String title;
                public String category_id;
                public String category_name;
                public String sell_price;
                public String brand_names;
                public String spec_info;
                public String pic_path;

                public double getSales() {
                    return sales;
                }

                public double getMarket() {
                    return market;
                }

                public double getPrice() {
                    return price;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public String getSkn_id() {
                    return skn_id;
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

                public String getSell_price() {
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
            }
        }
    }
}
