/*
 * Models a category-tree response two levels deep. The top level holds a statusCode and a Content;
 * Content carries status, msg and a list of Data nodes; each Data node holds seventeen category
 * attribute fields plus a list of Child nodes. Child repeats the same seventeen attributes but has
 * no list of its own, so the tree stops there. Every field is public and also has a setter and
 * getter, and nothing is computed, converted or checked at any level.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * 分类下面条目
 */
public class ClassifyItem {

    /**
     * Both fields are public as well as having accessors, so code may write them directly; because
     * the setters only assign, either route has the same effect.
     */
    public Content content;
    public String statusCode;

    public String getStatusCode () {
        return statusCode;
    }

    public Content getContent () {
        return content;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Content is a static nested class, so it can be created without a ClassifyItem; a null data
     * list and an empty one are distinct states that a reader must handle separately.
     */
    public static class Content{

        public String status;
        public String msg;
        /**
         * data holds the first tree level, and setData stores the given list reference without
         * copying it.
         */
        public List<Data> data;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus () {
            return status;
        }

        public String getMsg () {
            return msg;
        }

        public List<Data> getData () {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * Where a node sits in this object is decided by the nesting alone: parent_id and level
         * are just stored Strings, and nothing checks that a Child's parent_id matches the id of
         * the Data that holds it.
         */
        public static class Data{
            public String id;
            public String parent_id;
            public String expandtype_id;
            public String name;
            /**
             * start_price and end_price are Strings, so a range check such as start not above end
             * needs parsing first; compared as text, "100" comes before "20".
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
             * sorting is also a String, so ordering nodes by it as text puts "10" before "9";
             * numeric order needs parsing first.
             */
            public String sorting;
            public String prev_img;
            /**
             * child is the only field Data has that Child lacks; null means the list was never
             * set, which differs from an empty list of children.
             */
            public List<Child> child;

            public List<Child> getChild () {
                return child;
            }

            /**
             * The list reference is kept as given, so later edits to the caller's list also appear
             * in this node.
             */
            public void setChild(List<Child> child) {
                this.child = child;
            }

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
             * Each getter returns its field directly, so any attribute never set reads as null.
             */
            public String getId () {
                return id;
            }

            public String getParent_id () {
                return parent_id;
            }

            public String getExpandtype_id () {
                return expandtype_id;
            }

            public String getName () {
                return name;
            }

            public String getStart_price () {
                return start_price;
            }

            public String getEnd_price () {
                return end_price;
            }

            public String getKeywords () {
                return keywords;
            }

            public String getCategory_id () {
                return category_id;
            }

            public String getBrand_id () {
                return brand_id;
            }

            public String getLabel_id () {
                return label_id;
            }

            public String getWholesale_rule () {
                return wholesale_rule;
            }

            public String getExemption () {
                return exemption;
            }

            public String getMeta_keywords () {
                return meta_keywords;
            }

            public String getMeta_description () {
                return meta_description;
            }

            public String getLevel () {
                return level;
            }

            public String getSorting () {
                return sorting;
            }

            public String getPrev_img () {
                return prev_img;
            }

            /**
             * Child repeats Data's seventeen attribute fields one for one but has no child list,
             * so this model can hold only two levels of categories under Content.
             */
            public static class Child{
                public String id;
                /**
                 * A Child's parent_id is only whatever was stored; it is never filled from the
                 * enclosing Data.
                 */
                public String parent_id;
                public String expandtype_id;
                public String name;
                /**
                 * A Child's start_price and end_price follow the same text-only rules as in Data
                 * and are held independently, so nothing keeps a Child's range inside its
                 * parent's.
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
                /**
                 * level is a String in both node classes, and nothing checks that a Child's level
                 * differs from that of the Data holding it.
                 */
                public String level;
                public String sorting;


                /**
                 * prev_img stands apart from the other fields but is an ordinary field with its
                 * own setter and getter.
                 */
                public String prev_img;

                /**
                 * Setters assign the given value, null included, without trimming or conversion;
                 * no field depends on another, so they may be called in any order.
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
                 * Getters return the stored values directly, so a Child attribute that was never
                 * set reads as null.
                 */
                public String getId () {
                    return id;
                }

                public String getParent_id () {
                    return parent_id;
                }

                public String getExpandtype_id () {
                    return expandtype_id;
                }

                public String getName () {
                    return name;
                }

                public String getStart_price () {
                    return start_price;
                }

                public String getEnd_price () {
                    return end_price;
                }

                public String getKeywords () {
                    return keywords;
                }

                public String getCategory_id () {
                    return category_id;
                }

                public String getBrand_id () {
                    return brand_id;
                }

                public String getLabel_id () {
                    return label_id;
                }

                public String getWholesale_rule () {
                    return wholesale_rule;
                }

                public String getExemption () {
                    return exemption;
                }

                public String getMeta_keywords () {
                    return meta_keywords;
                }

                public String getMeta_description () {
                    return meta_description;
                }

                public String getLevel () {
                    return level;
                }

                public String getSorting () {
                    return sorting;
                }

                public String getPrev_img () {
                    return prev_img;
                }
            }


        }

    }
}
