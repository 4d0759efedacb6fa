/*
 * Holds a two-part listing: a list of NavInfo entries and a list of Items, where each item carries
 * its own list of Course_teacher entries. Every class is a plain holder. Setters store the
 * argument as given and getters return that same reference, so lists are shared with the caller,
 * not copied. NavInfo, Items and Course_teacher are inner classes, not static ones, so each
 * instance needs an enclosing instance. Outside code creates them as video.new Items(), and a
 * Course_teacher needs an Items instance to create it.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class OnlineClassVideo {

    private List<NavInfo> navInfo;
    private List<Items> items;

    public void setNavInfo(List<NavInfo> navInfo) {
        this.navInfo = navInfo;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public List<NavInfo> getNavInfo() {
        return navInfo;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * All four values are strings, including id. Compare ids with equals rather than ==. Any field
     * that was never set reads as null.
     */
    public class NavInfo {

        private String name;
        private String id;
        private String type;
        private String type_key;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_key(String type_key) {
            this.type_key = type_key;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getType_key() {
            return type_key;
        }
    }

    /**
     * Counts and flags are ints and the two money-like values are doubles. An unset field
     * therefore reads as 0 or 0.0 and cannot be told apart from a zero that was actually supplied.
     */
    public class Items {

        private int skn_id;
        private int pv_count;
        private double market;
        /**
         * is_free and is_video are stored as ints, not booleans. Nothing in this class maps them
         * to true or false.
         */
        private int is_free;
        private int sku_id;
        private String pic_path;
        private String title;
        private double sales;

        private List<Course_teacher> course_teacher;
        private int is_video;


        public void setSkn_id(int skn_id) {
            this.skn_id = skn_id;
        }

        public void setPv_count(int pv_count) {
            this.pv_count = pv_count;
        }

        public void setMarket(double market) {
            this.market = market;
        }

        public void setIs_video(int is_video) {
            this.is_video = is_video;
        }

        /**
         * Stores the list reference itself, so later changes to the passed list show through
         * getCourse_teacher. A null argument is kept as null.
         */
        public void setCourse_teacher(List<Course_teacher> course_teacher) {
            this.course_teacher = course_teacher;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setSales(double sales) {
            this.sales = sales;
        }

        public int getSkn_id() {
            return skn_id;
        }

        public int getPv_count() {
            return pv_count;
        }

        public double getMarket() {
            return market;
        }
        public int getIs_video() {
            return is_video;
        }

        public List<Course_teacher> getCourse_teacher() {
            return course_teacher;
        }

        public int getIs_free() {
            return is_free;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getPic_path() {
            return pic_path;
        }


        public String getTitle() {
            return title;
        }

        public double getSales() {
            return sales;
        }

        /**
         * id is an int here while NavInfo keeps its id as a string, so the two kinds of id cannot
         * be mixed without conversion.
         */
        public class Course_teacher {

            private String name;
            private int id;

            public void setName(String name) {
                this.name = name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }
        }
    }
}
