/*
 * Walks Android view and context hierarchies to find where a view sits: the Activity or fragment
 * hosting it, its position in a list or RecyclerView, its index among sibling items, and the
 * current page of an enclosing ViewPager. Each position lookup climbs getParent() links from the
 * given view until it meets a matching container or a parent that is not a View.
 * getSameChildPosition relies on isItemDifference, which reads a per-view tag written by
 * setGroupChildIsDifference, so tagging a container beforehand changes where the climb stops.
 * getAttachPage searches framework and support fragment managers and descends into child fragments
 * first, so the deepest containing fragment wins.
 */
package com.elvitor.framework.ares.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.elvitor.framework.ares.analytics.EventConfig;
import com.elvitor.framework.ares.core.AresAgent;
import com.elvitor.framework.ares.load.LoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * View增强工具类
 */
public class ViewUtils {
    /**
     * Key under which setGroupChildIsDifference stores, and isItemDifference reads, the per-view
     * flag as the string "true" or "false".
     */
    private static final int DifferenceTag = 394666817;

    /**
     * Loads the nested id class of the generated R for AresAgent.packageName by reflection; any
     * failure is printed and null is returned, so callers must handle null.
     */
    public static Class getRIdClass() {
        Class rIdCls = null;
        try {
            rIdCls = Class.forName(AresAgent.packageName + ".R$id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rIdCls;
    }

    /**
     * Looks up the event config keyed by identity in the config loader's map; a null or empty
     * identity returns null without touching the loader.
     */
    public static EventConfig findEventConfigByIdentity(String identity) {
        if (!TextUtils.isEmpty(identity)) {
            return (EventConfig) LoaderManager.getConfigLoader().getEventConfigMap().get(identity);
        }
        return null;
    }

    //ContextWrapper找到所有父类的Context，去匹配Activity
    public static Activity getAttachActivity(View view) {
        if (view == null) {
            return null;
        }
        Activity activity = null;
        Context context = view.getContext();
        if (context != null) {
            // Unwraps at most ten ContextWrapper layers; reaching a non-wrapper or running out of
            // layers stops the loop, and a result is returned only if an Activity was reached.
            int nLayer = 10;
            while (!(context instanceof Activity) && --nLayer >= 0) {
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper)context).getBaseContext();
                } else {
                    break;
                }
            }
            if (context instanceof Activity) {
                activity = (Activity)context;
            }
        }
        return activity;
    }

    /**
     * Returns the innermost fragment whose root view contains the view, otherwise the host
     * Activity (null when none is found), and null for a null view.
     */
    public static Object getAttachPage(View view) {
        if (view != null) {
            Activity activity = getAttachActivity(view);
            // Collects top-level fragments from the framework manager through FragmentCompat and,
            // for a FragmentActivity, from the support manager, so either fragment kind can match.
            List<Object> actFragList = new ArrayList<>();
            if (activity != null && activity instanceof Activity) {
                List<?> fragments = FragmentCompat.getFragments(((Activity)activity).getFragmentManager());
                if (fragments != null) {
                    actFragList.addAll(fragments);
                }
            }
            if (activity != null && activity instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity)activity).getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    actFragList.addAll(fragments);
                }
            }

            // The first top-level fragment in list order that yields a match wins, and framework
            // fragments are tried before support ones.
            for (Object fragment : actFragList) {
                Object attachFragment = getAttachFragment(view, fragment);
                if (attachFragment != null) {
                    return attachFragment;
                }
            }

            return activity;
        }
        return null;
    }

    /**
     * 查找ListView或RecycleView位置
     * @param view View
     * @return 位置，找不到时为-1
     */
    public static int getListOrRecycleViewPosition(View view) {
        View parentView = view;
        // Records the path upward from the view; the last entry is the list container, and the one
        // before it is the container's direct child that holds the view.
        List<View> viewGroupList = new ArrayList<>();
        int viewTag = 0;

        while (parentView != null) {
            viewGroupList.add(parentView);
            if (parentView instanceof AbsListView) {
                viewTag = 1;
                break;
            } else if (isRecyclerViewClass(parentView)) {
                viewTag = 2;
                break;
            }
            ViewParent parent = parentView.getParent();
            if (parent != null && parent instanceof View) {
                parentView = (View)parent;
            } else {
                break;
            }
        }

        if (viewTag == 1) {
            // A size below two means the view passed in is itself the list, so it has no item
            // position.
            if (viewGroupList.size() >= 2) {
                AbsListView listView = (AbsListView)viewGroupList.get(viewGroupList.size() - 1);
                View childView = viewGroupList.get(viewGroupList.size() - 2);
                // Child indices count only attached rows, so they are offset by the first visible
                // position: with first visible 20 and the row at child index 3, the result is 23.
                int firstPosition = listView.getFirstVisiblePosition();
                for (int index = 0; index < listView.getChildCount(); index++) {
                    View item = listView.getChildAt(index);
                    if (item == childView) {
                        return firstPosition + index;
                    }
                }
            }
        }

        if (viewTag == 2) {
            if (viewGroupList.size() >= 2) {
                RecyclerView recyclerView = (RecyclerView)viewGroupList.get(viewGroupList.size() - 1);
                View childView = viewGroupList.get(viewGroupList.size() - 2);
                // The LayoutManager maps the direct child to its adapter position; a negative
                // answer falls through to -1.
                int targetPosition = recyclerView.getLayoutManager().getPosition(childView);
                if (targetPosition >= 0) {
                    return targetPosition;
                }
            }
        }

        return -1;
    }

    /**
     * 查找相同层级内Child位置
     * @param view View
     * @return 位置，找不到时为-1
     */
    public static int getSameChildPosition(View view) {
        View parentView = view;
        int viewTag = 0;
        List<View> viewGroupList = new ArrayList<>();

        // Climbs until the first view for which isItemDifference is false. Untagged, that is the
        // nearest AbsListView or RecyclerView, or a group tagged "false". The result is the index,
        // inside that group, of the child on the path.
        while (parentView != null) {
            viewGroupList.add(parentView);
            if (!isItemDifference(parentView)) {
                viewTag = 1;
                break;
            }

            ViewParent parent = parentView.getParent();
            if (parent != null && parent instanceof View) {
                parentView = (View)parent;
            } else {
                break;
            }
        }

        if (viewTag == 1) {
            if (viewGroupList.size() >= 2) {
                // parentView is still the stop view here, because the loop broke before moving
                // further up.
                ViewGroup viewGroup = (ViewGroup)parentView;
                View childView = viewGroupList.get(viewGroupList.size() - 2);
                for (int index = 0; index < viewGroup.getChildCount(); index++) {
                    View item = viewGroup.getChildAt(index);
                    if (childView == item) {
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 获取ViewPager位置
     */
    public static int getViewPagerPosition(View view) {
        // Returns the current item of the nearest ViewPager among the view and its ancestors, or
        // -1 if there is none; this is the pager's selected page as reported by getCurrentItem.
        View parentView = view;
        while (parentView != null) {
            if (parentView instanceof ViewPager) {
                return ((ViewPager)parentView).getCurrentItem();
            }
            ViewParent parent = parentView.getParent();
            if (parent != null && parent instanceof View) {
                parentView = (View)parent;
            } else {
                break;
            }
        }
        return -1;
    }

    /**
     * 检测ViewGroup直接Child的内容是否可以区别其他Child
     * @param view View
     */
    public static boolean isItemDifference(@NonNull View view) {
        // A tag set by setGroupChildIsDifference takes precedence and is parsed from its string
        // form, so only "true" (any case) gives true. Without a tag, AbsListView and RecyclerView
        // give false and every other view gives true.
        boolean isDifference = false;
        Object obj = view.getTag(DifferenceTag);
        if (obj == null) {
            try {
                if (view instanceof AbsListView) {
                    return isDifference;
                }
                // If the RecyclerView class cannot be found, the catch is reached and the view
                // counts as distinct.
                Class.forName("android.support.v7.widget.RecyclerView");
                if (view instanceof RecyclerView) {
                    return isDifference;
                }
            } catch (ClassNotFoundException e) {}
            isDifference = true;
        } else {
            isDifference = Boolean.valueOf(String.valueOf(obj));
        }
        return isDifference;
    }

    /**
     * 设置ViewGroup直接Child的内容是否可以区别其他Child
     *
     * @param viewGroup ViewGroup
     */
    public static void setGroupChildIsDifference(@NonNull ViewGroup viewGroup, boolean isDifference) {
        // Marking a group false makes getSameChildPosition stop at it and report the index of the
        // child among its direct children.
        viewGroup.setTag(DifferenceTag, String.valueOf(isDifference));
    }

    /**
     * 检测View是否为RecyclerView或其子类（按类名匹配）
     */
    private static boolean isRecyclerViewClass(View view) {
        // Matches by class name along the superclass chain, so subclasses count, without
        // referencing the RecyclerView type directly.
        for (Class<?> cls = view.getClass(); cls != null; cls = cls.getSuperclass()) {
            if ("android.support.v7.widget.RecyclerView".equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取View所处子Fragment
     * @param view View
     * @param parent Object
     */
    private static Object getAttachFragment(View view, Object parent) {
        // Searches depth-first, trying child fragments via FragmentCompat before the fragment
        // itself, so the deepest fragment whose root view is the view or one of its ancestors is
        // returned; returns null when none contains it.
        if (parent == null || view == null) {
            return null;
        }
        Object childFragmentManager = FragmentCompat.getChildFragmentManager(parent);
        List<?> childFragList = FragmentCompat.getFragments(childFragmentManager);
        if (childFragList != null && childFragList.size() > 0) {
            for (Object child : childFragList) {
                Object attached = getAttachFragment(view, child);
                if (attached != null) {
                    return attached;
                }
            }
        }
        View parentView = FragmentCompat.getView(parent);
        if (parentView != null) {
            View findView = view;
            // Walks the view's ancestors and compares each by identity with the fragment's root
            // view.
            while (findView != null) {
                if (findView == parentView) {
                    return parent;
                } else {
                    ViewParent findParent = findView.getParent();
                    if (findParent != null && findParent instanceof View) {
                        findView = (View)findParent;
                    } else {
                        findView = null;
                    }
                }
            }
        }
        return null;
    }
}
