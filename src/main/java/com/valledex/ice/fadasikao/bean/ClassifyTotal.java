/*
 * Holds a two-level category tree: a status code and a Content whose data list carries top-level
 * Data categories, each of which can hold a list of Children entries. Data and Children declare
 * the same twenty string fields, but only Data has a children list, so the tree stops at the
 * second level. Every nested class is static, so each can be built on its own. Every field is
 * public with a plain getter and setter, so writing a field and calling its setter have the same
 * effect. Nothing here parses or checks values: prices, level and sorting stay text.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * 分类右侧数据
 */
public class ClassifyTotal {
    /**
     * The status code is a plain string; nothing here interprets it or relates it to
     * Content.status.
     */
    public String statusCode;
    public Content content;

    public String getStatusCode() {
        return statusCode;
    }

    public Content getContent() {
        return content;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Static, unlike the inner classes in ClassifyTeacher, so new ClassifyTotal.Content() works
     * without a ClassifyTotal instance.
     */
    public static class Content {
        /**
         * Message text that sits alongside status; it is null until set.
         */
        public String msg;
        /**
         * Status is a String here, not an int, so a check must compare text, such as
         * "1".equals(status), or parse the value first.
         */
        public String status;
        /**
         * Top-level categories in the order they were stored; nothing here sorts them by their
         * sorting field.
         */
        public List<Data> data;

        /**
         * These setters let status, message and list be replaced after the object is built, and
         * none of them validates its input.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this Content.
         */
        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * One top-level category. parent_id and level are plain text, and nothing here checks them
         * against where the entry sits in the tree.
         */
        public static class Data {
            public String id;
            public String name;
            public String parent_id;
            public String expandtype_id;
            /**
             * Both bounds are strings, so calculate with them only after parsing, such as
             * Double.parseDouble(start_price), which throws NumberFormatException on empty or
             * non-numeric text.
             */
            public String start_price;
            public String end_price;
            public String keywords;
            /**
             * category_id, brand_id and label_id are single strings; nothing here splits or checks
             * them.
             */
            public String category_id;
            public String brand_id;
            public String label_id;
            public String wholesale_rule;
            public String exemption;
            public String meta_keywords;
            public String meta_description;
            public String level;
            /**
             * A string, so ordering by it as text is lexicographic: "10" sorts before "9". Parse
             * it to a number to get numeric order.
             */
            public String sorting;
            public String prev_img;
            public String campus_tags;
            /**
             * flag is free text; test it with equals, not ==, because two equal strings need not
             * be the same object.
             */
            public String flag;
            public String img_url;
            /**
             * Second-level categories, read from the "children" key.
             */
            public List<Children> children;

            /**
             * Returns the stored list without copying it; the result is null when no children were
             * set, so check it before iterating.
             */
            public List<Children> getChildren() {
                return children;
            }

            /**
             * Replaces the whole list reference without copying the entries, so the caller's list
             * and this Data share them.
             */
            public void setChildren(List<Children> children) {
                this.children = children;
            }

            public void setCampus_tags(String campus_tags) {
                this.campus_tags = campus_tags;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            /**
             * Setters assign values with no trimming or validation, so any string, including null,
             * is accepted.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setExpandtype_id(String expandtype_id) {
                this.expandtype_id = expandtype_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStart_price(String start_price) {
                this.start_price = start_price;
            }

            public void setEnd_price(String end_price) {
                this.end_price = end_price;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public void setLabel_id(String label_id) {
                this.label_id = label_id;
            }

            public void setWholesale_rule(String wholesale_rule) {
                this.wholesale_rule = wholesale_rule;
            }

            public void setExemption(String exemption) {
                this.exemption = exemption;
            }

            public void setMeta_keywords(String meta_keywords) {
                this.meta_keywords = meta_keywords;
            }

            public void setMeta_description(String meta_description) {
                this.meta_description = meta_description;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setSorting(String sorting) {
                this.sorting = sorting;
            }

            public void setPrev_img(String prev_img) {
                this.prev_img = prev_img;
            }

            /**
             * Getters return fields as stored; an unset field comes back null, not an empty
             * string.
             */
            public String getId() {
                return id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getExpandtype_id() {
                return expandtype_id;
            }

            public String getName() {
                return name;
            }

            public String getStart_price() {
                return start_price;
            }

            public String getEnd_price() {
                return end_price;
            }

            public String getKeywords() {
                return keywords;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public String getLabel_id() {
                return label_id;
            }

            public String getWholesale_rule() {
                return wholesale_rule;
            }

            public String getExemption() {
                return exemption;
            }

            public String getMeta_keywords() {
                return meta_keywords;
            }

            public String getMeta_description() {
                return meta_description;
            }

            public String getLevel() {
                return level;
            }

            public String getSorting() {
                return sorting;
            }

            public String getPrev_img() {
                return prev_img;
            }

            public String getCampus_tags() {
                return campus_tags;
            }

            public String getFlag() {
                return flag;
            }

            public String getImg_url() {
                return img_url;
            }

            /**
             * Second-level category with the same twenty string fields as Data but no children
             * list, so a child cannot carry entries of its own. Because it is static, new
             * ClassifyTotal.Content.Data.Children() needs no enclosing instance.
             */
            public static class Children {
                public String id;
                public String name;
                /**
                 * parent_id is text and is not checked against the id of the Data whose list holds
                 * this entry; keep the two in step when moving a child to another parent.
                 */
                public String parent_id;
                public String expandtype_id;
                /**
                 * The same pair of string prices as in Data, with the same need to parse them
                 * before comparing.
                 */
                public String start_price;
                public String end_price;
                public String keywords;
                public String category_id;
                public String brand_id;
                public String label_id;
                public String wholesale_rule;
                public String exemption;
                public String meta_keywords;
                public String meta_description;
                public String level;
                /**
                 * Text, so ordering children by it needs a parsed number.
                 */
                public String sorting;
                public String prev_img;
                public String campus_tags;
                public String flag;
                public String img_url;

                public void setCampus_tags(String campus_tags) {
                    this.campus_tags = campus_tags;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                /**
                 * As in Data, setters store values unchanged and accept null.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }

                public void setExpandtype_id(String expandtype_id) {
                    this.expandtype_id = expandtype_id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setStart_price(String start_price) {
                    this.start_price = start_price;
                }

                public void setEnd_price(String end_price) {
                    this.end_price = end_price;
                }

                public void setKeywords(String keywords) {
                    this.keywords = keywords;
                }

                public void setCategory_id(String category_id) {
                    this.category_id = category_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public void setLabel_id(String label_id) {
                    this.label_id = label_id;
                }

                public void setWholesale_rule(String wholesale_rule) {
                    this.wholesale_rule = wholesale_rule;
                }

                public void setExemption(String exemption) {
                    this.exemption = exemption;
                }

                public void setMeta_keywords(String meta_keywords) {
                    this.meta_keywords = meta_keywords;
                }

                public void setMeta_description(String meta_description) {
                    this.meta_description = meta_description;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public void setSorting(String sorting) {
                    this.sorting = sorting;
                }

                public void setPrev_img(String prev_img) {
                    this.prev_img = prev_img;
                }

                /**
                 * Getters hand back the stored strings; unset fields return null.
                 */
                public String getId() {
                    return id;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public String getExpandtype_id() {
                    return expandtype_id;
                }

                public String getName() {
                    return name;
                }

                public String getStart_price() {
                    return start_price;
                }

                public String getEnd_price() {
                    return end_price;
                }

                public String getKeywords() {
                    return keywords;
                }

                public String getCategory_id() {
                    return category_id;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public String getLabel_id() {
                    return label_id;
                }

                public String getWholesale_rule() {
                    return wholesale_rule;
                }

                public String getExemption() {
                    return exemption;
                }

                public String getMeta_keywords() {
                    return meta_keywords;
                }

                public String getMeta_description() {
                    return meta_description;
                }

                public String getLevel() {
                    return level;
                }

                public String getSorting() {
                    return sorting;
                }

                public String getPrev_img() {
                    return prev_img;
                }

                public String getCampus_tags() {
                    return campus_tags;
                }

                public String getFlag() {
                    return flag;
                }

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}
