/*
 * Carries one user's profile and session values as twenty-three private fields, each with its own
 * setter and getter and no other logic. Nothing is computed or checked: a setter stores its
 * argument as given, including null for string fields, and the matching getter returns it
 * unchanged. Numeric-looking values are split between int fields and strings such as integral,
 * online_num and offline_num, so a caller that needs arithmetic on the string ones must parse them
 * itself.
 */
package com.valledex.ice.fadasikao.bean;

public class QingChunUser {

    /**
     * uid is an int, while user_id and member_id are strings; the three are held independently and
     * nothing here keeps them in step.
     */
    private int uid;
    /**
     * token and token_secret sit side by side with no link enforced between them; each getter
     * returns whatever its setter last stored.
     */
    private String token;
    private String token_secret;
    private String user_id;
    private String member_id;
    private String nickname;
    private String account;
    private String integral;
    private String head_icon;
    private String shop_name;
    private String shop_logo;
    private String shop_id;
    /**
     * The int fields start at 0 and the string fields at null, so an unset has_pstore, isSeted or
     * isOpened reads as 0 and cannot be told apart from an explicit 0.
     */
    private int has_pstore;
    private String group_name;
    private String group_level;
    private String level_pic;
    private String online_num;
    private String offline_num;
    private int proall_num;
    private int isSeted;
    /**
     * is_vip is a String, unlike the other flag-like fields, so an unset value reads as null
     * rather than 0, and callers comparing it must allow for null.
     */
    private String is_vip;
    private int isOpened;
    /**
     * pstore_id and has_pstore are separate fields; setting one does not change the other.
     */
    private int pstore_id;

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setToken_secret(String token_secret) {
        this.token_secret = token_secret;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setGroup_level(String group_level) {
        this.group_level = group_level;
    }

    public void setLevel_pic(String level_pic) {
        this.level_pic = level_pic;
    }

    public void setIsOpened(int isOpened) {
        this.isOpened = isOpened;
    }

    public void setPstore_id(int pstore_id) {
        this.pstore_id = pstore_id;
    }

    public void setOnline_num(String online_num) {
        this.online_num = online_num;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setOffline_num(String offline_num) {
        this.offline_num = offline_num;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setHas_pstore(int has_pstore) {
        this.has_pstore = has_pstore;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProall_num(int proall_num) {
        this.proall_num = proall_num;
    }

    public void setIsSeted(int isSeted) {
        this.isSeted = isSeted;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getGroup_level() {
        return group_level;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    public int getIsOpened() {
        return isOpened;
    }

    public int getPstore_id() {
        return pstore_id;
    }

    public String getOnline_num() {
        return online_num;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getOffline_num() {
        return offline_num;
    }

    public String getHead_icon() {
        return head_icon;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getToken() {
        return token;
    }

    public String getShop_id() {
        return shop_id;
    }

    public int getHas_pstore() {
        return has_pstore;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getNickname() {
        return nickname;
    }

    public int getProall_num() {
        return proall_num;
    }

    public int getIsSeted() {
        return isSeted;
    }

    public String getAccount() {
        return account;
    }

    public String getToken_secret() {
        return token_secret;
    }

    public int getUid() {
        return uid;
    }

    public String getIs_vip() {
        return is_vip;
    }

}
