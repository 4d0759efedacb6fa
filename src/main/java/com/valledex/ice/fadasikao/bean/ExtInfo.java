/*
 * Holds extra detail for one record: text fields, a nested Attributes object with four named
 * values, and an untyped sync_info list. Every field is private and passes through a plain setter
 * and getter with no checks.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class ExtInfo {
    private String video_link;
    private String meta_title;
    private String meta_keyword;
    private String details;
    private Attributes attributes;
    private String id;
    private String parameters;
    private String commodity_base_id;
    private String meta_descrption;
    /**
     * The wildcard type lets any list be stored, but reading it yields only Object, and nothing
     * except null can be added through this reference.
     */
    private List<?> sync_info;

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public void setMeta_title(String meta_title) {
        this.meta_title = meta_title;
    }

    public void setMeta_keyword(String meta_keyword) {
        this.meta_keyword = meta_keyword;
    }

    public void setSync_info(List<?> sync_info) {
        this.sync_info = sync_info;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setCommodity_base_id(String commodity_base_id) {
        this.commodity_base_id = commodity_base_id;
    }

    public void setMeta_descrption(String meta_descrption) {
        this.meta_descrption = meta_descrption;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public String getMeta_keyword() {
        return meta_keyword;
    }

    public List<?> getSync_info() {
        return sync_info;
    }

    public String getDetails() {
        return details;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public String getId() {
        return id;
    }

    public String getParameters() {
        return parameters;
    }

    public String getCommodity_base_id() {
        return commodity_base_id;
    }

    public String getMeta_descrption() {
        return meta_descrption;
    }

    /**
     * A non-static inner class, so creating one needs an ExtInfo instance, as in info.new
     * Attributes().
     */
    public class Attributes {
        /**
         * These field names are non-ASCII identifiers, which Java allows. The file must be
         * compiled with the encoding it was saved in, such as UTF-8, or the names are misread, and
         * any code that matches fields by name must use these exact characters.
         */
        private String 学费;
        private String 主讲;
        private String 班型;
        private String 开课时间;

        /**
         * Accessor names carry the same characters after get and set, so callers must spell them
         * exactly.
         */
        public void set班型(String 班型) {
            this.班型 = 班型;
        }

        public void set开课时间(String 开课时间) {
            this.开课时间 = 开课时间;
        }

        public void set学费(String 学费) {
            this.学费 = 学费;
        }

        public void set主讲(String 主讲) {
            this.主讲 = 主讲;
        }

        public String get班型() {
            return 班型;
        }

        public String get开课时间() {
            return 开课时间;
        }

        public String get学费() {
            return 学费;
        }

        public String get主讲() {
            return 主讲;
        }
    }
}
