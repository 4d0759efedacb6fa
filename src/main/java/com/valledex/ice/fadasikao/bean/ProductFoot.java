/*
 * Wraps one list of ShopcartRecommend entries; the getter returns the very list the setter stored,
 * or null if it was never set.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class ProductFoot {

    private List<ShopcartRecommend> items;

    public void setItems(List<ShopcartRecommend> items) {
        this.items = items;
    }

    public List<ShopcartRecommend> getItems() {
        return items;
    }
}
