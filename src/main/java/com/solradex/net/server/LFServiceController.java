/*
 * Keeps one static ConcurrentHashMap from token to LFServiceTask, so tasks may be registered,
 * removed and cancelled from different threads; only cancel is public.
 */
package com.solradex.net.server;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Running service tasks by request token, so an owner can cancel a request it only knows by token.
 */
public class LFServiceController {

    private static final ConcurrentHashMap<String, LFServiceTask> TASKS = new ConcurrentHashMap<>();

    static void add(String token, LFServiceTask task) {
        if (token != null) {
            TASKS.put(token, task);
        }
    }

    static void remove(String token, LFServiceTask task) {
        if (token != null) {
            // The two-argument remove drops the entry only while it still maps to this task, so a
            // newer task under the same token stays registered.
            TASKS.remove(token, task);
        }
    }

    /**
     * Cancels the request with this token; its listeners are not called any more.
     */
    public static void cancel(String token) {
        // The token must not be null, as ConcurrentHashMap rejects null keys; the entry is left in
        // the map here.
        LFServiceTask task = TASKS.get(token);
        if (task != null) {
            task.destroy();
        }
    }
}
