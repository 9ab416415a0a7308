/*
 * Chooses the key that identifies a view. It uses the view's alias tag if one is set. Otherwise it
 * uses the R.id name, when that id occurs once under the page root and every ancestor passes
 * ViewUtils.isItemDifference. Failing both, it builds a path that climbs from the view to the
 * nearest tagged or uniquely-identified ancestor, or to the page root. Id names come from an R.id
 * map that is built on first use and then kept in a static field.
 */
package com.zenrefen.ares.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.zenrefen.ares.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a {@link ViewIdentity} for a view from its tag, its unique id in the page,
 * or its path up the view hierarchy.
 */

public class PathFinder {
    /**
     * Key under which setViewTag stores the alias and getViewTag reads it, so both must use this
     * same key.
     */
    private static final int AliasTag = 411444032;
    /**
     * Maps a resource id number to its R.id field name. It is null until the first getViewId call,
     * and if reading R.id throws it stays empty and is never rebuilt, so every later lookup
     * returns null.
     */
    private static Map<Integer, String> idNameMap;

    /**
     * Exactly one of tag, id or path is set on the result. The description is the first short
     * TextView text in the subtree and takes no part in the hash.
     */
    public static ViewIdentity getViewIdentity(String clsName, View view) {
        Object page = ViewUtils.getAttachPage(view);
        View rootView = getRootView(page);
        ViewIdentity identity = new ViewIdentity();
        identity.setPage(clsName);
        identity.setDescription(getViewDescription(view));
        String tag = getViewTag(view);
        if (!TextUtils.isEmpty(tag)) {
            identity.setTag(tag);
        } else if (!isOnlyOneIdInPage(rootView, view)) {
            StringBuffer pathBuffer = new StringBuffer();
            View target = view;
            // Walks upward, prepending one segment per level. Example: a Button at child index 2
            // of a LinearLayout whose id name "content" is unique first gives "/Button[2]", then
            // "/content[id]" is prepended, giving "/content[id]/Button[2]".
            do {
                tag = getViewTag(target);
                if (!TextUtils.isEmpty(tag)) {
                    pathBuffer.insert(0, "/" + tag + "[tag]");
                    break;
                } else if (isOnlyOneIdInPage(rootView, target)) {
                    pathBuffer.insert(0, "/" + getViewId(target) + "[id]");
                    break;
                } else {
                    // A negative index (-1 when the view is not found among its parent's children,
                    // -2 when the parent fails isItemDifference) drops the brackets, leaving only
                    // the class name.
                    int index = getViewIndex(target);
                    if (index >= 0) {
                        pathBuffer.insert(0, "/" + target.getClass().getSimpleName() + "[" + getViewIndex(target) + "]");
                    } else {
                        pathBuffer.insert(0, "/" + target.getClass().getSimpleName());
                    }
                    Object parentView = target.getParent();
                    // Climbing stops at the page root. When no root was found, it stops at the
                    // topmost View, because a parent that is not a View ends the walk.
                    if (parentView != null && parentView instanceof View && (rootView == null || target != rootView)) {
                        target = (View) parentView;
                    } else {
                        break;
                    }
                }
            } while (target != null);
            identity.setPath(pathBuffer.toString());
        } else {
            identity.setId(getViewId(view));
        }
        identity.InitSha();
        return identity;
    }

    /**
     * True only when the view has a named id, every ViewGroup ancestor passes
     * ViewUtils.isItemDifference, and the id occurs at most once under root. A null root or null
     * target gives false.
     */
    private static boolean isOnlyOneIdInPage(View root, View target) {
        if (root != null && target != null) {
            int id = target.getId();
            if (id != View.NO_ID && getViewId(target) != null) {
                ViewParent parent = target.getParent();
                while (parent != null && parent instanceof ViewGroup) {
                    if (!ViewUtils.isItemDifference((ViewGroup) parent)) {
                        return false;
                    }
                    parent = parent.getParent();
                }
                IdCounter counter = new IdCounter();
                calculateIdCount(counter, id, root);
                return counter.getCount() <= 1;
            }
        }
        return false;
    }

    public static View getRootView(Object page) {
        if (page != null) {
            if (page instanceof Activity) {
                return ((Activity) page).getWindow().getDecorView().getRootView();
            } else if (page instanceof Fragment) {
                return ((Fragment) page).getView();
            } else if (page instanceof android.support.v4.app.Fragment) {
                return ((android.support.v4.app.Fragment) page).getView();
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text is under 100 characters. For a
     * ViewGroup, children are tried in order and an empty result moves on to the next child. Any
     * other view gives null.
     */
    public static String getViewDescription(@NonNull View view) {
        if (view instanceof TextView) {
            String des = ((TextView) view).getText().toString();
            if (des != null && des.length() < 100) {
                return des;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String des = getViewDescription(((ViewGroup) view).getChildAt(i));
                if (!TextUtils.isEmpty(des)) {
                    return des;
                }
            }
        }
        return null;
    }

    public static int getViewIndex(@NonNull View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            if (parent instanceof View && !ViewUtils.isItemDifference((View) parent)) {
                return -2;
            } else if (parent instanceof ViewGroup) {
                ViewGroup pv = (ViewGroup) parent;
                for (int i = 0; i < pv.getChildCount(); i++) {
                    if (pv.getChildAt(i) == view) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public static String getViewId(@NonNull View view) {
        ifNeedInitRIdMap();
        if (idNameMap == null) {
            return null;
        }
        if (idNameMap.containsKey(view.getId())) {
            return idNameMap.get(view.getId());
        }
        return null;
    }

    public static String getViewTag(@NonNull View view) {
        Object object = view.getTag(AliasTag);
        if (object != null) {
            return String.valueOf(object);
        }
        return null;
    }

    public static void setViewTag(@NonNull View view, String alias) {
        view.setTag(AliasTag, alias);
    }

    private static void ifNeedInitRIdMap() {
        if (idNameMap == null) {
            idNameMap = new HashMap<>();
            try {
                Class clazz = ViewUtils.getRIdClass();
                Field[] fields = clazz.getFields();
                for (Field item : fields) {
                    idNameMap.put(item.getInt(null), item.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts the views under v, v included, that carry the given id. Recursion stops once the
     * count passes 1, because the caller only needs to know whether it is at most one.
     */
    private static void calculateIdCount(IdCounter counter, int id, View v) {
        if (v != null && counter.getCount() <= 1) {
            if (id == v.getId()) {
                counter.addCount();
            }
            if (v instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) v;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    calculateIdCount(counter, id, parent.getChildAt(i));
                }
            }
        }
    }

    private static class IdCounter {
        private int count;

        public int getCount() {
            return count;
        }

        public void addCount() {
            count++;
        }
    }
}
