/*
 * Routes a named business call to the BusEntry registered for the name's host. Entries live in a
 * static map guarded by its own lock; the lookup happens under the lock, and the entry's job runs
 * outside it.
 */
package com.solradex.base.component.bus;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Business bus: a business name "host/job" (see BusBizName) goes to the entry registered for
 * that host.
 */
public class LFBus {

    private static final Map<String, BusEntry> sEntries = new HashMap<>();

    public static void register(BusEntry entry) {
        synchronized (sEntries) {
            // A later entry with the same host replaces the earlier one.
            sEntries.put(entry.getHost(), entry);
        }
    }

    /**
     * Runs the job on the entry of the name's host; returns its result, or null when no entry
     * serves that host.
     */
    public static Object callData(Context context, String bizName, Object... data) {
        if (bizName == null) {
            return null;
        }
        int slash = bizName.indexOf('/');
        // The host is the text before the first slash, so "a/b/c" gives "a"; a name with no slash
        // is its own host.
        String host = slash < 0 ? bizName : bizName.substring(0, slash);
        BusEntry entry;
        synchronized (sEntries) {
            entry = sEntries.get(host);
        }
        return entry == null ? null : entry.doDataJob(context, bizName, data);
    }
}
