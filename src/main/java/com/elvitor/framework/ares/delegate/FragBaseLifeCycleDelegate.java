/*
 * Tracks a fragment's own visibility flag, set from setUserVisibleHint and onHiddenChanged, and
 * persists it across state save and restore. When the fragment is resumed, a change is reported
 * through subclass hooks and then passed on to child fragments. Subclasses supply the resumed
 * check and the combined-visibility check.
 */
package com.elvitor.framework.ares.delegate;

import android.os.Bundle;

/**
 * 用于监视源生页面可见性变化
 */
public abstract class FragBaseLifeCycleDelegate<T> extends BaseLifeCycleDelegate<T> {
    /**
     * Starts true, so a fragment that never receives a hint or a hidden change counts as visible.
     */
    private boolean isVisible = true;

    public FragBaseLifeCycleDelegate(T target) {
        super(target);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under a fixed key that onRestoreInstanceState reads back; if the key is
            // missing, the current value is kept.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both visibility entry points only update the flag and then leave it to
        // handleVisibleChanged to decide whether to report.
        isVisible = isVisibleToUser;
        handleVisibleChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isVisible = !hidden;
        handleVisibleChanged();
    }

    protected abstract void onSelfVisibleChanged(boolean isVisible);

    protected abstract void notifyChildHandleVisibleChanged();

    protected abstract boolean isResumed();

    /**
     * Subclasses combine this fragment's own flag with the flags of its ancestors.
     */
    protected abstract boolean isAllVisible();

    protected final void handleVisibleChanged() {
        // Changes that arrive before resume are stored but not reported; the subclass's resume
        // handling reads the current state at that point.
        if (isResumed()) {
            onSelfVisibleChanged(isSelfVisible()); // 通知自己当前可见变更
            notifyChildHandleVisibleChanged(); // 通知子Fragment变更(系统原生的不会传递setUserVisibleHint消息)
        }
    }

    public final boolean isSelfVisible() {
        return isVisible;
    }
}
