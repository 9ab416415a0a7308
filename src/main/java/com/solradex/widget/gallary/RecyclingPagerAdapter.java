/*
 * Keeps a stack of views removed from the pager and hands the most recently removed one to getView
 * as convertView when a new page is created, so subclasses can refill a view instead of building
 * one; the page object is the view itself.
 */
package com.solradex.widget.gallary;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Pager adapter that reuses the views of pages that left: getView receives one of them (or null)
 * to fill, like a list adapter.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final Deque<View> mScrapViews = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when the stack is empty, so getView must cope with a null convertView
        // by creating a view.
        View view = getView(position, mScrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Emptying the stack on a data change means views built for the old data are never passed
        // back as convertView.
        mScrapViews.clear();
        super.notifyDataSetChanged();
    }
}
