/*
 * Decides whether an update should be offered, from the server version, the local version and the
 * download URL.
 */
package com.solradex.ops;

import android.text.TextUtils;

import com.solradex.base.util.StringUtil;

public class LFDeviceOps {

    public static boolean isHaveNewVersion(String serVer, String localVer, String url) {
        // True only when StringUtil.isBigThan accepts serVer against localVer and the download url
        // is non-empty.
        if (StringUtil.isBigThan(serVer, localVer) && !TextUtils.isEmpty(url)) {
            return true;
        } else {
            return false;
        }
    }
}
