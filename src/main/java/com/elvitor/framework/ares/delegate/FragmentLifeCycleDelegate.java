/*
 * Tracks page views for a fragment held as a plain Object, so platform and support fragments go
 * through FragmentCompat alike. A page view counts only while the fragment and each ancestor
 * fragment that has a delegate are visible. Visibility comes from setUserVisibleHint and
 * onHiddenChanged. When it changes while resumed, the fragment starts or ends its own page and
 * passes the change down to its child fragments.
 */
package com.elvitor.framework.ares.delegate;

import android.os.Bundle;

import com.elvitor.framework.ares.analytics.PageViewHandler;
import com.elvitor.framework.ares.util.FragmentCompat;

import java.util.List;

public class FragmentLifeCycleDelegate extends BaseLifeCycleDelegate<Object>
{
	/**
	 * Starts visible, so a fragment that never gets a hint or hidden change is tracked on resume
	 * and pause like an activity.
	 */
	private boolean isVisible = true;

	public FragmentLifeCycleDelegate(Object object)
	{
		super(object);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			// Keeps the visibility flag across recreation; on restore the current value is used
			// when the key is missing.
			outState.putBoolean("$isSelfVisible", isVisible);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			isVisible = savedInstanceState.getBoolean("$isSelfVisible",
					isVisible);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PageViewHandler.initPageTag(target);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Skips tracking when this fragment or an ancestor is hidden, so a tab left in the
		// background does not open a page view on resume.
		if (isAllVisible())
		{
			PageViewHandler.startPage(target, getPageBundle());
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (isAllVisible())
		{
			PageViewHandler.endPage(target, getPageBundle());
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		this.isVisible = isVisibleToUser;
		handleVisibleChanged();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		this.isVisible = !hidden;
		handleVisibleChanged();
	}

	/**
	 * Outside the resumed state nothing is sent here, since onResume and onPause already start and
	 * end the page then.
	 */
	private void handleVisibleChanged()
	{
		if (isResumed())
		{
			onSelfVisibleChanged(isSelfVisible());
			notifyChildHandleVisibleChanged();
		}
	}

	private void onSelfVisibleChanged(boolean isVisible)
	{
		if (isVisible)
		{
			PageViewHandler.startPage(target, getPageBundle());
		} else
		{
			PageViewHandler.endPage(target, getPageBundle());
		}
	}

	@SuppressWarnings("rawtypes")
	private void notifyChildHandleVisibleChanged()
	{
		Object fragmentManager = FragmentCompat.getChildFragmentManager(target);

		List fragments = FragmentCompat.getFragments(fragmentManager);

		if (fragments != null)
		{
			for (Object fragment : fragments)
			{
				FragmentLifeCycleDelegate fragmentLifeCycleDelegate = DelegateUtil
						.getFragmentLifeDelegate(fragment);
				if (fragmentLifeCycleDelegate != null
						&& fragmentLifeCycleDelegate.isSelfVisible())
				{
					// Self-visible children follow this fragment's combined visibility, not their
					// own ancestor chain, and then recurse into their own children.
					fragmentLifeCycleDelegate
							.onSelfVisibleChanged(isAllVisible());
					fragmentLifeCycleDelegate.notifyChildHandleVisibleChanged();
				}
			}
		}
	}

	protected final boolean isResumed()
	{
		return FragmentCompat.isResume(target);
	}

	protected final boolean isSelfVisible()
	{
		return isVisible;
	}

	/**
	 * Ands this fragment's own flag with each ancestor's, for example a visible child inside a
	 * hidden parent gives true & false = false. The chain stops at the first parent without a
	 * fragment delegate.
	 */
	protected final boolean isAllVisible()
	{
		Object parent = FragmentCompat.getParentFragment(target);
		FragmentLifeCycleDelegate parentDelegate = DelegateUtil.getFragmentLifeDelegate(parent);
		return parentDelegate == null ? isSelfVisible() : isSelfVisible()
				& parentDelegate.isAllVisible();
	}
}
