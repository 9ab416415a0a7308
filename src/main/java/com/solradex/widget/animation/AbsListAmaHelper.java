package com.solradex.widget.animation;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashSet;

/**
 * AdapterView动画的封装类：<br>
 * 此类可以给在 <code>ListView</code>、 <code>GridView</code>、 <code>StaggeredGridView</code> 或
 * <code>ExpandableListView</code>中的item添加动画效果 Provides the extended functionality for {@link AbsListView} and
 * {@link ExpandableListView} classes with addition animation of the list items.
 */
public class AbsListAmaHelper implements AbsListView.OnScrollListener {

    private IEffect mTransitionEffect = null;

    private int mFirstVisibleItem = -1;
    private int mLastVisibleItem = -1;

    private boolean mOnlyAnimateNewItems = false;

    private final HashSet<Integer> mAlreadyAnimatedItems = new HashSet<Integer>();


    /**
     * Allows user to bind the helper with concrete animation effect implementation(translation, scaling),
     *
     * @param transitionEffect effect implementation
     *            定义动画构成
     */
    public AbsListAmaHelper(IEffect transitionEffect) {
        this.setShouldOnlyAnimateNewItems(false);
        setTransitionEffect(transitionEffect);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Animate the items that newly appeared below the previous last visible item;
        // on the first call only record the currently visible items.

        boolean scrollDown = true;

        // Both fields stay -1 until the first onScroll call, so that call only records the visible
        // range and animates nothing.
        if (mFirstVisibleItem != -1 && mLastVisibleItem != -1) {
            scrollDown = true;
        } else {
            scrollDown = false;
        }
        // Adapter index of the bottom visible row; with an empty list visibleItemCount is 0, so
        // this is firstVisibleItem - 1.
        int lastIndex = firstVisibleItem + visibleItemCount - 1;

        if (scrollDown) {
            if (mLastVisibleItem != lastIndex) {
                int view_index = 0;
                // Walks down from the new bottom row to just below the old one; view_index counts
                // back from the last child. Example: old last 7, now first 3 and last 9, so
                // positions 9 and 8 map to children 6 and 5.
                for (int i = lastIndex; i > mLastVisibleItem; i--) {
                    // The direction is always 1 here, so rows revealed by scrolling up are never
                    // animated.
                    doItemAnimation(view.getChildAt(lastIndex - firstVisibleItem - view_index), i, 1);
                    view_index++;
                }
            }
        } else if (!scrollDown) {
            // Marks the initial screen as already animated, so with only-new-items on these rows
            // never animate later.
            for (int i = firstVisibleItem; i <= lastIndex; i++) {
                mAlreadyAnimatedItems.add(i);
            }
        }
        // These are stored after the loop because the loop compares against the previous
        // mLastVisibleItem.
        mFirstVisibleItem = firstVisibleItem;
        mLastVisibleItem = lastIndex;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * A null view, which getChildAt returns for an out-of-range index, is skipped without
     * recording the position.
     */
    private void doItemAnimation(View itemView, int position, int direction) {
        if (itemView == null) {
            return;
        }
        if (mOnlyAnimateNewItems && mAlreadyAnimatedItems.contains(position)) {
            return; // prevent the item from being re-animated once it has already been animated once
        }

        // Any direction is folded to 1 or -1, the two values IEffect documents.
        int animateDirection = direction > 0 ? 1 : -1;

        // run all the transform and animation stuff

        // Initiate new transition effect.
        mTransitionEffect.initView(itemView, position, animateDirection);
        // initView runs before setupAnimation so an effect can set the start state before it
        // animates.
        mTransitionEffect.setupAnimation(itemView, position, animateDirection);

        // Save into set to prevent animation of same items.
        mAlreadyAnimatedItems.add(position);
    }

    /**
     * This must be non-null before the first scroll that animates, because doItemAnimation calls
     * it without checking.
     */
    public void setTransitionEffect(IEffect transitionEffect) {
        this.mTransitionEffect = transitionEffect;
    }

    public void setShouldOnlyAnimateNewItems(boolean shouldOnlyAnimateNewItems) {
        this.mOnlyAnimateNewItems = shouldOnlyAnimateNewItems;
    }
}
