/*
 * Holds a user's nickname, account, account type and head_ico as public strings, and is the
 * StoreAnnex variant a caller gets when shop_type() reads 0.
 */
package com.valledex.ice.fadasikao.bean;

public class StoreAnnexNoShop implements StoreAnnex{
    /**
     * no_shop is a String field kept apart from shop_type(); neither one is set from the other.
     */
    public String no_shop;
    public String nickname;
    public String account;
    public String account_type;
    public String head_ico;

    // 0 marks an annex whose user has no shop
    @Override
    public int shop_type() {
        return 0;
    }

    public String getNo_shop() {
        return no_shop;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getHead_ico() {
        return head_ico;
    }
}
