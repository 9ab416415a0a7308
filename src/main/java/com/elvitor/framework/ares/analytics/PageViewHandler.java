/*
 * Drives page-view analytics around a page's lifecycle using its PageBundle. startPage fills in
 * the page name and config when missing, resets timing and reports the name; endPage turns the
 * bundle's extra data into string parameters and emits one page-view event through the
 * AresManagerImpl instance. setPageAlias and initPageTag rename a page, and a rename while
 * tracking is running closes the current page view and opens a new one; addPageData stores values
 * that end up in the page parameters.
 */
package com.elvitor.framework.ares.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvitor.framework.ares.core.AresEx;
import com.elvitor.framework.ares.core.AresManager;
import com.elvitor.framework.ares.delegate.DelegateUtil;
import com.elvitor.framework.ares.dev.AutoConfigHelper;
import com.elvitor.framework.ares.log.AresLogger;
import com.elvitor.framework.ares.util.BaseUtils;
import com.elvitor.framework.ares.util.PageUtils;
import com.elvitor.framework.ares.util.SHAUtils;

import java.util.HashMap;
import java.util.Map;

public class PageViewHandler {


    /**
     * 开始page
     *
     * @param page       页面对象
     * @param pageBundle 页面缓存类
     */
    public static void startPage(Object page, PageBundle pageBundle) {
        // The name and config are filled before timing restarts and before the name is uploaded.
        ifNeedInitPageBundle(page, pageBundle);
        pageBundle.updatePageTime();
        AutoConfigHelper.uploadPageName(page, pageBundle.getPageName());
        AresLogger.debug(String.format("StartPage[%s]", pageBundle.getPageName()));
    }

    /**
     * 结束page
     *
     * @param page       页面对象
     * @param pageBundle 页面缓存类
     */
    public static void endPage(Object page, PageBundle pageBundle) {
        String pageName = pageBundle.getPageName();
        // A page without a name is never reported.
        if (!TextUtils.isEmpty(pageName)) {
            // 生成页面参数
            Map<String, String> pageParams = new HashMap<String, String>();
            if (pageBundle.getExtraAnalyticsData() != null) {
                for (Map.Entry<String, Object> pp : pageBundle.getExtraAnalyticsData().entrySet()) {
                    // Values are converted with String.valueOf, so a stored null becomes the
                    // string "null".
                    pageParams.put(pp.getKey(), String.valueOf(pp.getValue()));
                }
            }
            AresLogger.info("AnalyticsTagPage", String.format("GeneratePage[%s], Params[%s], Time[%dms] [auto]", pageName, pageParams.toString(), pageBundle.getPageTime()));
            // The point id is derived from the page name by SHAUtils, so pages with the same name
            // share an id; start and dwell times come from the bundle.
            addPvEvent(SHAUtils.getSha(pageBundle.getPageName()), pageName, pageParams, pageBundle.getStartTime(), pageBundle.getPageTime());
        }
    }


    /**
     * 设置pageAlias
     *
     * @param page      页面对象
     * @param pageAlias 页面别名
     */
    public static void setPageAlias(Object page, String pageAlias) {
        PageBundle pageBundle = DelegateUtil.getPageBundle(page);
        if (pageBundle != null) {
            // Before tracking starts (state below 1) the alias is only stored. In state 1 a real
            // change ends the current page view, reloads the bundle, stores the new alias and
            // starts again, e.g. going from "home" to "home_tab2" emits the pending view before
            // switching; the same alias, or null over null, does nothing. Any higher state only
            // logs an error asking for the alias to be set before onResume.
            if (pageBundle.getTrackState() < 1) {
                pageBundle.setAlias(pageAlias);
            } else if (pageBundle.getTrackState() == 1) {
                String newPageAlias = pageAlias;
                String prePageAlias = pageBundle.getAlias();
                if (newPageAlias != null || prePageAlias != null) {
                    if (prePageAlias == null || !prePageAlias.equals(newPageAlias)) {
                        endPage(page, pageBundle);
                        pageBundle.reloadAnalyticsPage();
                        pageBundle.setAlias(newPageAlias);
                        startPage(page, pageBundle);
                    }
                }
            } else {
                AresLogger.error("请在OnResume状态之前设置页面别名");
            }
        }
    }

    /**
     * add Page Data
     *
     * @param key   key
     * @param value value
     */
    public static void addPageData(Object page, String key, Object value) {
        // A null page, key or value is ignored, as is a page without a bundle; values are kept as
        // objects and converted to strings only in endPage.
        if (page != null && key != null && value != null) {
            PageBundle pageBundle = DelegateUtil.getPageBundle(page);
            if (pageBundle != null) {
                pageBundle.addExtraAnalyticsData(key, value);
                AutoConfigHelper.uploadPageParams(page);
            }
        }
    }

    /**
     * 初始化pageTag
     *
     * @param page 页面对象
     */
    public static void initPageTag(Object page) {
        // 获取PageTag
        if (BaseUtils.isActivity(page)) {
            // The tag is read under "PageIntent_PageTag"; for both fragment kinds only the
            // arguments Bundle is checked, and an empty tag leaves the alias unchanged.
            Intent intent = ((Activity) page).getIntent();
            if (intent != null) {
                // 先从Intent中获取PageTag, 再从Intent.getExtras()中获取
                String pageTag = intent.getStringExtra("PageIntent_PageTag");
                if (TextUtils.isEmpty(pageTag)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        pageTag = bundle.getString("PageIntent_PageTag", null);
                    }
                }

                if (!TextUtils.isEmpty(pageTag)) {
                    // The alias is applied through AresEx rather than by calling setPageAlias here
                    // directly.
                    AresEx.getInstance().setPageAlias((Activity) page, pageTag);
                }
            }
        } else if (BaseUtils.isFragment(page)) {
            Bundle bundle = ((Fragment) page).getArguments();
            if (bundle != null) {
                String pageTag = bundle.getString("PageIntent_PageTag", null);
                if (!TextUtils.isEmpty(pageTag)) {
                    AresEx.getInstance().setPageAlias((Fragment) page, pageTag);
                }
            }
        } else if (BaseUtils.isFragmentV4(page)) {
            Bundle bundle = ((android.support.v4.app.Fragment) page).getArguments();
            if (bundle != null) {
                String pageTag = bundle.getString("PageIntent_PageTag", null);
                if (!TextUtils.isEmpty(pageTag)) {
                    AresEx.getInstance().setPageAlias((android.support.v4.app.Fragment) page, pageTag);
                }
            }
        }
    }


    /**
     * 添加pv
     *
     * @param pointId    配置id
     * @param pageName   页面名称
     * @param pageParams 页面参数
     * @param pageStime  页面开始时间
     * @param pageDtime  页面停留时间
     */
    private static void addPvEvent(String pointId, String pageName, Map<String, String> pageParams, long pageStime, long pageDtime) {
        // The event is recorded only when the manager is an AresManagerImpl; any other
        // implementation drops it silently, and the unused slots are passed as null.
        AresManager aresManager = AresEx.getInstance();
        if (aresManager instanceof AresManagerImpl) {
            AresManagerImpl aresManagerImpl = (AresManagerImpl) aresManager;
            aresManagerImpl.addInternalPvEvent(pointId, null, pageName, pageParams, pageStime, pageDtime, null, null, null);
        }
    }

    /**
     * 初始化配置
     *
     * @param page       页面对象
     * @param pageBundle 页面缓存类
     */
    private static void ifNeedInitPageBundle(Object page, PageBundle pageBundle) {
        // Each value is filled only while null, so one set earlier is kept; the config is looked
        // up by the name set just before, and a lookup that finds nothing leaves it null so the
        // next start tries again.
        if (pageBundle.getPageName() == null) {
            String pageName = PageUtils.generatePageName(page);
            pageBundle.setPageName(pageName);
        }
        if (pageBundle.getPageConfig() == null) {
            PageConfig pageConfig = PageUtils.findPageConfigByPageName(pageBundle.getPageName());
            pageBundle.setPageConfig(pageConfig);
        }
    }

}
