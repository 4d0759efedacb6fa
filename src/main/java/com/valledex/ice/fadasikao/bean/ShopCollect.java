/*
 * Represents one page of collected shops: paging values and a list of ShopDetail entries, each
 * with a setter and getter. ShopDetail is a non-static inner class, so every instance holds a
 * reference to the ShopCollect that created it and must be made through one, as in collect.new
 * ShopDetail().
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class ShopCollect {
    /**
     * totalPage is an int that reads 0 when unset, while totalCount, numPerPage and currentPage
     * are strings that read null when unset, so a caller must parse them before comparing them
     * with totalPage.
     */
    private int totalPage;
    private String totalCount;
    private String numPerPage;
    private String currentPage;
    /**
     * list is stored and returned as the same reference, and no check ties its size to numPerPage.
     */
    private List<ShopDetail> list;

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setNumPerPage(String numPerPage) {
        this.numPerPage = numPerPage;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setList(List<ShopDetail> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getNumPerPage() {
        return numPerPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public List<ShopDetail> getList() {
        return list;
    }

    /**
     * Every ShopDetail field is a String, including the ids, product_num and create_time, so
     * counts and times must be parsed by the caller.
     */
    public class ShopDetail {
        private String id;
        private String user_base_id;
        /**
         * foreign_id and foreign_type are separate fields with no link enforced; setting one
         * leaves the other as it was.
         */
        private String foreign_id;
        private String foreign_type;
        private String source;
        private String product_num;
        private String status;
        private String create_time;
        private String shop_logo;
        private String shop_name;

        public void setForeign_id(String foreign_id) {
            this.foreign_id = foreign_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUser_base_id(String user_base_id) {
            this.user_base_id = user_base_id;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setForeign_type(String foreign_type) {
            this.foreign_type = foreign_type;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getForeign_id() {
            return foreign_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_base_id() {
            return user_base_id;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getId() {
            return id;
        }

        public String getSource() {
            return source;
        }

        public String getForeign_type() {
            return foreign_type;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getStatus() {
            return status;
        }
    }
}
