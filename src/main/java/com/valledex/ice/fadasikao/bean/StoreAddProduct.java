/*
 * Mirrors a response envelope: a status code string, then content with a numeric status, a message
 * and data. The data holds the list of product categories, each with an id, a name and a picture.
 * Every field is public; the getters just offer a path down to data.items.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * 店铺可上架的商品分类
 */
public class StoreAddProduct {
    public String statusCode;
    public Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        public int status;
        public String msg;
        public Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            public List<Items> items;

            public List<Items> getItems() {
                return items;
            }

            public static class Items {
                public String id;
                public String name;
                public String pic;

                public String getId() {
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
