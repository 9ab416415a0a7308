/*
 * Animates list rows as they scroll into view: as a scroll listener it compares each reported
 * visible range with the previous one and hands the rows newly revealed at the bottom to an
 * IEffect, calling initView and then setupAnimation. A set of animated positions lets it skip rows
 * already shown once, when that option is on.
 */
package com.solradex.base.component.widget.animation;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashSet;

public class AbsListAmaHelper implements AbsListView.OnScrollListener
{
	private IEffect mTransitionEffect = null;

	/**
	 * Both stay -1 until the first onScroll call, which only records the range.
	 */
	private int mFirstVisibleItem = -1;
	private int mLastVisibleItem = -1;
	
	private boolean mOnlyAnimateNewItems = false;

	/**
	 * Also holds the rows visible on the first callback; read only when mOnlyAnimateNewItems is
	 * true, and never cleared.
	 */
	private final HashSet<Integer> mAlreadyAnimatedItems = new HashSet<Integer>();

	public AbsListAmaHelper(IEffect effect) {
		setShouldOnlyAnimateNewItems(false);
		setTransitionEffect(effect);
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
        
		boolean shouldAnimateItems = false;
		
		//第一次获取初始化值
		if (mFirstVisibleItem != -1 && mLastVisibleItem != -1) {
			shouldAnimateItems = true;
		}

		int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		if (shouldAnimateItems) {
			if (mLastVisibleItem != lastVisibleItem) {
				// Walks from the new last position down to just past the old one, so only rows
				// added at the bottom animate; e.g. old last 5, now first 2 and last 7: positions
				// 7 and 6 use children 5 and 4.
				for (int i = 0; (lastVisibleItem - i) > mLastVisibleItem; i++) {
					View displayView = view.getChildAt(lastVisibleItem - firstVisibleItem - i);
					doItemAnimation(displayView, lastVisibleItem - i, 1);
				}
			}

		} else if (!shouldAnimateItems) {
			for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
				mAlreadyAnimatedItems.add(i);
			}
		}
		
		mFirstVisibleItem = firstVisibleItem;
		mLastVisibleItem  = lastVisibleItem;
	}
	
	private void doItemAnimation(View v, int itemID, int scrollDirection) {
		// getChildAt gives null for an index outside the laid-out children; such a row is skipped
		// and not marked.
		if (v == null) {
			return;
		}
		
		if (mOnlyAnimateNewItems == false || mAlreadyAnimatedItems.contains(itemID) == false) {
			scrollDirection = scrollDirection > 0 ? 1 : -1;
			mTransitionEffect.initView(v, itemID, scrollDirection);
			mTransitionEffect.setupAnimation(v, itemID, scrollDirection);
			mAlreadyAnimatedItems.add(itemID);
		}
	}

	/**
	 * Not utilized but mandatory to implement
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Allows to set a different TransitionEffect during use;
	 */
	public void setTransitionEffect(IEffect effect) {
		this.mTransitionEffect = effect;
	}

	/**
	 * 是否只动画新显示的Item；默认为false，表示view每次由不可见变成可见时都动画一下。
	 * @param onlyAnimateNewItems
	 */
	public void setShouldOnlyAnimateNewItems(boolean onlyAnimateNewItems) {
		this.mOnlyAnimateNewItems = onlyAnimateNewItems;
	}
}
