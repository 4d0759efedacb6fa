/*
 * Single-method callback that receives a SwipeMenu for the implementer to fill.
 */
package com.valledex.ice.fadasikao.View.swipemenulistview;

public interface SwipeMenuCreator {

    /** 菜单创建 */
    void create(SwipeMenu menu);
}
