/*
 * Reflection and type-check helpers that classify page objects and locate members anywhere in a
 * class hierarchy.
 */
package com.elvitor.framework.ares.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseUtils {

    public static boolean isActivity(Object page) {
        return page != null && page instanceof Activity;
    }

    public static boolean isFragment(Object page) {
        return page != null && page instanceof android.app.Fragment;
    }

    public static boolean isFragmentV4(Object page) {
        return page != null && page instanceof android.support.v4.app.Fragment;
    }

    /**
     * Walks from clazz up through its superclasses and returns the first declared field with that
     * name, private fields included. Interfaces are not searched. The result is null when no class
     * matches or when clazz is null.
     */
    @SuppressWarnings("unchecked")
    public static Field findFieldByClass(Class clazz, String fieldName) {
        Field field = null;
        while (clazz != null) {
            try {
                field = clazz.getDeclaredField(fieldName);
                break;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return field;
    }

    /**
     * Uses the same superclass walk to find a method whose parameter types match exactly. A null
     * or empty parameterTypes looks up the no-argument overload.
     */
    @SuppressWarnings("unchecked")
    public static Method findMethodByClass(Class clazz, String methodName, Class... parameterTypes) {
        Method method = null;
        while (clazz != null) {
            try {
                method = parameterTypes == null ? clazz.getDeclaredMethod(methodName) : clazz.getDeclaredMethod(methodName, parameterTypes);
                break;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return method;
    }

    /**
     * Uses the simple name, so same-named classes from different packages share one key. Null data
     * gives null.
     */
    public static String getDataKey(Object data) {
        return data == null ? null : data.getClass().getSimpleName();
    }
}
