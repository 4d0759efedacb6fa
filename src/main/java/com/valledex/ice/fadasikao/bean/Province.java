/*
 * Id and name start as empty strings and have getters only.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 省、市、区列表的一项
 */
public class Province {
    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
