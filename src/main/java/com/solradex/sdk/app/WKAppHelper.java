/*
 * Builds a device identifier string from Build fields: manufacturer and model joined by "_", then
 * "_", then the serial followed by the build time. Each helper strips spaces and turns an empty
 * field into "".
 */
package com.solradex.sdk.app;

import android.os.Build;
import android.text.TextUtils;

public class WKAppHelper {

    //获取设备唯一标识信息
    public static String getUniqueInfo() {
        if (TextUtils.isEmpty(getModelInfo() + getSerialInfo())) {
            return "ErrorDevice";
        }
        // For example, manufacturer "Foo Bar", model "X1", serial "ABC" and time 1500 give
        // "FooBar_X1_ABC1500".
        return getModelInfo() + "_" + getSerialInfo();
    }

    //获取设备型号信息
    private static String getModelInfo() {
        // If both parts are empty, this returns "" rather than a lone "_".
        if (TextUtils.isEmpty(getBuildManufacturer() + getBuildModel())) {
            return "";
        }
        return getBuildManufacturer() + "_" + getBuildModel();
    }

    //获取设备序列号信息
    private static String getSerialInfo() {
        // The serial and the build time are joined with no separator.
        return getBuildSerial() + getBuildTime();
    }

    /**
     * 获取品牌信息
     */
    private static String getBuildBrand() {
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND.replace(" ", "");
    }

    /**
     * 获取Build ID
     */
    private static String getBuildID() {
        return TextUtils.isEmpty(Build.ID) ? "" : Build.ID.replace(" ", "");
    }

    /**
     * 获取硬件制造商信息
     */
    private static String getBuildManufacturer() {
        return TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER.replace(" ", "");
    }

    /**
     * 获取Model信息
     */
    private static String getBuildModel() {
        return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replace(" ", "");
    }

    /**
     * 获取硬件序列号
     */
    private static String getBuildSerial() {
        // On API level 26 and above this returns "", so the serial part holds only the build time.
        if (Build.VERSION.SDK_INT >= 26) {
            return "";
        }
        return TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL.replace(" ", "");
    }

    /**
     * 获取手机系统编译时间戳
     */
    private static String getBuildTime() {
        // Build.TIME is a long, so this always gives digits, for example "1500".
        return String.valueOf(Build.TIME);
    }

}
