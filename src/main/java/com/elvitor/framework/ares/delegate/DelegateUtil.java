/*
 * Finds the lifecycle delegate attached to any page object by calling its public no-argument
 * $getLifeCycleAresDelegate method through reflection. From it, it derives the page bundle or the
 * fragment-specific delegate.
 */
package com.elvitor.framework.ares.delegate;

import com.elvitor.framework.ares.analytics.PageBundle;

import java.lang.reflect.Method;

public class DelegateUtil
{

	public static PageBundle getPageBundle(Object object)
	{
		BaseLifeCycleDelegate baseLifeCycleDelegate = getBaseLifeDelegate(object);
		return baseLifeCycleDelegate != null ? baseLifeCycleDelegate
				.getPageBundle() : null;
	}

	public static FragmentLifeCycleDelegate getFragmentLifeDelegate(
			Object object)
	{
		BaseLifeCycleDelegate baseLifeCycleDelegate = getBaseLifeDelegate(object);
		// Gives null unless the delegate is a FragmentLifeCycleDelegate, so activity delegates are
		// filtered out here.
		FragmentLifeCycleDelegate fragmentLifeCycleDelegate = baseLifeCycleDelegate != null
				&& baseLifeCycleDelegate instanceof FragmentLifeCycleDelegate ? (FragmentLifeCycleDelegate) baseLifeCycleDelegate
				: null;
		return fragmentLifeCycleDelegate;
	}

	/**
	 * A null object gives null. Any failure also gives null after its stack trace is printed, for
	 * example when the method is missing or not public, or returns something other than a
	 * BaseLifeCycleDelegate.
	 */
	public static BaseLifeCycleDelegate getBaseLifeDelegate(Object object)
	{
		if (object != null)
		{
			try
			{
				Method method = object.getClass().getMethod(
						"$getLifeCycleAresDelegate");
				BaseLifeCycleDelegate baseLifeCycleDelegate = (BaseLifeCycleDelegate) method
						.invoke(object);
				return baseLifeCycleDelegate;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
}
