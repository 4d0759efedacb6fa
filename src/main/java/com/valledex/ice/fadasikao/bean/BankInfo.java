/*
 * Holds one bank-account record as thirteen String fields with a plain setter and getter for each,
 * and no checks or conversions. The region is stored twice, as id and name pairs (province_id and
 * province_name, city_id and city_name, area_id and area_name), and each half is set on its own,
 * so nothing here keeps a pair consistent. It implements Serializable and all fields are Strings,
 * so default Java serialization can write an instance as it is.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;

public class BankInfo implements Serializable {
    private String username;
    private String area_name;
    private String city_name;
    private String createtime;
    private String province_id;
    private String bank_info;
    /**
     * id_card and bank_no are Strings, so leading zeros and long digit runs are kept exactly,
     * where a numeric type would drop the zeros or overflow.
     */
    private String id_card;
    private String bank_name;
    private String user_base_id;
    private String area_id;
    private String bank_no;
    private String city_id;
    private String province_name;

    public BankInfo() {
    }

    /**
     * Every argument is a String and they follow the field declaration order, so a caller that
     * swaps two of them (bank_name and bank_no, say) gets no compile error and stores each value
     * in the wrong field.
     */
    public BankInfo(String username, String area_name, String city_name, String createtime, String province_id, String bank_info, String id_card, String bank_name, String user_base_id, String area_id, String bank_no, String city_id, String province_name) {
        this.username = username;
        this.area_name = area_name;
        this.city_name = city_name;
        this.createtime = createtime;
        this.province_id = province_id;
        this.bank_info = bank_info;
        this.id_card = id_card;
        this.bank_name = bank_name;
        this.user_base_id = user_base_id;
        this.area_id = area_id;
        this.bank_no = bank_no;
        this.city_id = city_id;
        this.province_name = province_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setBank_info(String bank_info) {
        this.bank_info = bank_info;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setUser_base_id(String user_base_id) {
        this.user_base_id = user_base_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getBank_info() {
        return bank_info;
    }

    public String getId_card() {
        return id_card;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getUser_base_id() {
        return user_base_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    /**
     * The username accessors sit at the end, apart from the others, but behave the same way: a
     * plain store and return, with null until a value is set.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
