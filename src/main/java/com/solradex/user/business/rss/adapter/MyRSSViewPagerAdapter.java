/*
 * Keeps only subscription fragments as pages and takes each page's title from the fragment itself.
 */
package com.solradex.user.business.rss.adapter;

import android.support.v4.app.FragmentManager;

import com.solradex.user.business.agent.FragmentAdapter;
import com.solradex.user.business.rss.set.MyRSSBaseFragment;

/**
 * The subscription tabs in the order they are added, each titled by its fragment's getTitle.
 */
public class MyRSSViewPagerAdapter extends FragmentAdapter {

    public MyRSSViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(MyRSSBaseFragment fragment) {
        addFragment(fragment, fragment.getTitle());
    }

    @Override
    public MyRSSBaseFragment getItem(int position) {
        // The cast holds only while every page is a MyRSSBaseFragment, which the one-argument
        // addFragment above ensures.
        return (MyRSSBaseFragment) super.getItem(position);
    }
}
