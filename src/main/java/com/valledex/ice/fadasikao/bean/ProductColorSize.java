/*
 * Holds one named group with an id and a list of nested List entries. Each entry is an attr_value
 * and attr_id string pair, stored and returned as given.
 */
package com.valledex.ice.fadasikao.bean;

public class ProductColorSize {

    public String name;
    public String id;

    /**
     * java.util.List is written out because inside this class the plain name List means the nested
     * class below.
     */
    public java.util.List<List> list;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public static class List {
        public String attr_value;
        public String attr_id;

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }

        public void setAttr_id(String attr_id) {
            this.attr_id = attr_id;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public String getAttr_id() {
            return attr_id;
        }
    }
}
