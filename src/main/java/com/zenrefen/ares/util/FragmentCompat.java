/*
 * Gives one Object-typed API over support-library fragments and platform android.app fragments, so
 * view-to-page lookups can walk fragment trees without knowing which kind they hold. Each method
 * tests the support type first, then the platform type, and returns null or false for null or for
 * any other object. Platform calls that need a newer API level are guarded by SDK_INT checks and
 * yield null on older devices.
 */
package com.zenrefen.ares.util;

import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.List;

public class FragmentCompat {

    /**
     * Gives the host activity, or null when the fragment is not attached or the object is not a
     * fragment.
     */
    public static Object getActivity(Object fragment) {
        if (fragment == null) {
            return null;
        } else if (fragment instanceof Fragment) {
            return ((Fragment) fragment).getActivity();
        } else if (fragment instanceof android.app.Fragment) {
            return ((android.app.Fragment) fragment).getActivity();
        } else {
            return null;
        }
    }

    public static boolean isResume(Object fragment) {
        if (fragment == null) {
            return false;
        } else if (fragment instanceof Fragment) {
            return ((Fragment) fragment).isResumed();
        } else if (fragment instanceof android.app.Fragment) {
            return ((android.app.Fragment) fragment).isResumed();
        } else {
            return false;
        }
    }

    /**
     * True for a dialog fragment from either library; an ordinary fragment or any other object
     * gives false.
     */
    public static boolean isDialogFragment(Object fragment) {
        if (fragment == null) {
            return false;
        } else if (fragment instanceof DialogFragment) {
            return true;
        } else if (fragment instanceof android.app.DialogFragment){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The fragment's root view, which ViewUtils compares against a view's ancestors; null before
     * the view exists or for non-fragments.
     */
    public static View getView(Object fragment) {
        if (fragment == null) {
            return null;
        } else if (fragment instanceof Fragment) {
            return ((Fragment) fragment).getView();
        } else if (fragment instanceof android.app.Fragment) {
            return ((android.app.Fragment) fragment).getView();
        } else {
            return null;
        }
    }

    public static Object getFragmentManager(Object fragment) {
        if (fragment == null) {
            return null;
        } else if (fragment instanceof Fragment) {
            return ((Fragment) fragment).getFragmentManager();
        } else if (fragment instanceof android.app.Fragment) {
            return ((android.app.Fragment) fragment).getFragmentManager();
        } else {
            return null;
        }
    }

    /**
     * The result is a support or platform manager matching the fragment, and getFragments below
     * accepts either. Platform child managers need API 17, so on older devices nested platform
     * fragments are not reached.
     */
    public static Object getChildFragmentManager(Object fragment) {
        if (fragment == null) {
            return null;
        } else if (fragment instanceof Fragment) {
            return ((Fragment) fragment).getChildFragmentManager();
        } else if (fragment instanceof android.app.Fragment) {
            if (Build.VERSION.SDK_INT >= 17) {
                return ((android.app.Fragment) fragment).getChildFragmentManager();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Platform getParentFragment also needs API 17; below that, null is returned even for a nested
     * fragment.
     */
    public static Object getParentFragment(Object fragment) {
        if (fragment == null) {
            return null;
        } else if (fragment instanceof Fragment) {
            return ((Fragment) fragment).getParentFragment();
        } else if (fragment instanceof android.app.Fragment) {
            if (Build.VERSION.SDK_INT >= 17) {
                return ((android.app.Fragment) fragment).getParentFragment();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Support managers, and platform managers from API 26 on, expose getFragments directly. Older
     * platform managers are read through their private mActive field by reflection; any failure
     * there, such as the field being absent or not a List, gives null, as does an unknown manager
     * type.
     */
    public static List<?> getFragments(Object manager) {
        if (manager == null) {
            return null;
        } else if (manager instanceof FragmentManager) {
            return ((FragmentManager) manager).getFragments();
        } else if (manager instanceof android.app.FragmentManager && Build.VERSION.SDK_INT >= 26) {
            return ((android.app.FragmentManager) manager).getFragments();
        } else if (manager instanceof android.app.FragmentManager) {
            try {
                java.lang.reflect.Field field = manager.getClass().getDeclaredField("mActive");
                field.setAccessible(true);
                return (List<?>) field.get(manager);
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }
}
