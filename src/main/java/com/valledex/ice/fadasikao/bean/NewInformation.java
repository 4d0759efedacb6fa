/*
 * Holds a list of entries, each an Artlist whose fields (id, title, keyword, catgory_id, des,
 * create_time, auth_user, auth_time, sorting, imgurl, content and status) are all private Strings
 * reached only through setters and getters.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class NewInformation {

    /**
     * Starts null; getArtlist hands back this same list, so edits made through it change this
     * object.
     */
    private List<Artlist> artlist;

    public void setArtlist(List<Artlist> artlist) {
        this.artlist = artlist;
    }

    public List<Artlist> getArtlist() {
        return artlist;
    }

    /**
     * Non-static inner class: creating one needs an enclosing instance, as in info.new Artlist(),
     * and each entry keeps a reference to that instance.
     */
    public class Artlist {

        private String id;
        private String title;
        private String keyword;

        private String catgory_id;
        private String des;
        /**
         * Time values are plain Strings; nothing here checks or parses their format.
         */
        private String create_time;
        private String auth_user;
        private String auth_time;
        /**
         * Stored as text, so ordering by it compares characters, e.g. "10" sorts before "9" unless
         * both are parsed to numbers first.
         */
        private String sorting;
        private String imgurl;
        private String content;
        /**
         * Free text with no allowed values checked here.
         */
        private String status;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setCatgory_id(String catgory_id) {
            this.catgory_id = catgory_id;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setAuth_user(String auth_user) {
            this.auth_user = auth_user;
        }

        public void setAuth_time(String auth_time) {
            this.auth_time = auth_time;
        }

        public void setSorting(String sorting) {
            this.sorting = sorting;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getCatgory_id() {
            return catgory_id;
        }

        public String getDes() {
            return des;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAuth_user() {
            return auth_user;
        }

        public String getAuth_time() {
            return auth_time;
        }

        public String getSorting() {
            return sorting;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }
    }
}
