/*
 * Supplies the pages of a tabbed pager, building each page through
 * FragmetFactory.createMyCollectFragment by index and taking the page count and titles from the
 * tab_name array.
 */
package com.valledex.ice.fadasikao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valledex.ice.fadasikao.fragment.FragmetFactory;

public class MyCollectAdapter extends FragmentStatePagerAdapter {
    private String[] tab_name;

    public MyCollectAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * getCount and getPageTitle read tab_name, which only this constructor sets; its length is the
     * number of pages.
     */
    public MyCollectAdapter(FragmentManager fm, String[] tab_name) {
        super(fm);
        this.tab_name = tab_name;
    }

    //创建每个页面
    @Override
    public Fragment getItem(int position) {
        return FragmetFactory.createMyCollectFragment(position);
    }

    //返回页面数量
    @Override
    public int getCount() {
        return tab_name.length;
    }

    //设置每个页面的title
    @Override
    public CharSequence getPageTitle(int position) {
        return tab_name[position];
    }

    // pages are recreated on every notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
