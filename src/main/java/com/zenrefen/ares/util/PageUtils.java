/*
 * Maps page objects to names, and names to page configuration.
 */
package com.zenrefen.ares.util;

import android.text.TextUtils;

import com.zenrefen.ares.analytics.PageBundle;
import com.zenrefen.ares.analytics.PageConfig;
import com.zenrefen.ares.delegate.DelegateUtil;
import com.zenrefen.ares.load.LoaderManager;

public class PageUtils {

    /**
     * Only an Activity or either kind of Fragment whose PageBundle has a non-empty alias gets a
     * name; everything else gives null, which the upload task treats as a page it does not send.
     */
    public static String generatePageName(Object object) {
        if (object == null) {
            return null;
        } else if (BaseUtils.isFragment(object) || BaseUtils.isFragmentV4(object) || BaseUtils.isActivity(object)) {
            PageBundle statistics = DelegateUtil.getPageBundle(object);
            if (statistics != null && !TextUtils.isEmpty(statistics.getAlias())) {
                return statistics.getAlias();
            }
            return null;
        } else {
            return null;
        }
    }


    /**
     * Looks the name up in the loaded page configuration map; a null or empty name gives null
     * without touching the loader.
     */
    public static PageConfig findPageConfigByPageName(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            return LoaderManager.getConfigLoader().getPageConfigMap().get(pageName);
        }
        return null;
    }

}
