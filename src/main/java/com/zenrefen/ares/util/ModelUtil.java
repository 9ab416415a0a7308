/*
 * Turns an object graph into nested JSON that records values or, where a value is null, type
 * names. iteratorDataTree dispatches on the class: base types become leaves, Bundles and Maps
 * become objects keyed by their keys, and other classes are walked field by field up their
 * superclass chain. Pointer keeps the chain of classes being visited so that the walk stops on
 * related classes, and isOver also stops it at Object, at framework packages and at
 * LifeCycleDelegate types. handlerPageBundle adds a page's extra analytics data to the same
 * output.
 */
package com.zenrefen.ares.util;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.zenrefen.ares.analytics.PageBundle;
import com.zenrefen.ares.core.LifeCycleDelegate;
import com.zenrefen.ares.delegate.DelegateUtil;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModelUtil {


    /**
     * Puts the result for object under tag in root, and adds nothing when a Bundle, Map or object
     * yields no entries. Arrays and Lists are skipped entirely, and null Bundle or Map values are
     * left out.
     */
    public static void iteratorDataTree(Pointer pointer, JSONObject root, String tag, Object object, Class clazz) throws Exception {
        if (pointer == null || root == null || tag == null || clazz == null || isSkip(clazz)) {
            return;
        }
        if (isBaseType(clazz)) {
            // A null base-typed value is recorded by its type name, e.g. a null Integer field
            // becomes "Integer".
            root.put(tag, object == null ? clazz.getSimpleName() : object);
        } else if (Bundle.class.isAssignableFrom(clazz) && object != null) {
            JSONObject json = new JSONObject();
            Bundle map = (Bundle) object;
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    iteratorDataTree(new Pointer(value.getClass(), pointer), json, key, value, value.getClass());
                }
            }
            if (json.length() > 0) {
                root.put(tag, json);
            }
        } else if (Map.class.isAssignableFrom(clazz) && object != null) {
            JSONObject jSONObject = new JSONObject();
            Map map = (Map) object;
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    // Map keys are turned into strings, so keys whose string forms collide
                    // overwrite each other in the JSON.
                    iteratorDataTree(new Pointer(value.getClass(), pointer), jSONObject, String.valueOf(key), value, value.getClass());
                }
            }
            if (jSONObject.length() > 0) {
                root.put(tag, jSONObject);
            }
        } else {
            JSONObject subJSON = new JSONObject();
            // For a page class extending a base class that extends an android. class, fields of
            // the first two classes are recorded and the walk stops at the framework class.
            while (!isOver(clazz, pointer)) {
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);
                    // With a null object the fields are still visited by their declared types, so
                    // a null field whose class holds a String name yields {"name":"String"}.
                    Object value = object == null ? null : field.get(object);
                    // The runtime class of a non-null value is used so that fields declared in
                    // subclasses are included.
                    Class cla = value == null ? field.getType() : value.getClass();
                    // Each field gets a child Pointer whose parent is this level's pointer, so a
                    // field of type Node inside a Node records nothing.
                    iteratorDataTree(new Pointer(cla, pointer), subJSON, field.getName(), value, cla);
                }
                clazz = clazz.getSuperclass();
            }
            if (subJSON.length() > 0) {
                root.put(tag, subJSON);
            }
            // For a page object, the intent extras or fragment arguments are walked as a Bundle
            // under a fixed label, reusing this pointer, and the result is stored under the same
            // tag when it is non-empty.
            if (BaseUtils.isActivity(object)) {
                Activity activity = (Activity) object;
                Bundle bundle = activity.getIntent().getExtras();
                JSONObject subJSONObject = new JSONObject();
                iteratorDataTree(pointer, subJSONObject, "getIntent()/getExtras()", bundle, Bundle.class);
                if (subJSONObject.length() > 0) {
                    root.put(tag, subJSONObject);
                }
            } else if (BaseUtils.isFragment(object)) {
                Fragment fragment = (Fragment) object;
                Bundle bundle = fragment.getArguments();
                JSONObject subJSONObject = new JSONObject();
                iteratorDataTree(pointer, subJSONObject, "getArguments()", bundle, Bundle.class);
                if (subJSONObject.length() > 0) {
                    root.put(tag, subJSONObject);
                }
            } else if (BaseUtils.isFragmentV4(object)) {
                android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) object;
                Bundle bundle = fragment.getArguments();
                JSONObject subJSONObject = new JSONObject();
                iteratorDataTree(pointer, subJSONObject, "getArguments()", bundle, Bundle.class);
                if (subJSONObject.length() > 0) {
                    root.put(tag, subJSONObject);
                }
            }
        }
    }

    /**
     * Looks up the object's PageBundle and walks each non-null entry of its extra analytics data
     * into root under the entry's key; nothing is added without a bundle or a data map.
     */
    public static void handlerPageBundle(JSONObject root,Pointer pointer, Object object) throws Exception{
        PageBundle extraPageBundle = DelegateUtil.getPageBundle(object);
        if (extraPageBundle != null) {
            Map<String,Object> delegateMap = extraPageBundle.getExtraAnalyticsData();
            if (delegateMap != null){
                Iterator<Map.Entry<String, Object>> iterator = delegateMap.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, Object> entry = iterator.next();
                    if (entry.getValue() != null) {
                        iteratorDataTree(pointer, root, entry.getKey(), entry.getValue(), entry.getValue().getClass());
                    }
                }
            }
        }
    }

    /**
     * A linked chain from the class being visited back to the root, one node per nesting level,
     * built fresh for each child so sibling branches do not share nodes.
     */
    public static class Pointer {
        private Class clazz;
        private Pointer parent;

        public Pointer(Class clazz, Pointer pointer) {
            this.clazz = clazz;
            this.parent = pointer;
        }

        public Pointer getParent() {
            return parent;
        }

        public Class getClazz() {
            return clazz;
        }

        /**
         * Checks only the ancestors, not this node: true when one has a null class or a class that
         * is a supertype or subtype of the given one. For a root pointer with no parent the result
         * is false.
         */
        public boolean isOver(Class clazz) {
            Pointer pointer = getParent();
            while (pointer != null) {
                if (pointer.getClazz() == null || pointer.getClazz().isAssignableFrom(clazz) || clazz.isAssignableFrom(pointer.getClazz())) {
                    return true;
                }
                pointer = pointer.getParent();
            }
            return false;
        }

    }

    /**
     * Arrays and Lists, including their subtypes, are never descended into.
     */
    private static boolean isSkip(Class clazz) {
        return clazz.isArray() || List.class.isAssignableFrom(clazz);
    }

    /**
     * Leaf types written as JSON values directly; other wrappers such as Byte or Character are
     * java. classes, so isOver stops them and they add nothing.
     */
    private static boolean isBaseType(Class clazz) {
        return clazz == boolean.class || clazz == Boolean.class || clazz == char.class
                || clazz == short.class || clazz == Short.class
                || clazz == int.class || clazz == Integer.class
                || clazz == long.class || clazz == Long.class
                || clazz == float.class || clazz == Float.class
                || clazz == double.class || clazz == Double.class
                || clazz == String.class
                || clazz == Date.class
                ;
    }

    /**
     * Ends the superclass walk at null, at a class related to an enclosing one on the pointer
     * chain, at Object, at LifeCycleDelegate subtypes, or at any android., java. or javax. class,
     * so framework internals are not reflected.
     */
    private static boolean isOver(Class clazz, Pointer pointer) {
        if (clazz == null) {
            return true;
        }
        if (pointer.isOver(clazz)) {
            return true;
        }

        String name = clazz.getName();
        return clazz == Object.class || LifeCycleDelegate.class.isAssignableFrom(clazz) || name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
