/*
 * Ties an activity's lifecycle to page-view tracking: onCreate sets up the page tag, onResume
 * starts a page view and onPause ends it, each after the base class has written the new track
 * state into the bundle it passes along.
 */
package com.elvitor.framework.ares.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.elvitor.framework.ares.analytics.PageViewHandler;

public class ActivityLifeCycleDelegate extends BaseLifeCycleDelegate<Activity>
{
	public ActivityLifeCycleDelegate(Activity target)
	{
		super(target);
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
		PageViewHandler.startPage(target, getPageBundle());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		PageViewHandler.endPage(target, getPageBundle());
	}

}
