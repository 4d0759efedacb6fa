/*
 * Holds a shop's ids, name, logo, product count and level values as public strings, and reports
 * shop_type() as 1 so callers can handle it apart from StoreAnnexNoShop.
 */
package com.valledex.ice.fadasikao.bean;

public class StoreAnnexHasShop implements StoreAnnex {
    public String shop_id;
    public String user_base_id;
    public String member_id;
    public String shop_name;
    public String shop_logo;
    /**
     * product_count is a String, so a caller must parse it before counting or comparing
     * numerically.
     */
    public String product_count;
    public String agent_level;
    public String level_pic;

    // 1 marks an annex whose user has a shop
    @Override
    public int shop_type() {
        return 1;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUser_base_id() {
        return user_base_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getProduct_count() {
        return product_count;
    }

    public String getAgent_level() {
        return agent_level;
    }

    public String getLevel_pic() {
        return level_pic;
    }
}
