/*
 * Calls into other modules by reflection, with class and method names given as strings. Any lookup
 * or call failure is logged as a warning and never thrown, so callers get a default and go on.
 */
package com.solradex.base.reflect;

import android.util.Log;

/**
 * Calls into modules the base module does not compile against (database, IM plugin), looked up by
 * name at run time.
 */
public class LFReflectOps {

    private static final String TAG = "LFReflectOps";

    /**
     * The boot advertisement image of a city, as stored by the database module; "" when none.
     */
    public static String getDownloadAdUrl(int cityId) {
        // The method must be static, because invoke gets null as its target.
        try {
            // The lookup asks for an Integer parameter; an int overload would not match. cityId is
            // boxed when passed to invoke.
            Object url = Class.forName("com.solradex.db.util.LFDBOps")
                    .getMethod("getAdImgUrlByCity", Integer.class)
                    .invoke(null, cityId);
            // A null or non-String result also becomes "", so callers can test with
            // TextUtils.isEmpty.
            return url instanceof String ? (String) url : "";
        } catch (Exception e) {
            Log.w(TAG, "getDownloadAdUrl failed", e);
            return "";
        }
    }

    /**
     * Signs the user out of the chat service through the IM plugin.
     */
    public static void logoutIM() {
        try {
            // Follows the chain Plugs.getInstance, then createImPlug on the factory, then logoutIm
            // on the plugin. A failure at any step stops the rest and is only logged.
            Object factory = Class.forName("com.solradex.plug.core.Plugs").getMethod("getInstance").invoke(null);
            Object imPlugin = Class.forName("com.solradex.plug.core.factory.IFactory")
                    .getMethod("createImPlug").invoke(factory);
            Class.forName("com.solradex.plug.core.plugin.ImPlugin").getMethod("logoutIm").invoke(imPlugin);
        } catch (Exception e) {
            Log.w(TAG, "logoutIM failed", e);
        }
    }
}
