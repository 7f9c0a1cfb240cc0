/*
 * Serves a caller-supplied list of fragments as pages with fixed tab titles.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    /**
     * Only two titles exist, so getPageTitle works only for positions 0 and 1, while getCount
     * follows the size of the fragment list.
     */
    private String[] titles = new String[]{"待完成订单","已完成订单"};
    public OrderPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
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
        return titles[position];
    }
}
