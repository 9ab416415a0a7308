/*
 * Turns values into JSON with one shared Jackson mapper and commits the text to the LFSaver local
 * store under a prefixed key.
 */
package com.solradex.base.component.cache;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solradex.base.util.preference.LFSaver;

/**
 * Start-up data that outlives the process (the bottom bar configuration), kept as JSON in the
 * local store.
 */
public class LFFileGlobalCache {

    /**
     * The stored key is this prefix plus the caller's key, so "tabs" is saved as
     * file_global_cache_tabs.
     */
    private static final String KEY_PREFIX = "file_global_cache_";

    private static final LFFileGlobalCache INSTANCE = new LFFileGlobalCache();

    private final ObjectMapper mMapper = new ObjectMapper();

    public static LFFileGlobalCache getIns() {
        return INSTANCE;
    }

    public void putValue(String key, Object value) {
        // A value Jackson cannot turn into JSON is logged and never reaches the store, so any
        // earlier value under that key stays; the caller sees no exception.
        try {
            LFSaver.getLocal().commitString(KEY_PREFIX + key, mMapper.writeValueAsString(value));
        } catch (Exception e) {
            Log.w("LFFileGlobalCache", "cannot keep " + key, e);
        }
    }
}
