/*
 * Writes per-city values, such as the H5 reload time, to the LFSaver local store.
 */
package com.solradex.base.util;

import com.solradex.base.util.preference.LFSaver;

/**
 * Small values kept in the local store.
 */
public class SharedPreUtil {

    private static final String KEY_H5_REFRESH_TIME = "h5_refresh_time_";

    /**
     * Records when the H5 page of a city was last reloaded.
     */
    public static void updateH5RefreshTime(int cityId, long time) {
        // One key per city: city 12 uses "h5_refresh_time_12". The write is synchronous.
        LFSaver.getLocal().commitLong(KEY_H5_REFRESH_TIME + cityId, time);
    }
}
