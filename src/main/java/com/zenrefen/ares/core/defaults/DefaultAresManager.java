/*
 * Implements the manager contract with every call left empty: page aliases, view tags, child-item
 * flags, page data, page-view and click events, analytics identity values and remote-config
 * reloads are all accepted and dropped. No state is kept, so calls may come in any order, and any
 * argument, null included, has no effect.
 */
package com.zenrefen.ares.core.defaults;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.ares.core.AresManager;

import java.util.Map;

public class DefaultAresManager implements AresManager {
    @Override
    public void setPageAlias(Activity activity, String pageAlias) {

    }

    @Override
    public void setPageAlias(Fragment fragment, String pageAlias) {

    }

    /**
     * Support-library fragments get their own overloads beside the platform Fragment ones, and
     * each of them discards its arguments.
     */
    @Override
    public void setPageAlias(android.support.v4.app.Fragment fragment, String pageAlias) {

    }

    @Override
    public void setViewTag(View view, String tag) {

    }

    @Override
    public void setChildItemSame(ViewGroup parent) {

    }

    @Override
    public void setChildItemDifference(ViewGroup parent) {

    }

    @Override
    public void addPageData(Activity activity, Object data) {

    }

    @Override
    public void addPageData(Fragment fragment, Object data) {

    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, Object data) {

    }

    @Override
    public void addPageData(Activity activity, String page, Object data) {

    }

    @Override
    public void addPageData(Fragment fragment, String page, Object data) {

    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, String page, Object data) {

    }

    /**
     * Time and duration are ignored here, so zero or negative values are never checked.
     */
    @Override
    public void addPvEvent(String pageName, Map<String, String> pageParams, long time, long duration) {

    }

    @Override
    public void addClickEvent(String evenType, Map<String, String> eventParams) {

    }

    @Override
    public void setAnalyticsCity(String city) {

    }

    @Override
    public void setAnalyticsTelephone(String telephone) {

    }

    @Override
    public void setAnalyticsUserId(String userId ) {

    }

    @Override
    public void setAnalyticsLat(String lat) {

    }

    @Override
    public void setAnalyticsLng(String lng) {

    }

    @Override
    public void reloadRemoteConfig() {

    }
}
