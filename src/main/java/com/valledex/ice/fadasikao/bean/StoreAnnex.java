/*
 * Gives each annex type a shop_type() code that callers can branch on.
 */
package com.valledex.ice.fadasikao.bean;

public interface StoreAnnex {

    int shop_type();
}
