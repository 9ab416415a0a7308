/*
 * Builds the message that names a missing permission, matched against the Permission constants.
 */
package com.solradex.base.permission;

/**
 * Texts that tell the user which permission is missing.
 */
public class PermissionHelper {

    /**
     * A null or unknown permission falls to the generic word, so a message is always returned.
     */
    public static String getPermissionMsg(String permission) {
        String name;
        if (Permission.CAMERA.equals(permission)) {
            name = "相机";
        } else if (Permission.RECORD_AUDIO.equals(permission)) {
            name = "麦克风";
        } else if (Permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            name = "存储";
        } else if (Permission.READ_PHONE_STATE.equals(permission)) {
            name = "电话";
        } else if (Permission.READ_CONTACTS.equals(permission)) {
            name = "通讯录";
        } else if (Permission.ACCESS_FINE_LOCATION.equals(permission)
                || Permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            // Both location permissions map to the same name.
            name = "定位";
        } else {
            // Fallback for anything not listed, for example a permission added to Permission but
            // not here.
            name = "相关";
        }
        // For CAMERA the message reads, in English, "missing camera permission, please enable it
        // in the phone settings".
        return "缺少" + name + "权限，请在手机设置中开启";
    }
}
