/*
 * Adds nothing to FragmentAdapter: the only constructor hands the fragment manager up, so paging
 * and titles all come from the base class.
 */
package com.solradex.user.business.mine.record;

import android.support.v4.app.FragmentManager;

import com.solradex.user.business.agent.FragmentAdapter;

/**
 * Pages of the record, browse and collect screens: one fragment per tab, titled for the TabLayout.
 */
public class RecordFragViewPagerAdapter extends FragmentAdapter {

    public RecordFragViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
