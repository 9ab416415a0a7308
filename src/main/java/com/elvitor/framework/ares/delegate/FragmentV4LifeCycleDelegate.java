/*
 * Turns support-fragment lifecycle and visibility changes into PageViewHandler start and end
 * calls. A nested fragment counts as visible only when it and every ancestor that has a delegate
 * are visible. Resume and pause report only when this combined visibility holds. A visibility
 * change reports the fragment's own flag and then pushes this fragment's combined visibility down
 * to children that are visible themselves.
 */
package com.elvitor.framework.ares.delegate;

import android.support.v4.app.Fragment;

import com.elvitor.framework.ares.analytics.PageViewHandler;
import com.elvitor.framework.ares.core.AnalyticsKeep;

import java.util.List;

/**
 * 解决Fragment嵌套的Life cycle监控问题
 * 即如果 parent fragment 不可见，那么 child fragment在 life cycle 过程中也认为是不可见的
 */
@AnalyticsKeep
public class FragmentV4LifeCycleDelegate extends FragBaseLifeCycleDelegate<Fragment> {

    public FragmentV4LifeCycleDelegate(Fragment target) {
        super(target);
    }

    @Override
    protected boolean isAllVisible() {
        Fragment parent = target.getParentFragment();
        FragBaseLifeCycleDelegate parentDelegate = DelegateUtil.getFragmentLifeDelegate(parent);
        // Recurses up the parent chain. For example, own flag true with a hidden parent gives
        // false. The non-short-circuit & always evaluates the parent as well.
        return parentDelegate == null ? this.isSelfVisible() : this.isSelfVisible() & parentDelegate.isAllVisible(); // 逻辑与
    }

    @Override
    public boolean isResumed() {
        return target.isResumed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden itself, or sits under a hidden ancestor, starts no page on
        // resume.
        if (this.isAllVisible())
            PageViewHandler.startPage(target, getPageBundle());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same check as onResume, so a fragment that counts as invisible ends no page on
        // pause.
        if (this.isAllVisible())
            PageViewHandler.endPage(target, getPageBundle());
    }

    @Override
    protected void onSelfVisibleChanged(boolean isVisible) {
        if (isVisible)
            PageViewHandler.startPage(target, getPageBundle());
        else
            PageViewHandler.endPage(target, getPageBundle());
    }

    @Override
    protected void notifyChildHandleVisibleChanged() {
        List<Fragment> list = target.getChildFragmentManager().getFragments();
        if (list != null) {
            for (Fragment item : list) {
                FragBaseLifeCycleDelegate delegate = DelegateUtil.getFragmentLifeDelegate(item);
                // Children whose own flag is false are skipped, because a change in their parent
                // does not make them visible.
                if (delegate != null && delegate.isSelfVisible()) {
                    // Passes this fragment's combined visibility, not the child's own flag, then
                    // recurses so that grandchildren are handled the same way.
                    delegate.onSelfVisibleChanged(this.isAllVisible());
                    delegate.notifyChildHandleVisibleChanged();
                }
            }
        }
    }
}
