/*
 * Wraps one page of Address entries in a Serializable holder: the outer object keeps an Items, and
 * Items keeps paging values plus the list. Items is a non-static inner class, so each instance
 * carries a reference to its enclosing ReceiverAddress and is created through an outer instance,
 * as in outer.new Items().
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;
import java.util.List;

public class ReceiverAddress implements Serializable{


    private Items items;


    public void setItems(Items items) {
        this.items = items;
    }

    public Items getItems() {
        return items;
    }


    public class Items implements Serializable{
        /**
         * totalPage is an int that reads 0 when unset, while the other paging values are strings
         * that read null when unset.
         */
        private int totalPage;
        private String currentPage;
        private String numPerPage;
        private String totalCount;
        private List<Address> list;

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

        public void setList(List<Address> list) {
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

        public List<Address> getList() {
            return list;
        }
    }
}
