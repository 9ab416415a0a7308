/*
 * Supplies a tabbed pager with fragments and their titles from two parallel lists. addFragment
 * fills both lists together, so position n gives the nth fragment and the nth title.
 */
package com.solradex.discovery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of column fragments, each with its tab title.
 */
public class ColumnCategoryAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public ColumnCategoryAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists at once, which keeps them the same length. Add every page before the
     * adapter is set, since getCount reads the fragment list's size and nothing here announces a
     * change.
     */
    public void addFragment(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
