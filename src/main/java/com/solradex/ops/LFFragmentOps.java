/*
 * Static helpers that each build and commit one FragmentTransaction on the given manager. The
 * calls without a container id use android.R.id.content, and the add calls push a back stack entry
 * named by the tag with slide animations. removeFragment undoes an add by popping that entry by
 * name and falls back to a plain remove. All commits use commitAllowingStateLoss, so they still
 * run after the activity has saved its state, but can be lost if that state is restored.
 */
package com.solradex.ops;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.R;

/**
 * Fragment transactions used across the app. "init" and "replace" set a container's fragment
 * without a back stack entry; "add" puts a page on top that back (or removeFragment) closes.
 * Without a container id the activity's content view is used.
 */
public class LFFragmentOps {

    public static void initFragment(FragmentManager fm, Fragment fragment, String tag) {
        initFragment(fm, fragment, tag, android.R.id.content);
    }

    public static void initFragment(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        // replace first removes whatever the container holds, so calling it again swaps the page
        // instead of stacking a new one.
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        // Same transaction as initFragment with a container id.
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Adds a fragment embedded in a container, without animation or back stack entry.
     */
    public static void addFragmentNoAnim(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        addFragment(fm, fragment, tag, android.R.id.content);
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        // The four animations are enter, exit, then the pop enter and pop exit played when back
        // reverses this entry; the entry's name is the tag, which removeFragment matches on.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_out,
                        R.anim.activity_translate_close_in, R.anim.activity_translate_close_out)
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Adds a page over the content view and hides the page tagged fromTag until this one closes.
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, String tag, String fromTag) {
        FragmentTransaction tr = fm.beginTransaction()
                .setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_out,
                        R.anim.activity_translate_close_in, R.anim.activity_translate_close_out);
        // A missing fromTag page is skipped and the new page is still added; popping this entry
        // reverses the hide and shows that page again.
        Fragment from = fm.findFragmentByTag(fromTag);
        if (from != null) {
            tr.hide(from);
        }
        tr.add(android.R.id.content, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Adds a page over the content view that slides in from the bottom.
     */
    public static void addFragmentBottomInTopOut(FragmentManager fm, Fragment fragment, String tag) {
        fm.beginTransaction()
                .setCustomAnimations(R.anim.anim_enter_from_bottom, R.anim.anim_exit_from_top,
                        R.anim.anim_enter_from_top, R.anim.anim_exit_from_bottom)
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * The same, under the spelling the older list presenters call.
     */
    public static void addFragmentBottonInTopOut(FragmentManager fm, Fragment fragment, String tag) {
        addFragmentBottomInTopOut(fm, fragment, tag);
    }

    /**
     * Closes the fragment with this tag: pops its back stack entry, or removes it.
     */
    public static void removeFragment(FragmentManager fm, String tag) {
        // A null manager does nothing.
        if (fm == null) {
            return;
        }
        // The loop only checks that some entry has this name; popBackStack then pops the newest
        // entry with that name together with every entry above it.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (tag != null && tag.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        // Reached for pages added without a back stack entry, as through initFragment or
        // addFragmentNoAnim, or when no entry has this name.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
