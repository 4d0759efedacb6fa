/*
 * Pager adapter with one page per tab_name entry: each page is a fragment from
 * FragmetFactory.createMyVideoFragment for its position, and the entry itself becomes that page's
 * title.
 */
package com.valledex.ice.fadasikao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valledex.ice.fadasikao.fragment.FragmetFactory;

public class CacheVideoAdapter extends FragmentStatePagerAdapter {
    private String [] tab_name;

    public CacheVideoAdapter(FragmentManager fm) {
        super(fm);
    }

    public CacheVideoAdapter(FragmentManager fm,String[] tab_name) {
        super(fm);
        this.tab_name = tab_name;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmetFactory.createMyVideoFragment(position);
    }

    @Override
    public int getCount() {
        return tab_name.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_name[position];
    }

    /**
     * Answering POSITION_NONE for every fragment makes each notifyDataSetChanged destroy and
     * rebuild all pages rather than keep existing ones in place.
     */
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE ;
    }
}
