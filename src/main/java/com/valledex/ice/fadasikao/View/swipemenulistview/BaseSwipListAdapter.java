/*
 * List adapter base where every row can be swiped unless a subclass overrides
 * getSwipEnableByPosition.
 */
package com.valledex.ice.fadasikao.View.swipemenulistview;

import android.widget.BaseAdapter;

public abstract  class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }
}
