/*
 * Adds only a constructor that passes the FragmentManager to FragmentAdapter; all page and title
 * handling comes from that superclass.
 */
package com.solradex.user.business.home.switchCity;

import android.support.v4.app.FragmentManager;

import com.solradex.user.business.agent.FragmentAdapter;

/**
 * Pages of the switch-city screen (inland, international), titled for the TabLayout.
 */
public class SwitchCityViewPageAdapter extends FragmentAdapter {

    public SwitchCityViewPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
