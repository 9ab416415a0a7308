/*
 * Implements every AresManager operation shown here as an empty body, so page aliases, view tags,
 * page data, page-view and click events, analytics identity fields and remote-config reloads
 * passed to it are accepted and discarded. It can stand wherever an AresManager is required
 * without recording or sending anything.
 */
package com.elvitor.framework.ares.core.defaults;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.elvitor.framework.ares.core.AresManager;

import java.util.Map;

public class DefaultAresManager implements AresManager
{
	/**
	 * The three setPageAlias overloads cover platform activities, platform fragments and
	 * support-library fragments; none of them keeps the name.
	 */
	@Override
	public void setPageAlias(Activity activity, String name)
	{

	}

	@Override
	public void setPageAlias(Fragment fragment, String name)
	{

	}

	@Override
	public void setPageAlias(android.support.v4.app.Fragment fragment,
			String name)
	{

	}

	@Override
	public void setViewTag(View view, String tag)
	{

	}

	@Override
	public void setChildItemSame(ViewGroup viewgroup)
	{

	}

	@Override
	public void setChildItemDifference(ViewGroup viewgroup)
	{

	}

	@Override
	public void addPageData(Activity activity, Object object)
	{

	}

	@Override
	public void addPageData(Fragment fragment, Object object)
	{

	}

	@Override
	public void addPageData(android.support.v4.app.Fragment fragment,
			Object object)
	{

	}

	@Override
	public void addPageData(Activity activity, String key, Object value)
	{

	}

	@Override
	public void addPageData(Fragment fragment, String key, Object value)
	{

	}

	@Override
	public void addPageData(android.support.v4.app.Fragment fragment,
			String key, Object value)
	{

	}

	/**
	 * The start and end times are taken but not used, so no duration is worked out here.
	 */
	@Override
	public void addPvEvent(String pageName, Map<String, String> params,
			long startTime, long endTime)
	{

	}

	@Override
	public void addClickEvent(String eventId, Map<String, String> params)
	{

	}

	@Override
	public void setAnalyticsCity(String city)
	{

	}

	@Override
	public void setAnalyticsTelephone(String telephone)
	{

	}

	@Override
	public void setAnalyticsUserId(String userId)
	{

	}

	@Override
	public void setAnalyticsLat(String lat)
	{

	}

	@Override
	public void setAnalyticsLng(String lng)
	{

	}

	@Override
	public void reloadRemoteConfig()
	{

	}

}
