/*
 * Holds one user account record as thirty-six String fields, each with a matching setter and
 * getter, and neither checks nor converts any value. No constructor is declared, so Java supplies
 * a public no-argument one, and every field stays null until its setter runs. The fields do not
 * depend on each other, so they may be filled in any order and any subset may remain unset.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * Unlike Address and BankInfo in the same package, this class does not implement Serializable, so
 * default Java serialization of an instance throws NotSerializableException.
 */
public class BaseUserMainInfo {
    private String third_id;
    private String rand_md5;
    private String second_id;
    private String invitation_code;
    /**
     * The many *_openid fields are independent slots held side by side; any number of them may be
     * null at once, and nothing here requires at least one to be present.
     */
    private String msn_openid;
    private String sohu_openid;
    private String laji;
    private String head_icon;
    private String tencent_openid;
    private String zip_code;
    private String kaixin_openid;
    private String password;
    private String sina_openid;
    private String wx_openid;
    private String mobile_phone;
    /**
     * integral is a String, so any arithmetic on it needs parsing by the caller, and text that is
     * not a number fails at that point, not when it is stored here.
     */
    private String integral;
    private String referrals_id;
    private String nickname;
    private String id;
    private String email;
    private String x360_openid;
    private String link_address;
    private String diandian_openid;
    /**
     * create_time and temp_time are plain Strings with no format parsed or enforced, so comparing
     * or ordering them depends entirely on the text that was stored.
     */
    private String create_time;
    private String t163_openid;
    private String douban_openid;
    private String first_roles;
    /**
     * sex is free-form text; no set of allowed values is checked here.
     */
    private String sex;
    private String baidu_openid;
    private String temp_time;
    private String qq_openid;
    private String taobao_openid;
    private String google_openid;
    private String github_openid;
    private String renren_openid;

    /**
     * user_logo is declared apart from the other fields and its accessors come last, but it is an
     * ordinary field like the rest; head_icon is a separate field, and setting one never changes
     * the other.
     */
    private String user_logo;

    /**
     * Each setter overwrites its field with the given reference, null included, without trimming
     * or checks, and has no effect on any other field.
     */
    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setRand_md5(String rand_md5) {
        this.rand_md5 = rand_md5;
    }

    public void setSecond_id(String second_id) {
        this.second_id = second_id;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setMsn_openid(String msn_openid) {
        this.msn_openid = msn_openid;
    }

    public void setSohu_openid(String sohu_openid) {
        this.sohu_openid = sohu_openid;
    }

    public void setLaji(String laji) {
        this.laji = laji;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public void setTencent_openid(String tencent_openid) {
        this.tencent_openid = tencent_openid;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public void setKaixin_openid(String kaixin_openid) {
        this.kaixin_openid = kaixin_openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSina_openid(String sina_openid) {
        this.sina_openid = sina_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    /**
     * mobile_phone is a String, so leading zeros and a leading plus sign are kept exactly as
     * given.
     */
    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setReferrals_id(String referrals_id) {
        this.referrals_id = referrals_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setX360_openid(String x360_openid) {
        this.x360_openid = x360_openid;
    }

    public void setLink_address(String link_address) {
        this.link_address = link_address;
    }

    public void setDiandian_openid(String diandian_openid) {
        this.diandian_openid = diandian_openid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setT163_openid(String t163_openid) {
        this.t163_openid = t163_openid;
    }

    public void setDouban_openid(String douban_openid) {
        this.douban_openid = douban_openid;
    }

    public void setFirst_roles(String first_roles) {
        this.first_roles = first_roles;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBaidu_openid(String baidu_openid) {
        this.baidu_openid = baidu_openid;
    }

    public void setTemp_time(String temp_time) {
        this.temp_time = temp_time;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public void setTaobao_openid(String taobao_openid) {
        this.taobao_openid = taobao_openid;
    }

    public void setGoogle_openid(String google_openid) {
        this.google_openid = google_openid;
    }

    public void setGithub_openid(String github_openid) {
        this.github_openid = github_openid;
    }

    public void setRenren_openid(String renren_openid) {
        this.renren_openid = renren_openid;
    }

    /**
     * Each getter returns the current field reference, so a field that was never set reads as
     * null, never as an empty string.
     */
    public String getThird_id() {
        return third_id;
    }

    public String getRand_md5() {
        return rand_md5;
    }

    public String getSecond_id() {
        return second_id;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getMsn_openid() {
        return msn_openid;
    }

    public String getSohu_openid() {
        return sohu_openid;
    }

    public String getLaji() {
        return laji;
    }

    public String getHead_icon() {
        return head_icon;
    }

    public String getTencent_openid() {
        return tencent_openid;
    }

    public String getZip_code() {
        return zip_code;
    }

    public String getKaixin_openid() {
        return kaixin_openid;
    }

    public String getPassword() {
        return password;
    }

    public String getSina_openid() {
        return sina_openid;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getIntegral() {
        return integral;
    }

    public String getReferrals_id() {
        return referrals_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getX360_openid() {
        return x360_openid;
    }

    public String getLink_address() {
        return link_address;
    }

    public String getDiandian_openid() {
        return diandian_openid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getT163_openid() {
        return t163_openid;
    }

    public String getDouban_openid() {
        return douban_openid;
    }

    public String getFirst_roles() {
        return first_roles;
    }

    public String getSex() {
        return sex;
    }

    public String getBaidu_openid() {
        return baidu_openid;
    }

    public String getTemp_time() {
        return temp_time;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public String getTaobao_openid() {
        return taobao_openid;
    }

    public String getGoogle_openid() {
        return google_openid;
    }

    public String getGithub_openid() {
        return github_openid;
    }

    public String getRenren_openid() {
        return renren_openid;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }
}
