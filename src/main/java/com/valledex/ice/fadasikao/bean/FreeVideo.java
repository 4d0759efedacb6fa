/*
 * Holds one page of video entries: a Page_info with paging counters and a list of FreeVideoItems
 * records. Both nested classes are non-static inner classes, so each needs a FreeVideo instance to
 * be created, as in video.new Page_info(). Every field is private behind a plain getter and
 * setter. FreeVideoItems also has a boolean selection flag of its own, which starts false.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * 免费视频
 */
public class FreeVideo {
    private Page_info page_info;
    private List<FreeVideoItems> items;

    public void setPage_info(Page_info page_info) {
        this.page_info = page_info;
    }

    public void setItems(List<FreeVideoItems> items) {
        this.items = items;
    }

    public Page_info getPage_info() {
        return page_info;
    }

    public List<FreeVideoItems> getItems() {
        return items;
    }

    /**
     * One video entry; apart from video_num and the selection flag, every value is a string and is
     * stored without checks.
     */
    public class FreeVideoItems {
        private String course_status_str;
        private String pic_path;
        private String id;
        private String title;
        private String course_skn;
        private String course_sku;
        private String create_time;
        private String skn_id;
        private String sku_id;
        /**
         * When never set, video_num reads 0 rather than null.
         */
        private int video_num;
        private String img_path;
        /**
         * course_status, course_status_str and status_code are three separate strings, and nothing
         * here keeps them consistent with each other.
         */
        private String course_status;
        private String status_code;
        private String order_number;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getStatus_code() {
            return status_code;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
        }

        public String getSkn_id() {
            return skn_id;
        }

        public void setSkn_id(String skn_id) {
            this.skn_id = skn_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        /**
         * Returns the selection flag declared below; it starts false for each new item and changes
         * only through setIsSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * Declared after its accessors, which Java permits for fields; its position has no effect
         * on its false default.
         */
        private boolean isSelect;

        public void setCourse_status_str(String course_status_str) {
            this.course_status_str = course_status_str;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCourse_sku(String course_sku) {
            this.course_sku = course_sku;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
        }

        public void setVideo_num(int video_num) {
            this.video_num = video_num;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCourse_skn(String course_skn) {
            this.course_skn = course_skn;
        }

        public String getCourse_status_str() {
            return course_status_str;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCourse_sku() {
            return course_sku;
        }

        public String getCourse_status() {
            return course_status;
        }

        public int getVideo_num() {
            return video_num;
        }

        public String getPic_path() {
            return pic_path;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCourse_skn() {
            return course_skn;
        }
    }

    /**
     * The paging counters mix types: totalPages and nowPage are ints, while totalRows, downPage
     * and uppage are strings, so moving between pages means parsing the strings first.
     */
    public class Page_info {
        /**
         * A wildcard list: elements read back as Object, and only null can be added through this
         * reference.
         */
        private List<?> pages;
        private int totalPages;
        private String totalRows;
        /**
         * downPage and uppage are strings; Integer.parseInt throws NumberFormatException if either
         * is empty.
         */
        private String downPage;
        /**
         * With nowPage 3 and totalPages 3, the test nowPage < totalPages is false, so a caller
         * using it sees no further page; nothing here keeps nowPage within range.
         */
        private int nowPage;
        private String uppage;

        public void setPages(List<?> pages) {
            this.pages = pages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setTotalRows(String totalRows) {
            this.totalRows = totalRows;
        }

        public void setDownPage(String downPage) {
            this.downPage = downPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public void setUppage(String uppage) {
            this.uppage = uppage;
        }

        public List<?> getPages() {
            return pages;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public String getTotalRows() {
            return totalRows;
        }

        public String getDownPage() {
            return downPage;
        }

        public int getNowPage() {
            return nowPage;
        }

        public String getUppage() {
            return uppage;
        }
    }
}
