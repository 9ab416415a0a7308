/*
 * Reports a new version only when StringUtil.isBigThan ranks the server version higher and the
 * download URL is not empty.
 */
package com.solradex.net.ops;

import android.text.TextUtils;

import com.solradex.base.util.StringUtil;

public class LFDeviceOps {
    //判断服务器端的版本和已有版本进行比较，决定是否提示升级
    public static boolean isHaveNewVersion(String nVersion, String oVersion, String nUrl) {
        return StringUtil.isBigThan(nVersion, oVersion) && !TextUtils.isEmpty(nUrl);
    }
}
