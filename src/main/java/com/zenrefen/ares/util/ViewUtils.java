/*
 * Finds where a view sits: its host Activity, the innermost fragment whose root view contains it,
 * and its index inside lists, RecyclerViews, ViewPagers or marked groups. Most methods walk the
 * parent chain upward and record the path, so the direct child of the matched container can be
 * compared with that container's children. A private view tag, written by
 * setGroupChildIsDifference and read by isItemDifference, marks a ViewGroup as the container whose
 * child index getSameChildPosition reports.
 */
package com.zenrefen.ares.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenrefen.ares.analytics.EventConfig;
import com.zenrefen.ares.core.AresAgent;
import com.zenrefen.ares.load.LoaderManager;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * View tag key under which the match flag is stored as the string "true" or "false".
     */
    private final static int DifferenceTag = 394666817;

    /**
     * Loads the app's generated R$id class from the agent's package name; gives null, after
     * printing a trace, when that class cannot be loaded.
     */
    public static Class getRIdClass() {
        try {
            return Class.forName(AresAgent.packageName + ".R$id");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static EventConfig findEventConfigByIdentity(String identity) {
        if (!TextUtils.isEmpty(identity)) {
            return LoaderManager.getConfigLoader().getEventConfigMap().get(identity);
        }
        return null;
    }

    public static Activity getAttachActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        if (context != null) {
            // Bounds the unwrapping to ten steps; a context that is neither an Activity nor a
            // ContextWrapper just uses up the count, and null is returned.
            int index = 10;
            while (!(context instanceof Activity) && --index >= 0) {
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }


    /**
     * Returns the innermost fragment whose view contains this view, or else the host Activity,
     * which may be null.
     */
    public static Object getAttachPage(View view) {
        if (view == null) {
            return null;
        }
        Activity attachActivity = ViewUtils.getAttachActivity(view);
        // Platform fragments are searched before support fragments, and the first match in list
        // order wins.
        List actFragList = new ArrayList();
        if (attachActivity != null && attachActivity instanceof Activity) {
            List fragments = FragmentCompat.getFragments(attachActivity.getFragmentManager());
            if (fragments != null) {
                actFragList.addAll(fragments);
            }
        }
        if (attachActivity != null && attachActivity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) attachActivity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                actFragList.addAll(fragments);
            }
        }
       for (Object fragment : actFragList){
            Object fragmentFinded = getAttachFragment(view,fragment);
            if (fragmentFinded != null){
                return fragmentFinded;
            }
        }
        return attachActivity;
    }

    public static int getListOrRecycleViewPosition(View view){
        int position = -1;
        View parentView = null;
        int type = 0; // 0 common,1 list,2 recyclerview
        List<View> pathList = new ArrayList<>();
        Object parent = view;
        while (parent != null){
            parentView = (View) parent;
            pathList.add(parentView);
            if (parentView instanceof AbsListView){
                type = 1;
                break;
            }else if (isRecyclerViewClass(parentView)){ // need other compat
                type = 2;
                break;
            }else{
                parent = parentView.getParent();
                if (parent == null || !(parent instanceof View)){
                    break;
                }
            }
        }

        // The path ends at the list, so its second-to-last entry is the list's direct child that
        // holds the view. ListView children cover only the visible rows, so the index is offset by
        // the first visible position: child 3 with first visible 20 gives 23.
        if (type == 1 && pathList.size() >= 2){
            View item = pathList.get(pathList.size() - 2);
            View listView = pathList.get(pathList.size() - 1);
            int first = ((AbsListView)listView).getFirstVisiblePosition();
            for (int i = 0;i < ((AbsListView)listView).getChildCount();i++){
                if (((AbsListView)listView).getChildAt(i) == item){
                    return first + i;
                }
            }
        }

        // The layout manager reports the adapter position of the child; a negative result falls
        // through to -1.
        if (type == 2 && pathList.size() >= 2){
            View item = pathList.get(pathList.size() - 2);
            View listView = pathList.get(pathList.size() - 1);
            RecyclerView.LayoutManager layoutManager = ((RecyclerView)listView).getLayoutManager();
            int selected_position = layoutManager.getPosition(item);
            if (selected_position >= 0){
                return selected_position;
            }

        }

        // -1 when there is no list ancestor, or when the view is the list itself and the path has
        // one entry.
        return position;
    }

    /**
     * Whether the view is a RecyclerView or a subclass of it, matched by class name.
     */
    private static boolean isRecyclerViewClass(View view){
        // Compares class names up the hierarchy, so subclasses also match.
        for (Class<?> cls = view.getClass(); cls != null; cls = cls.getSuperclass()){
            if ("android.support.v7.widget.RecyclerView".equals(cls.getName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the child index, inside the nearest ancestor (or the view itself) for which
     * isItemDifference is false, of the path entry just below it. By default that is the nearest
     * AbsListView or RecyclerView; a group marked with setGroupChildIsDifference(group, false)
     * also stops the walk, so a button inside that group's third child gives 2. -1 when no such
     * container is found or the view itself is one.
     */
    public static int getSameChildPosition(View view){
        View tempParentView = null;
        int type = 0; // 0 not match,1 match
        List<View> pathList = new ArrayList<>();
        Object parent = view;
        while (parent != null){
            tempParentView = (View) parent;
            pathList.add(tempParentView);
            if (isItemDifference(tempParentView)){
                parent = tempParentView.getParent();
                if (parent == null || !(parent instanceof View)){
                    break;
                }
            }else{
                type = 1;
                break;
            }
        }
        if (type == 1 && pathList.size() >= 2){
            View item = pathList.get(pathList.size() - 2);
            for (int i = 0;i < ((ViewGroup)tempParentView).getChildCount();i++){
                if (item == ((ViewGroup)tempParentView).getChildAt(i)){
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Current item of the nearest ViewPager at or above the view; -1 when there is none.
     */
    public static int getViewPagerPosition(View view) {
        View parentView = null;
        int position = -1;
        Object parent = view;
        while (parent != null) {
            parentView = (View) parent;
            if (parentView instanceof ViewPager) {
                position = ((ViewPager) parentView).getCurrentItem();
                break;
            } else {
                parent = parentView.getParent();
                if (parent == null || !(parent instanceof View)) {
                    break;
                }
            }
        }
        return position;
    }

    /**
     * An explicit tag wins, and Boolean.valueOf gives true only for the string "true", ignoring
     * case. Untagged AbsListView and RecyclerView give false, and any other untagged view gives
     * true; the RecyclerView test is skipped when that class cannot be loaded.
     */
    public static boolean isItemDifference(@NonNull View view){
        Object different = view.getTag(DifferenceTag);
        if (different == null){
            try {
                if (view instanceof AbsListView){
                    return false;
                }
                Class.forName("android.support.v7.widget.RecyclerView");
                if (view instanceof RecyclerView){
                    return false;
                }
            }catch (ClassNotFoundException ex){
            }
            return true;
        }else {
            return Boolean.valueOf(String.valueOf(different));
        }
    }

    /**
     * Stores the flag as a string; false makes the group the container whose child index
     * getSameChildPosition returns.
     */
    public static void setGroupChildIsDifference(@NonNull ViewGroup view,boolean isMatch){
        view.setTag(DifferenceTag,String.valueOf(isMatch));
    }

    /**
     * Child fragments are searched first, depth first, so a nested fragment is returned instead of
     * the parent whose view also contains the view. Only then are the view's ancestors compared
     * with this fragment's root view.
     */
    private static Object getAttachFragment(View view,Object fragment) {
        Object fragmentFinded = null;
        if (fragment == null || view == null) {
            return fragmentFinded;
        }
        List<?> fragments = FragmentCompat.getFragments(FragmentCompat.getChildFragmentManager(fragment));
        if (fragments != null && fragments.size() > 0) {
            for (Object childFragment : fragments) {
                fragmentFinded = getAttachFragment(view, childFragment);
                if (fragmentFinded != null) {
                    return fragmentFinded;
                }
            }
        }

        View fragmentView = FragmentCompat.getView(fragment);
        if (fragmentView != null) {
            Object parent = view;
            while (parent != null) {
                View parentView = (View) parent;
                if (parentView == fragmentView) {
                    return fragment;
                } else {
                    parent = parentView.getParent();
                    if (parent == null || !(parent instanceof View)) {
                        break;
                    }
                }

            }
        }
        return null;
    }
}
