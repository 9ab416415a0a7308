/*
 * Reflection and type-check helpers that recognise an Activity or either kind of Fragment, and
 * that find a field or method declared anywhere along a class's superclass chain.
 */
package com.zenrefen.ares.util;

import android.app.Activity;
import android.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseUtils {

public static boolean isActivity(Object object) {
        return object != null && object instanceof Activity;
    }

    public static boolean isFragment(Object object) {
        return object != null && object instanceof Fragment;
    }

    public static boolean isFragmentV4(Object object) {
        return object != null && object instanceof android.support.v4.app.Fragment;
    }

    /**
     * getDeclaredField sees private members, but only those of one class, so the loop climbs
     * superclasses; it returns null once the chain runs past Object without a match.
     */
    public static Field findFieldByClass(Class clazz, String name) {
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ex) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * A null parameterTypes array looks up a no-argument method; the first declaring class found
     * going upward wins, so a subclass override is returned before the superclass version.
     */
    public static Method findMethodByClass(Class clazz, String name, Class... parameterTypes) {
        while (clazz != null) {
            try {
                return parameterTypes == null ? clazz.getDeclaredMethod(name) : clazz.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ex) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }


    /**
     * Simple names drop the package, so same-named classes in different packages give the same
     * key.
     */
    public static String getDataKey(Object data) {
        return data == null ? null : data.getClass().getSimpleName();
    }
}
