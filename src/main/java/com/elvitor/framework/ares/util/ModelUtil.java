/*
 * Turns an object graph into nested JSONObject entries by reflection, to describe a page's
 * analytics data. iteratorDataTree dispatches on type. Simple values are stored directly, Bundles
 * and Maps become objects keyed by their own keys, and other classes become objects of their
 * declared fields gathered up the superclass chain. A chain of Pointer nodes records the classes
 * above the current node and stops the walk at related types, which keeps cycles finite; arrays
 * and Lists are skipped. handlerPageBundle uses the same walk to add a page's extra analytics data
 * to an existing object.
 */
package com.elvitor.framework.ares.util;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.elvitor.framework.ares.analytics.PageBundle;
import com.elvitor.framework.ares.core.LifeCycleDelegate;
import com.elvitor.framework.ares.delegate.DelegateUtil;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分析数据集合递归算法
 */

public class ModelUtil {

    /**
     * Writes at most one entry, named key, into parentJSONObject, and non-simple results that come
     * out empty are not written. object may be null, in which case only declared types are
     * described.
     */
    public static void iteratorDataTree(Pointer pointer, JSONObject parentJSONObject, String key, Object object, Class type) throws Exception {
        //数组，List集合暂不处理
        if (pointer == null || parentJSONObject == null || key == null || type == null || isSkip(type)) {
            return;
        }
        if (isBaseType(type)) {//基本类型字段
            // A null simple value is recorded as its type name, so a null Integer field becomes
            // "Integer".
            parentJSONObject.put(key, object == null ? type.getSimpleName() : object);
        } else if (Bundle.class.isAssignableFrom(type) && object != null) {
            JSONObject jsonObject = new JSONObject();
            for (String k : ((Bundle) object).keySet()) {
                Object o = ((Bundle) object).get(k);
                if (o != null) {
                    // Null values are dropped. Each child pointer links back to this node, so the
                    // guard sees the whole path.
                    iteratorDataTree(new Pointer(o.getClass(), pointer), jsonObject, k, o, o.getClass());
                }
            }
            if (jsonObject.length() > 0) {
                parentJSONObject.put(key, jsonObject);
            }
        } else if (Map.class.isAssignableFrom(type) && object != null) {
            JSONObject jsonObject = new JSONObject();
            for (Object k : ((Map) object).keySet()) {
                Object o = ((Map) object).get(k);
                if (o != null) {
                    // Keys are turned into strings, so an Integer key 5 becomes "5".
                    iteratorDataTree(new Pointer(o.getClass(), pointer), jsonObject, String.valueOf(k), o, o.getClass());
                }
            }
            if (jsonObject.length() > 0) {
                parentJSONObject.put(key, jsonObject);
            }
        } else {// 普通java类引用成员属性
            JSONObject jsonObject = new JSONObject();
            //循环节点并且非分析内递归的boundary
            while (!isOver(type, pointer)) {
                for (Field field : type.getDeclaredFields()) {
                    field.setAccessible(true);
                    // Without an instance the declared field types are still walked. With one, the
                    // runtime class is used, so fields of subclasses are reached.
                    Object o = object == null ? null : field.get(object);
                    Class t = o == null ? field.getType() : o.getClass();
                    iteratorDataTree(new Pointer(t, pointer), jsonObject, field.getName(), o, t);
                }
                // Moving to the superclass gathers inherited fields into the same object, until
                // the boundary check ends the loop.
                type = type.getSuperclass();
            }
            if (jsonObject.length() > 0) {
                parentJSONObject.put(key, jsonObject);
            }
            // For an Activity, the intent extras are walked under the name
            // getIntent()/getExtras(). When that yields anything, it replaces the field object
            // already stored under key, because put overwrites.
            if (BaseUtils.isActivity(object)) {
                Bundle bundle = ((Activity) object).getIntent().getExtras();
                JSONObject object1 = new JSONObject();
                iteratorDataTree(pointer, object1, "getIntent()/getExtras()", bundle, Bundle.class);
                if (object1.length() > 0) {
                    parentJSONObject.put(key, object1);
                }
            } else if (BaseUtils.isFragment(object)) {
                Bundle bundle = ((Fragment) object).getArguments();
                JSONObject object1 = new JSONObject();
                iteratorDataTree(pointer, object1, "getArguments()", bundle, Bundle.class);
                if (object1.length() > 0) {
                    parentJSONObject.put(key, object1);
                }
            } else if (BaseUtils.isFragmentV4(object)) {
                Bundle bundle = ((android.support.v4.app.Fragment) object).getArguments();
                JSONObject object1 = new JSONObject();
                iteratorDataTree(pointer, object1, "getArguments()", bundle, Bundle.class);
                if (object1.length() > 0) {
                    parentJSONObject.put(key, object1);
                }
            }
        }
    }

    /**
     * Reads the extra analytics data from the object's PageBundle and walks each non-null entry
     * straight into parentJSONObject, beside the entries already there. With no bundle, or no
     * extra data, nothing is added.
     */
    public static void handlerPageBundle(JSONObject parentJSONObject, Pointer pointer, Object object) throws Exception {
        PageBundle pageBundle = DelegateUtil.getPageBundle(object);
        if (pageBundle != null) {
            Map<String, Object> extraData = pageBundle.getExtraAnalyticsData();
            if (extraData != null) {
                Iterator<Map.Entry<String, Object>> iterator = extraData.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> item = iterator.next();
                    if (item.getValue() == null) {
                        continue;
                    }
                    iteratorDataTree(pointer, parentJSONObject, item.getKey(), item.getValue(), item.getValue().getClass());
                }
            }
        }
    }

    /**
     * Arrays and every List implementation are left out entirely, and no key is written for them.
     */
    private static boolean isSkip(Class type) {
        return type.isArray() || List.class.isAssignableFrom(type);
    }

    /**
     * Matches by class identity only, so a subclass of Date, for instance, is walked as an
     * ordinary class instead.
     */
    private static boolean isBaseType(Class type) {
        boolean result = type == boolean.class;
        result |= type == Boolean.class;
        result |= type == char.class;
        result |= type == short.class;
        result |= type == Short.class;
        result |= type == int.class;
        result |= type == Integer.class;
        result |= type == long.class;
        result |= type == Long.class;
        result |= type == float.class;
        result |= type == Float.class;
        result |= type == double.class;
        result |= type == Double.class;
        result |= type == String.class;
        result |= type == Date.class;
        return result;
    }

    /**
     * 边界状态
     * <p>
     * 边界条件
     * 1、类型未分析并已追朔到了类型本身的顶级父类Object类型（object）  -- |
     * 2、类型未分析但与父分析结果类型一致且已递归到与父分析类型完全一样（Object也包含在内）  -- | 该情况新加入类型便不会再继续递归
     * 3、类型未分析但与【任意 || | 父 |】分析结果类型一致且包含android，java，javax源码java里面的东西实际上并没有去递归的必要  -- |
     */
    private static boolean isOver(Class type, Pointer pointer) {
        // Returns true when the walk should stop. That happens for a null type, a type related to
        // any class above this node, Object, LifeCycleDelegate subtypes, and classes under
        // android., java. or javax. So a non-simple field of the same class as its holder yields
        // no entry.
        boolean result;
        result = type != null && !pointer.isOver(type);
        if (result) {
            String totalName = type.getName();
            result &= !(type == Object.class
                    || LifeCycleDelegate.class.isAssignableFrom(type)
                    || totalName.startsWith("android.")
                    || totalName.startsWith("java.")
                    || totalName.startsWith("javax."));
        }
        return !result;
    }

    /**
     * One node per level of the walk. parent is null at the root.
     */
    public static class Pointer {
        private Class clazz;
        private Pointer parent;

        public Pointer(Class clazz, Pointer parent) {
            this.clazz = clazz;
            this.parent = parent;
        }

        public Pointer getParent() {
            return parent;
        }

        public Class getClazz() {
            return clazz;
        }

        /**
         * Checks only the ancestors, not this node itself. It is true when any ancestor has a null
         * class, or a class that is a supertype or subtype of childType. For example, inside an
         * Activity node, a field typed Object matches, because Object is a supertype of that
         * Activity class.
         */
        public boolean isOver(Class childType) {
            for (Pointer temp = getParent(); temp != null; temp = temp.getParent()) {
                if (temp.getClazz() == null
                        || temp.getClazz().isAssignableFrom(childType)
                        || childType.isAssignableFrom(temp.getClazz())) {
                    return true;
                }
            }
            return false;
        }
    }
}
