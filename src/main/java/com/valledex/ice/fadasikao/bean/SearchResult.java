/*
 * Holds a search response as a status code and a Content, whose result list holds one Result per
 * hit. Each Result keeps its identifiers, title, category, price text, spec and image path as
 * strings, three numeric values as doubles, and a list of Protag tags. Fields are public, so code
 * may assign them directly as well as through setters, and every getter returns the field as
 * stored.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class SearchResult {
    public String statusCode;
    public Content content;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        public String storeid;
        /**
         * result is null until set; the getter returns the stored list itself, so edits made
         * through it change this Content.
         */
        public List<Result> result;

        public String getStoreid() {
            return storeid;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

        public List<Result> getResult() {
            return result;
        }

        public static class Result {
            public String skn_id;
            public String sku_id;
            public String title;
            public String category_id;
            public String category_name;
            /**
             * sell_price is text, while price, market and sales are doubles; the two kinds are
             * held separately, and nothing here converts one into the other or keeps them equal.
             */
            public String sell_price;
            public String brand_names;
            public String spec_info;
            public String pro_url;
            public String pic_path;
            /**
             * protag holds Protag objects, which declare no fields, so each tag carries no data of
             * its own; what the list conveys is its size.
             */
            public List<Protag> protag;
            /**
             * The double fields default to 0.0, so an unset price, market or sales reads as 0.0
             * rather than null.
             */
            public double price;
            public double market;
            public double sales;

            public double getMarket() {
                return market;
            }

            public double getSales() {
                return sales;
            }

            public void setSkn_id(String skn_id) {
                this.skn_id = skn_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public void setBrand_names(String brand_names) {
                this.brand_names = brand_names;
            }

            public void setSpec_info(String spec_info) {
                this.spec_info = spec_info;
            }

            public void setPro_url(String pro_url) {
                this.pro_url = pro_url;
            }

            public void setPic_path(String pic_path) {
                this.pic_path = pic_path;
            }

            public void setProtag(List<Protag> protag) {
                this.protag = protag;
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

            public String getSell_price() {
                return sell_price;
            }

            public String getBrand_names() {
                return brand_names;
            }

            public String getSpec_info() {
                return spec_info;
            }

            public String getPro_url() {
                return pro_url;
            }

            public String getPic_path() {
                return pic_path;
            }

            public double getPrice() {
                return price;
            }

            public List<Protag> getProtag() {
                return protag;
            }

            /**
             * Protag is static and empty, so it can be instantiated without an outer Result and
             * holds no state.
             */
            public  static class Protag{

            }
        }
    }
}
