/*
 * Logs each lifecycle and visibility callback it receives at debug level and does nothing else;
 * unlike the tracking delegates it keeps no page state and sends nothing.
 */
package com.elvitor.framework.ares.core.defaults;

import android.os.Bundle;
import android.util.Log;

import com.elvitor.framework.ares.core.LifeCycleDelegate;

public class DefaultLifeCycleDelegate extends LifeCycleDelegate<Object>
{
	private final String TAG;

	public DefaultLifeCycleDelegate(Object object)
	{
		super(object);
		// The tag is the runtime class of this delegate, so a subclass logs under its own simple
		// name.
		TAG = getClass().getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// target is inherited from LifeCycleDelegate; each message names its runtime class and
		// then the callback, for example "MainActivity: onCreate".
		Log.d(TAG, target.getClass().getSimpleName() + ": onCreate");
	}

	@Override
	public void onResume()
	{
		Log.d(TAG, target.getClass().getSimpleName() + ": onResume");
	}

	@Override
	public void onPause()
	{
		Log.d(TAG, target.getClass().getSimpleName() + ": onPause");
	}

	@Override
	public void onDestroy()
	{
		Log.d(TAG, target.getClass().getSimpleName() + ": onDestroy");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		Log.d(TAG, target.getClass().getSimpleName() + ": setUserVisibleHint");
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		Log.d(TAG, target.getClass().getSimpleName() + ": onHiddenChanged");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		Log.d(TAG, target.getClass().getSimpleName() + ": onSaveInstanceState");
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Log.d(TAG, target.getClass().getSimpleName()
				+ ": onRestoreInstanceState");
	}
}
