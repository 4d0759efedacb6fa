package com.valledex.ice.fadasikao.View.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one list row; a SwipeMenuCreator fills it, the index of an item is its order here.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    /**
     * Returns the live list, so adding to it changes this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
