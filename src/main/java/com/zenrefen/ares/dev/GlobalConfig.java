/*
 * Keeps developer and logging switches in a private shared-preferences file, with an optional
 * config object supplying one default. Getters fall back to defaults until init has run, and every
 * log switch except the global one reads false while the global switch is off. Setters write
 * synchronously and are ignored before init.
 */
package com.zenrefen.ares.dev;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrefen.ares.core.AresExConfig;

public class GlobalConfig {

    /**
     * Null until init, and every accessor checks it.
     */
    private static SharedPreferences sp;
    /**
     * Only consulted for the native-log default.
     */
    private static AresExConfig config;

    /**
     * Must run before stored values can be read or written; a later call replaces both references.
     */
    public static void init(Context context, AresExConfig aresExConfig) {
        config=aresExConfig;
        sp = context.getSharedPreferences("sp_config_device", Context.MODE_PRIVATE);
    }

    public static boolean isEnableDevice() {
        if (sp != null) {
            // Device mode is off unless it has been turned on.
            return sp.getBoolean("isEnableDevice", false);
        } else {
            return false;
        }
    }

    public static void setEnableDevice(boolean mIsEnableDevice) {
        if (sp != null) {
            // commit writes synchronously, so a getter called right afterwards sees the new value.
            sp.edit().putBoolean("isEnableDevice", mIsEnableDevice).commit();
        }
    }

    public static boolean isEnableGlobalLog() {
        if (sp != null) {
            // Global logging is on by default, and also on before init.
            return sp.getBoolean("isEnableGlobalLog", true);
        } else {
            return true;
        }
    }

    public static void setIsEnableGlobalLog(boolean isEnableGlobalLog) {
        if (sp != null) {
            sp.edit().putBoolean("isEnableGlobalLog", isEnableGlobalLog).commit();
        }
    }

    public static boolean isEnablePageLog() {
        // Gated by the global switch: with global off the result is false whatever is stored;
        // otherwise it is the stored value, defaulting to true.
        if (!isEnableGlobalLog() || sp == null) {
            return false;
        } else {
            return sp.getBoolean("isEnablePageLog", true);
        }
    }

    public static void setIsEnablePageLog(boolean isEnablePageLog) {
        if (sp != null) {
            sp.edit().putBoolean("isEnablePageLog", isEnablePageLog).commit();
        }
    }

    public static boolean isEnableEventLog() {
        if (!isEnableGlobalLog() || sp == null) {
            return false;
        } else {
            return sp.getBoolean("isEnableEventLog", true);
        }
    }

    public static void setIsEnableEventLog(boolean isEnableEventLog) {
        if (sp != null) {
            sp.edit().putBoolean("isEnableEventLog", isEnableEventLog).commit();
        }
    }

    public static boolean isEnableSessionLog() {
        if (isEnableGlobalLog() && sp != null) {
            // Session logs default to off.
            return sp.getBoolean("isEnableSessionLog", false);
        } else {
            return false;
        }
    }

    public static void setIsEnableSessionLog(boolean isEnableSessionLog) {
        if (sp != null) {
            sp.edit().putBoolean("isEnableSessionLog", isEnableSessionLog).commit();
        }
    }

    public static boolean isEnableNativeLog() {
        if (isEnableGlobalLog() && sp != null) {
            // With nothing stored, the default follows the config's isEnableLog, or false when
            // init was given no config.
            return sp.getBoolean("isEnableNativeLog", config!=null ? config.isEnableLog() : false);
        } else {
            return false;
        }
    }

    public static void setIsEnableNativeLog(boolean isEnableNativeLog) {
        if (sp != null) {
            sp.edit().putBoolean("isEnableNativeLog", isEnableNativeLog).commit();
        }
    }

    public static boolean isEnableDebugLog() {
        if (isEnableGlobalLog() && sp != null) {
            return sp.getBoolean("isEnableDebugLog", false);
        } else {
            return false;
        }
    }

    public static void setIsEnableDebugLog(boolean isEnableDebugLog) {
        if (sp != null) {
            sp.edit().putBoolean("isEnableDebugLog", isEnableDebugLog).commit();
        }
    }

    public static boolean isEnableErrorLog() {
        if (isEnableGlobalLog() && sp != null) {
            // Error logs default to on.
            return sp.getBoolean("isEnableErrorLog", true);
        } else {
            // On before init, off when the global switch is off.
            return isEnableGlobalLog();
        }
    }

    public static void setIsEnableErrorLog(boolean isEnableErrorLog) {
        if (sp != null) {
            sp.edit().putBoolean("isEnableErrorLog", isEnableErrorLog).commit();
        }
    }

    public static String getDevUser() {
        if (sp != null) {
            // There is no developer user until one is stored, for example from the config screen's
            // deep link.
            return sp.getString("DevUser", null);
        } else {
            return null;
        }
    }

    public static void setDevUser(String devUser) {
        if (sp != null) {
            sp.edit().putString("DevUser", devUser).commit();
        }
    }
}
