/*
 * Offers one API over both support-library and framework fragments and takes plain Object, so
 * callers need not know which kind they hold. Each method checks the support type first and the
 * framework type second. Null, or any other object, gives null or false. Framework calls that need
 * a newer platform are gated by SDK level and return null below it.
 */
package com.elvitor.framework.ares.util;

import android.os.Build;
import android.view.View;

import java.util.List;

public class FragmentCompat {

    /**
     * Returns the hosting Activity as an Object. This is null while the fragment is not attached.
     */
    public static Object getActivity(Object fragment) {
        Object context = null;
        if (fragment != null) {
            if (fragment instanceof android.support.v4.app.Fragment) {
                context = ((android.support.v4.app.Fragment) fragment).getActivity();
            } else if (fragment instanceof android.app.Fragment) {
                context = ((android.app.Fragment) fragment).getActivity();
            }
        }
        return context;
    }

    public static boolean isResume(Object fragment) {
        boolean isResumed = false;
        if (fragment != null) {
            if (fragment instanceof android.support.v4.app.Fragment) {
                isResumed = ((android.support.v4.app.Fragment) fragment).isResumed();
            } else if (fragment instanceof android.app.Fragment) {
                isResumed = ((android.app.Fragment) fragment).isResumed();
            }
        }
        return isResumed;
    }

    /**
     * True for a DialogFragment from either library. It does not look at the resumed state.
     */
    public static boolean isDialogFragment(Object fragment) {
        boolean isResumed = false;
        if (fragment != null) {
            if (fragment instanceof android.support.v4.app.DialogFragment) {
                isResumed = true;
            } else if (fragment instanceof android.app.DialogFragment) {
                isResumed = true;
            }
        }
        return isResumed;
    }

    /**
     * The view is null before the fragment creates it.
     */
    public static View getView(Object fragment) {
        View view = null;
        if (fragment != null) {
            if (fragment instanceof android.support.v4.app.Fragment) {
                view = ((android.support.v4.app.Fragment) fragment).getView();
            } else if (fragment instanceof android.app.Fragment) {
                view = ((android.app.Fragment) fragment).getView();
            }
        }
        return view;
    }

    public static Object getFragmentManager(Object fragment) {
        Object object = null;
        if (fragment != null) {
            if (fragment instanceof android.support.v4.app.Fragment) {
                object = ((android.support.v4.app.Fragment) fragment).getFragmentManager();
            } else if (fragment instanceof android.app.Fragment) {
                object = ((android.app.Fragment) fragment).getFragmentManager();
            }
        }
        return object;
    }

    public static Object getChildFragmentManager(Object fragment) {
        Object object = null;
        if (fragment != null) {
            if (fragment instanceof android.support.v4.app.Fragment) {
                object = ((android.support.v4.app.Fragment) fragment).getChildFragmentManager();
            } else if (fragment instanceof android.app.Fragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                object = ((android.app.Fragment) fragment).getChildFragmentManager();
            }
        }
        return object;
    }

    public static Object getParentFragment(Object fragment) {
        Object object = null;
        if (fragment != null) {
            if (fragment instanceof android.support.v4.app.Fragment) {
                object = ((android.support.v4.app.Fragment) fragment).getParentFragment();
            } else if (fragment instanceof android.app.Fragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                object = ((android.app.Fragment) fragment).getParentFragment();
            }
        }
        return object;
    }

    /**
     * Accepts a manager returned by getFragmentManager or getChildFragmentManager. Any other
     * object gives null.
     */
    public static List<?> getFragments(Object fragmentManager) {
        List<?> fragments = null;
        if (fragmentManager != null) {
            if (fragmentManager instanceof android.support.v4.app.FragmentManager) {
                fragments = ((android.support.v4.app.FragmentManager) fragmentManager).getFragments();
            } else if (fragmentManager instanceof android.app.FragmentManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragments = ((android.app.FragmentManager) fragmentManager).getFragments();
            } else if (fragmentManager instanceof android.app.FragmentManager) {
                try {
                    // Before Android O framework managers expose no public list, so the private
                    // field is read by reflection; any failure leaves the result null.
                    java.lang.reflect.Field field = fragmentManager.getClass().getDeclaredField("mActive");
                    field.setAccessible(true);
                    fragments = (List<?>) field.get(fragmentManager);
                } catch (Exception e) {
                }
            }
        }
        return fragments;
    }
}
