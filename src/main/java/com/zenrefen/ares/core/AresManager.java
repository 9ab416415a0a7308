/*
 * Contract behind AresEx: DefaultAresManager and AresManagerImpl both implement it, and AresEx
 * forwards to whichever one it holds. It covers analytics extras, list-item hints, view aliases,
 * page aliases and page data for activities and both fragment types, remote config reload, and
 * click and page-view events.
 */
package com.zenrefen.ares.core;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface AresManager {

    void setAnalyticsCity(String city);

    void setAnalyticsTelephone(String telephone);

    void setAnalyticsUserId(String user_id);

    void setAnalyticsLat(String analyticsLat);

    void setAnalyticsLng(String analyticsLng);

    /**
     * 随机不稳定LIST
     *
     * @param container 目标ViewGroup
     */
    void setChildItemDifference(ViewGroup container);

    void setChildItemSame(ViewGroup container);

    /**
     * 设置View标签
     *
     * @param view  View
     * @param alias 别名
     */
    void setViewTag(View view, String alias);

    /**
     * 使用这种方式
     *
     * @see Activity#getIntent()
     */
    void setPageAlias(Activity activity, String alias);

    /**
     * AresEx.setPage calls this once per ParseValue entry, after setPageAlias.
     */
    void addPageData(Activity activity, String key, Object value);

    void addPageData(Activity activity, Object data);

    /**
     * 使用这种方式
     *
     * @see Fragment#getArguments()
     * @see Fragment#setArguments(android.os.Bundle)
     */
    void setPageAlias(Fragment fragment, String alias);

    void addPageData(Fragment fragment, String key, Object value);

    void addPageData(Fragment fragment, Object data);

    void setPageAlias(android.support.v4.app.Fragment fragment, String alias);

    void addPageData(android.support.v4.app.Fragment fragment, String key, Object value);

    void addPageData(android.support.v4.app.Fragment fragment, Object data);

    void reloadRemoteConfig();

    /**
     * AresEx.addClickEvent passes its value argument here as clsName.
     */
    void addClickEvent(String clsName, Map<String, String> params);

    /**
     * AresEx.addPageEvent forwards its start and end times here unchanged.
     */
    void addPvEvent(String pageName, Map<String, String> pageParam, long startTime, long endTime);
}
