/*
 * Device helpers: placing a phone call through SystemUtil and deciding whether a server-reported
 * version should be offered as an update.
 */
package com.solradex.base.ops.user;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.util.StringUtil;
import com.solradex.tool.SystemUtil;

/**
 * Function:设备相关操作
 */
public class LFDeviceOps {

    public static void callPhone(Context context, String phoneNumber, String extensionNumber) throws Exception {
        // Any exception from SystemUtil goes straight to the caller.
        SystemUtil.callPhone(context, phoneNumber, extensionNumber);
    }

    /**
     * 将服务器返回的版本与当前版本比较，判断是否有可下载的新版本
     */
    public static boolean isHaveNewVersion(String serverVersion, String nowVersion, String downUrl) {
        // An update is reported only when StringUtil.isBigThan says the server version is ahead
        // and a download URL is present. Otherwise the result is false.
        if (!StringUtil.isBigThan(serverVersion, nowVersion) || TextUtils.isEmpty(downUrl)) {
            return false;
        } else {
            return true;
        }
    }
}
