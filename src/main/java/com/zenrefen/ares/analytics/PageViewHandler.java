/*
 * Starts and ends automatic page views using a page's PageBundle. startPage fills in a missing
 * name and config and resets the start time. endPage reports a page-view event with the page's
 * extra data and elapsed time. The public calls set aliases and add extra data on the bundle found
 * through DelegateUtil. A live alias change ends the current view and starts a new one.
 */
package com.zenrefen.ares.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrefen.ares.core.AresEx;
import com.zenrefen.ares.core.AresManager;
import com.zenrefen.ares.delegate.BaseLifeCycleDelegate;
import com.zenrefen.ares.delegate.DelegateUtil;
import com.zenrefen.ares.dev.AutoConfigHelper;
import com.zenrefen.ares.log.AresLogger;
import com.zenrefen.ares.util.BaseUtils;
import com.zenrefen.ares.util.PageUtils;
import com.elvitor.framework.ares.util.SHAUtils;

import java.util.HashMap;
import java.util.Map;

public class PageViewHandler {

    /**
     * Must run before endPage for the same bundle: it supplies the page name that endPage needs
     * and the start time used for the duration.
     */
    public static void startPage(Object object, PageBundle pageBundle) {
        ifNeedInitPageBundle(object, pageBundle);
        pageBundle.updatePageTime();
        AutoConfigHelper.uploadPageName(object, pageBundle.getPageName());
        AresLogger.debug(String.format("StartPage[%s]", pageBundle.getPageName()));
    }

    /**
     * Does nothing for a page without a name. Extra data values are turned into strings. The event
     * id passed on is SHAUtils.getSha of the page name.
     */
    public static void endPage(Object object, PageBundle pageBundle) {
        String pageName = pageBundle.getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            Map<String, String> pageParams = new HashMap<>();
            if (pageBundle.getExtraAnalyticsData() != null) {
                for (Map.Entry<String, Object> pageParam : pageBundle.getExtraAnalyticsData().entrySet()) {
                    pageParams.put(pageParam.getKey(), String.valueOf(pageParam.getValue()));
                }
            }
            AresLogger.info("AnalyticsTagPage", String.format("GeneratePage[%s], Params[%s], Time[%dms] [auto]", pageName, pageParams.toString(), pageBundle.getPageTime()));
            addPvEvent(SHAUtils.getSha(pageBundle.getPageName()), pageName, pageParams, pageBundle.getStartTime(), pageBundle.getPageTime());
        }
    }

    // ---------- api ----------
    public static void setPageAlias(Object object, String pageTag) {
        PageBundle pageBundle = DelegateUtil.getPageBundle(object);
        if (pageBundle != null) {
            // Before OnResume the alias is simply stored. At OnResume the page is live, so a changed
            // alias closes the current page view and opens a new one under the new alias.
            if (pageBundle.getTrackState() < BaseLifeCycleDelegate.OnResume) {
                pageBundle.setAlias(pageTag);
            } else if (pageBundle.getTrackState() == BaseLifeCycleDelegate.OnResume) {
                // endPage must run before reloadAnalyticsPage, because it reads the name, data and
                // time that the reload clears. Any change, including to or from null, restarts the
                // view; two null aliases do nothing.
                String newAlias = pageTag;
                String oldAlias = pageBundle.getAlias();
                if (oldAlias != null || newAlias != null) {
                    if (oldAlias == null
                            || !oldAlias.equals(newAlias)) {
                        endPage(object, pageBundle);
                        pageBundle.reloadAnalyticsPage();
                        pageBundle.setAlias(newAlias);
                        startPage(object, pageBundle);
                    }
                }
            } else {
                AresLogger.error("请在OnResume状态之前设置页面别名");
            }
        }
    }

    /**
     * Null arguments are ignored; otherwise the value is stored on the page's bundle and the page
     * params are uploaded through AutoConfigHelper.
     */
    public static void addPageData(Object object, String key, Object value) {
        if (object == null || key == null || value == null) {
            return;
        }
        PageBundle pageBundle = DelegateUtil.getPageBundle(object);
        if (pageBundle != null) {
            pageBundle.addExtraAnalyticsData(key, value);
            AutoConfigHelper.uploadPageParams(object);
        }
    }

    /**
     * Reads the "PageIntent_PageTag" string from an activity's intent, falling back to its extras
     * bundle, or from a fragment's arguments. When the tag is non-empty it is set as the page
     * alias.
     */
    public static void initPageTag(Object object) {
        String pageTag = null;
        if (BaseUtils.isActivity(object)) {
            Intent intent = ((Activity) object).getIntent();
            if (intent != null) {
                pageTag = intent.getStringExtra("PageIntent_PageTag");
                if (TextUtils.isEmpty(pageTag)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        pageTag = bundle.getString("PageIntent_PageTag", null);
                    }
                }
                if (!TextUtils.isEmpty(pageTag)) {
                    AresEx.getInstance().setPageAlias((Activity) object, pageTag);
                }
            }
        } else if (BaseUtils.isFragment(object)) {
            Bundle extra = ((Fragment) object).getArguments();
            if (extra != null) {
                pageTag = extra.getString("PageIntent_PageTag", null);
                if (!TextUtils.isEmpty(pageTag)) {
                    AresEx.getInstance().setPageAlias((Fragment) object, pageTag);
                }
            }
        } else if (BaseUtils.isFragmentV4(object)) {
            Bundle extra = ((android.support.v4.app.Fragment) object).getArguments();
            if (extra != null) {
                pageTag = extra.getString("PageIntent_PageTag", null);
                if (!TextUtils.isEmpty(pageTag)) {
                    AresEx.getInstance().setPageAlias((android.support.v4.app.Fragment) object, pageTag);
                }
            }
        }
    }

    /**
     * Forwards only when the manager is an AresManagerImpl; with any other manager the event is
     * dropped without a log.
     */
    private static void addPvEvent(String id, String pageName, Map<String, String> pageParam, long pageStartTime, long pageDuration) {
        AresManager aresManager = AresEx.getInstance();
        if (aresManager instanceof AresManagerImpl) {
            ((AresManagerImpl) aresManager).addInternalPvEvent(id, null, pageName, pageParam, pageStartTime, pageDuration, null, null, null);
        }
    }

    /**
     * Fills in only missing values: the name is generated from the page object, and the config is
     * looked up by that name.
     */
    private static void ifNeedInitPageBundle(Object object, PageBundle pageBundle) {
        if (pageBundle.getPageName() == null) {
            pageBundle.setPageName(PageUtils.generatePageName(object));
        }
        if (pageBundle.getPageConfig() == null) {
            pageBundle.setPageConfig(PageUtils.findPageConfigByPageName(pageBundle.getPageName()));
        }
    }
}
