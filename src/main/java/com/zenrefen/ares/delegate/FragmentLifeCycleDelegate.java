/*
 * Tracks page views for a fragment, treating it as visible only when its own flag and every
 * ancestor fragment's flag are true. Resume and pause start or end a view only when it is fully
 * visible; hint and hidden changes flip the own flag and, if the fragment is resumed, start or end
 * its own view and push the combined visibility down to child fragments. The flag survives
 * recreation through the saved-state bundle.
 */
package com.zenrefen.ares.delegate;

import android.os.Bundle;

import com.zenrefen.ares.analytics.PageViewHandler;
import com.zenrefen.ares.util.FragmentCompat;

import java.util.List;

public class FragmentLifeCycleDelegate extends BaseLifeCycleDelegate<Object> {

    private boolean isVisible;

    public FragmentLifeCycleDelegate(Object target) {
        super(target);
        // Starts visible, so a fragment that never gets a hint or hidden call is tracked on
        // resume.
        isVisible = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onRestoreInstanceState, so a hidden fragment stays hidden after
            // recreation.
            outState.putBoolean("$isSelfVisible", isVisible);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            isVisible = savedInstanceState.getBoolean("$isSelfVisible", isVisible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViewHandler.initPageTag(target);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAllVisible()) {
            PageViewHandler.startPage(target, getPageBundle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAllVisible()) {
            PageViewHandler.endPage(target, getPageBundle());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        handleVisibleChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isVisible = !hidden;
        handleVisibleChanged();
    }

    private void handleVisibleChanged() {
        // Before resume the new flag is only stored, and onResume reads it later.
        if (isResumed()) {
            onSelfVisibleChanged(isSelfVisible());
            notifyChildHandleVisibleChanged();
        }
    }

    private void onSelfVisibleChanged(boolean isVisible) {
        if (isVisible) {
            PageViewHandler.startPage(target, getPageBundle());
        } else {
            PageViewHandler.endPage(target, getPageBundle());
        }
    }

    private void notifyChildHandleVisibleChanged() {
        Object childFragmentManager = FragmentCompat.getChildFragmentManager(target);
        List<?> fragments = FragmentCompat.getFragments(childFragmentManager);
        if (fragments != null) {
            for (Object fragment : fragments) {
                FragmentLifeCycleDelegate fragmentLifeDelegate = DelegateUtil.getFragmentLifeDelegate(fragment);
                if (fragmentLifeDelegate != null && fragmentLifeDelegate.isSelfVisible()) {
                    // Each child whose own flag is true receives this fragment's combined
                    // visibility; for example, a hidden parent passes false and ends the child's
                    // view. Children whose flag is off are skipped together with their subtrees.
                    fragmentLifeDelegate.onSelfVisibleChanged(isAllVisible());
                    fragmentLifeDelegate.notifyChildHandleVisibleChanged();
                }
            }
        }
    }

    protected final boolean isResumed() {
        return FragmentCompat.isResume(target);
    }

    protected final boolean isSelfVisible() {
        return isVisible;
    }

    protected final boolean isAllVisible() {
        Object parentFragment = FragmentCompat.getParentFragment(target);
        FragmentLifeCycleDelegate fragmentLifeDelegate = DelegateUtil.getFragmentLifeDelegate(parentFragment);
        if (fragmentLifeDelegate == null) {
            return isSelfVisible();
        } else {
            // Recurses up the parent chain: child true, parent true and grandparent false gives
            // false. With no tracked parent, the fragment's own flag decides.
            return isSelfVisible() & fragmentLifeDelegate.isAllVisible();
        }
    }
}
