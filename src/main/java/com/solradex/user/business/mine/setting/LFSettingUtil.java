/*
 * Builds a plain-text diagnostic block describing the signed-in user, the push registration and
 * the device build, framed by banner lines. getDeviceDetail appends one "key:value" line per item,
 * reading user data from LFUserInfoOps, app data from LFAppConfigOps and device fields through
 * private helpers that normalise Build values.
 */
package com.solradex.user.business.mine.setting;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.solradex.base.component.push.MiPushManager;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFUserInfoOps;

public class LFSettingUtil {

    /**
     * 获取设备信息
     */
    public static String getDeviceDetail(Context context) {
        // The opening and closing banners sit outside the try, so if a lookup throws midway the
        // result still has both frames and holds only the lines appended before the failure.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("/********************************/");
        stringBuilder.append("\n");

        try {
            stringBuilder.append("UserId").append(":").append(LFUserInfoOps.getUserId()).append("\n");
            stringBuilder.append("Tel").append(":").append(LFUserInfoOps.getPhoneNumber()).append("\n");
            stringBuilder.append("IM").append(":").append(LFUserInfoOps.getUserInfo().getImAccount()).append("\n");
            stringBuilder.append("DeviceId").append(":").append(LFAppConfigOps.getDeviceId()).append("\n");
            stringBuilder.append("PushToken").append(":").append(MiPushManager.getIns().getMiPushRedId()).append("\n");

            stringBuilder.append("App.VersionCode").append(":").append(LFAppConfigOps.getAppVersionCode()).append("\n");
            stringBuilder.append("App.Version").append(":").append(LFAppConfigOps.getVersionName()).append("\n");
            stringBuilder.append("Build.BRAND").append(":").append(getBuildBrand()).append("\n");
            stringBuilder.append("Build.ID").append(":").append(getBuildID()).append("\n");
            stringBuilder.append("Build.MANUFACTURER").append(":").append(getBuildManufacturer()).append("\n");
            stringBuilder.append("Build.MODEL").append(":").append(getBuildModel()).append("\n");
            stringBuilder.append("Build.SERIAL").append(":").append(getBuildSerial(context)).append("\n");
            stringBuilder.append("Build.TIME").append(":").append(getBuildTime()).append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        stringBuilder.append("/********************************/");
        stringBuilder.append("\n");

        return stringBuilder.toString();
    }

    /**
     * Null or empty yields "" and all spaces are removed, e.g. a brand "Foo Bar" becomes "FooBar",
     * so each value stays one unbroken token after its colon; the ID, manufacturer and model
     * helpers follow the same pattern.
     */
    private static String getBuildBrand() {
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND.replace(" ","");
    }

    private static String getBuildID() {
        return TextUtils.isEmpty(Build.ID) ? "" : Build.ID.replace(" ","");
    }

    private static String getBuildManufacturer() {
        return TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER.replace(" ","");
    }

    private static String getBuildModel() {
        return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replace(" ","");
    }

    /**
     * Returns "~" when the base app permission isn't granted or the SDK is below O (API 26),
     * because Build.getSerial() only exists from O; either condition alone is enough.
     */
    private static String getBuildSerial(Context context) {
        if (!PermissionManager.getInstance().hasPermission(context, Permission.getBaseAppPermission())
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "~";
        } else {
            return Build.getSerial();
        }
    }

    /**
     * Build.TIME is the build timestamp in milliseconds since the epoch, rendered as its decimal
     * digits.
     */
    private static String getBuildTime() {
        return String.valueOf(Build.TIME);
    }
}
