/*
 * Supplies a fixed list of prebuilt question fragments to a ViewPager, one page per entry. As a
 * FragmentStatePagerAdapter it may destroy off-screen pages and save their state, while getItem
 * hands back the instance held in the list.
 */
package com.valledex.ice.fadasikao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valledex.ice.fadasikao.fragment.ExaminationFragment;

import java.util.ArrayList;

/**
 * 答题页：每道题一页
 */
public class ExamViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ExaminationFragment> fragments;

    public ExamViewPagerAdapter(FragmentManager fm, ArrayList<ExaminationFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
