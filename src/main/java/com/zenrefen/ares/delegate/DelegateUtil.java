/*
 * Finds the lifecycle delegate attached to an object by calling its public no-argument method
 * named $getLifeCycleAresDelegate through reflection, and derives the page bundle or a fragment
 * delegate from it.
 */
package com.zenrefen.ares.delegate;

import com.zenrefen.ares.analytics.PageBundle;

import java.lang.reflect.Method;

public class DelegateUtil {

    public static PageBundle getPageBundle(Object object) {
        BaseLifeCycleDelegate lifeDelegate = getBaseLifeDelegate(object);
        if (lifeDelegate != null) {
            return lifeDelegate.getPageBundle();
        }
        return null;
    }

    public static FragmentLifeCycleDelegate getFragmentLifeDelegate(Object object) {
        BaseLifeCycleDelegate lifeDelegate = getBaseLifeDelegate(object);
        // Activity delegates give null here, since only the fragment subclass passes the check.
        if (lifeDelegate != null && lifeDelegate instanceof FragmentLifeCycleDelegate) {
            return (FragmentLifeCycleDelegate) lifeDelegate;
        }
        return null;
    }

    public static BaseLifeCycleDelegate getBaseLifeDelegate(Object object) {
        BaseLifeCycleDelegate baseLifeCycleDelegate = null;
        try {
            if (object != null) {
                // A missing method, a failed invocation or a result of another type throws, is
                // printed and leaves null, as does a null object.
                Method method = object.getClass().getMethod("$getLifeCycleAresDelegate");
                baseLifeCycleDelegate = (BaseLifeCycleDelegate) method.invoke(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseLifeCycleDelegate;
    }
}
