/*
 * Carries one address record as thirteen String fields, each with a plain setter and getter that
 * neither checks nor converts anything. An instance is built either empty and then filled by
 * setters, or all at once through the thirteen-argument constructor, and both paths store the
 * values unchanged. It implements Serializable and every field is a String, so the whole record
 * can go through default Java serialization as it is.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;

public class Address implements Serializable {
    private String area_name;
    private String truename;
    private String create_time;
    private String mobile;
    private String user_base_id;
    private String full_address;
    /**
     * is_default is kept as a String rather than a boolean, so callers must compare its text
     * themselves; null means it was never set.
     */
    private String is_default;
    private String zip_code;
    private String province_name;
    private String code_address;
    private String city_name;
    private String tel;
    private String id;

    /**
     * Declaring the full constructor below removes Java's implicit default one, so this explicit
     * empty constructor is what allows building an instance field by field; it leaves every field
     * null.
     */
    public Address() {
    }

    /**
     * The arguments are positional and all of type String, in the same order as the field
     * declarations, so swapping two of them (mobile and tel, say) still compiles and silently
     * stores each value in the wrong field.
     */
    public Address(String area_name, String truename, String create_time, String mobile, String user_base_id, String full_address, String is_default, String zip_code, String province_name, String code_address, String city_name, String tel, String id) {
        this.area_name = area_name;
        this.truename = truename;
        this.create_time = create_time;
        this.mobile = mobile;
        this.user_base_id = user_base_id;
        this.full_address = full_address;
        this.is_default = is_default;
        this.zip_code = zip_code;
        this.province_name = province_name;
        this.code_address = code_address;
        this.city_name = city_name;
        this.tel = tel;
        this.id = id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUser_base_id(String user_base_id) {
        this.user_base_id = user_base_id;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCode_address(String code_address) {
        this.code_address = code_address;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Getters return the stored reference as it is, so a field that was never supplied reads as
     * null, not as an empty string.
     */
    public String getArea_name() {
        return area_name;
    }

    public String getTruename() {
        return truename;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_base_id() {
        return user_base_id;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getZip_code() {
        return zip_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCode_address() {
        return code_address;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getTel() {
        return tel;
    }

    public String getId() {
        return id;
    }
}
