package com.elvitor.framework.ares.analytics;

import android.app.Activity;
import android.app.Fragment;

import com.elvitor.framework.ares.util.BaseUtils;

/**
 * Every call forwards to PageViewHandler; addPageData files the object under its data key. The
 * three overloads cover an Activity, a platform Fragment and a support-library Fragment.
 */
public class TranslateAgent {
    public static void setPageAlias(Activity activity, String alias) {
        PageViewHandler.setPageAlias(activity, alias);
    }

    public static void setPageAlias(Fragment fragment, String alias) {
        PageViewHandler.setPageAlias(fragment, alias);
    }

    public static void setPageAlias(android.support.v4.app.Fragment fragment, String alias) {
        PageViewHandler.setPageAlias(fragment, alias);
    }

    public static void addPageData(Activity context, Object obj) {
        PageViewHandler.addPageData(context, BaseUtils.getDataKey(obj), obj);
    }

    public static void addPageData(Fragment context, Object obj) {
        PageViewHandler.addPageData(context, BaseUtils.getDataKey(obj), obj);
    }

    public static void addPageData(android.support.v4.app.Fragment context, Object obj) {
        PageViewHandler.addPageData(context, BaseUtils.getDataKey(obj), obj);
    }

}
