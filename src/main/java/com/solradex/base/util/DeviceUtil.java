/*
 * Converts dips to pixels for the display, and hands out an installation id that is made from a
 * random UUID the first time it is asked for and then kept in the LFSaver local store, so
 * LFSaver.initLocal must have run first.
 */
package com.solradex.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.solradex.base.util.preference.LFSaver;

import java.util.UUID;

/**
 * Device helpers.
 */
public class DeviceUtil {

    private static final String KEY_DEVICE_ID = "local_device_id";

    public static int getPixelFromDip(Context context, float dip) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel instead of
        // truncating it.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * An id for this installation, made once and kept in the local store.
     */
    public static String getDeviceId() {
        String deviceId = LFSaver.getLocal().getString(KEY_DEVICE_ID, "");
        // The empty default marks "never stored", and a blank id in the store is replaced the same
        // way.
        if (TextUtils.isEmpty(deviceId)) {
            // Dashes are removed, so the id is 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            LFSaver.getLocal().commitString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
