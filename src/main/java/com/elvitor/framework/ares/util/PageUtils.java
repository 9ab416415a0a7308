/*
 * Resolves a page object to its analytics alias and looks up page settings by that name.
 */
package com.elvitor.framework.ares.util;

import android.text.TextUtils;

import com.elvitor.framework.ares.analytics.PageBundle;
import com.elvitor.framework.ares.analytics.PageConfig;
import com.elvitor.framework.ares.delegate.DelegateUtil;
import com.elvitor.framework.ares.load.LoaderManager;

public class PageUtils {
    /**
     * Only Activities and framework or support Fragments get a name, and only when their
     * PageBundle has a non-empty alias. Everything else gives null.
     */
    public static String generatePageName(Object page) {
        String pageName = null;
        if (page != null && (BaseUtils.isFragment(page) || BaseUtils.isFragmentV4(page) || BaseUtils.isActivity(page))) {
            PageBundle statistics = DelegateUtil.getPageBundle(page);
            if (statistics != null && !TextUtils.isEmpty(statistics.getAlias())) {
                pageName = statistics.getAlias();
            }
        }
        return pageName;
    }

    /**
     * A null or empty name returns null without touching the loader. An unknown name gives
     * whatever the map returns for a missing key.
     */
    public static PageConfig findPageConfigByPageName(String pageName) {
        return !TextUtils.isEmpty(pageName)
                ? (PageConfig) LoaderManager.getConfigLoader().getPageConfigMap().get(pageName)
                : null;
    }
}
