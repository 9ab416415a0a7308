/*
 * Records the latest lifecycle stage of its target in one PageBundle kept for the delegate's whole
 * life. Subclasses call these methods through super and then pass getPageBundle() to the page-view
 * handler. The visibility and state-saving callbacks do nothing at this level.
 */
package com.elvitor.framework.ares.delegate;

import android.os.Bundle;

import com.elvitor.framework.ares.analytics.PageBundle;
import com.elvitor.framework.ares.core.LifeCycleDelegate;

public class BaseLifeCycleDelegate<T> extends LifeCycleDelegate<T>
{
	/**
	 * Track-state codes written into the bundle, in lifecycle order from 0 (created) to 3
	 * (destroyed).
	 */
	public static final int OnCreate = 0;
	public static final int OnResume = 1;
	public static final int OnPause = 2;
	public static final int OnDestroy = 3;
	private final PageBundle mPageBundle = new PageBundle();

	public BaseLifeCycleDelegate(T object)
	{
		super(object);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		mPageBundle.setTrackState(OnCreate);
	}

	@Override
	public void onResume()
	{
		mPageBundle.setTrackState(OnResume);
	}

	@Override
	public void onPause()
	{
		mPageBundle.setTrackState(OnPause);
	}

	@Override
	public void onDestroy()
	{
		mPageBundle.setTrackState(OnDestroy);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{}

	@Override
	public void onHiddenChanged(boolean hidden)
	{}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{}

	/**
	 * Final, so every subclass hands out this same bundle instance.
	 */
	public final PageBundle getPageBundle()
	{
		return mPageBundle;
	}
}
