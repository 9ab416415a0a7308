/*
 * Switches fragment tabs within one host. setUp must come first, because setCurrentTabByTag does
 * nothing without a manager. addTab only records each tab. setCurrentTabByTag builds one
 * transaction that hides the other tabs' fragments and adds or shows the chosen one, commits it,
 * then marks the tab views. Fragments are found by tag, so any fragment the manager already holds
 * under a tab's tag is reused rather than made again.
 */
package com.solradex.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host of fragments: each tab has a tag, a fragment class with its arguments and a tab view
 * (selected while its tab is current). A tab's fragment is made when the tab is first shown,
 * added under the tab's tag, and kept (hidden) while another tab shows.
 */
public class LFFragmentTabHost extends LinearLayout {

    /**
     * args is never null; the same bundle is handed to Fragment.instantiate when the fragment is
     * made.
     */
    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        final int tabViewId;

        TabInfo(String tag, Class<?> clss, Bundle args, int tabViewId) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
            this.tabViewId = tabViewId;
        }
    }

    /**
     * Kept in the order of addTab; getTab returns the first tab with a matching tag.
     */
    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mTabIndexId;
    private int mContainerId;
    private TabInfo mCurrentTab;

    public LFFragmentTabHost(Context context) {
        this(context, null);
    }

    public LFFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * tabIndexId: the bar holding the tab views; containerId: where the tab fragments go.
     */
    public void setUp(Context context, FragmentManager manager, int tabIndexId, int containerId) {
        mContext = context;
        mFragmentManager = manager;
        mTabIndexId = tabIndexId;
        mContainerId = containerId;
    }

    public void addTab(String tag, Class<?> clss, Bundle args, int tabViewId) {
        // A null args is replaced by an empty bundle, so getCurrentBundleByTag always returns a
        // fillable bundle for a known tag.
        mTabs.add(new TabInfo(tag, clss, args != null ? args : new Bundle(), tabViewId));
    }

    public String getCurrentTabTag() {
        return mCurrentTab != null ? mCurrentTab.tag : null;
    }

    /**
     * The arguments of the tab; changes reach its fragment when the fragment is made, that is
     * before the tab is first shown.
     */
    public Bundle getCurrentBundleByTag(String tag) {
        TabInfo tab = getTab(tag);
        return tab != null ? tab.args : null;
    }

    public void setCurrentTabByTag(String tag) {
        TabInfo tab = getTab(tag);
        // For an unknown tag or before setUp, nothing changes, not even mCurrentTab.
        if (tab == null || mFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hides every other tab's fragment that is shown, so only the chosen one stays visible in
        // the container.
        for (TabInfo other : mTabs) {
            if (other != tab) {
                Fragment fragment = mFragmentManager.findFragmentByTag(other.tag);
                if (fragment != null && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(tab.tag);
        // First show: the fragment is made with the tab's args and added under its tag, so later
        // switches find it and only show or hide it.
        if (fragment == null) {
            fragment = Fragment.instantiate(mContext, tab.clss.getName(), tab.args);
            transaction.add(mContainerId, fragment, tab.tag);
        } else if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        // Committing while allowing state loss lets a switch after the activity saved its state go
        // through instead of throwing. The commit is asynchronous, but mCurrentTab and the tab
        // views update at once.
        transaction.commitAllowingStateLoss();
        mCurrentTab = tab;
        updateTabViews();
    }

    private void updateTabViews() {
        View tabIndex = findViewById(mTabIndexId);
        // If the bar id is not found, the search for tab views falls back to the whole host.
        View root = tabIndex != null ? tabIndex : this;
        for (TabInfo tab : mTabs) {
            View tabView = root.findViewById(tab.tabViewId);
            if (tabView != null) {
                // Only the current tab's view is selected; every other tab view is deselected.
                tabView.setSelected(tab == mCurrentTab);
            }
        }
    }

    private TabInfo getTab(String tag) {
        for (TabInfo tab : mTabs) {
            // Matches by exact tag; a null tag asked for matches no tab.
            if (tab.tag.equals(tag)) {
                return tab;
            }
        }
        return null;
    }
}
