/*
 * Serves a caller-supplied list of fragments as pager pages, with each page title taken by
 * position from a two-entry array.
 */
package com.norvevik.lawyeru.ui.counselmanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CounselPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = {"咨询中", "已结束"};
    private List<Fragment> fragments;

    public CounselPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array has two entries, so the fragment list must hold at most two pages; a
        // third position would index past the array.
        return titles[position];
    }

}
