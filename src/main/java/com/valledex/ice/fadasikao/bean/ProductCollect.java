/*
 * Holds one page of ProductCollectDetail rows together with its paging counters. Setters store
 * their arguments as given and getters return them unchanged. Nothing checks that the list size,
 * the page numbers and the counts agree. ProductCollectDetail is an inner class, so outside code
 * creates it through an enclosing instance, as collect.new ProductCollectDetail().
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class ProductCollect {

    /**
     * Only totalPage is an int; numPerPage, totalCount and currentPage are strings. Page
     * arithmetic therefore needs parsing first. For example, Integer.parseInt(currentPage) with
     * currentPage "3" compared against a totalPage of 3 shows that no later page exists.
     */
    private int totalPage;
    private String numPerPage;
    private String totalCount;
    private String currentPage;

    /**
     * Null until set. An empty page and an unset list stay distinct, because the getter returns
     * exactly what was stored.
     */
    private List<ProductCollectDetail> list;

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

    public void setList(List<ProductCollectDetail> list) {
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

    public List<ProductCollectDetail> getList() {
        return list;
    }

    /**
     * Every field is a string, including create_time, sell_price and the ids. Each unset field
     * reads as null, and any numeric use needs conversion.
     */
    public class ProductCollectDetail {
        private String create_time;
        private String sell_price;
        private String user_base_id;
        private String sku_id;
        private String source;
        private String baseid;
        private String pic;
        /**
         * foreign_type and foreign_id are stored side by side, and nothing here links them to each
         * other or to sku_id and skn_id.
         */
        private String foreign_type;
        private String title;
        private String foreign_id;
        private String skn_id;
        private String id;
        /**
         * Stored as text, and this class defines no set of allowed values for it.
         */
        private String status;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public void setUser_base_id(String user_base_id) {
            this.user_base_id = user_base_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setBaseid(String baseid) {
            this.baseid = baseid;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setForeign_type(String foreign_type) {
            this.foreign_type = foreign_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setForeign_id(String foreign_id) {
            this.foreign_id = foreign_id;
        }

        public void setSkn_id(String skn_id) {
            this.skn_id = skn_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getUser_base_id() {
            return user_base_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getSource() {
            return source;
        }

        public String getBaseid() {
            return baseid;
        }

        public String getPic() {
            return pic;
        }

        public String getForeign_type() {
            return foreign_type;
        }

        public String getTitle() {
            return title;
        }

        public String getForeign_id() {
            return foreign_id;
        }

        public String getSkn_id() {
            return skn_id;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
