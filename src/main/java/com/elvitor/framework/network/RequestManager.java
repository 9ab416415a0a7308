/*
 * Lazily created singleton that holds one Volley RequestQueue for the whole process. Every caller
 * of getInstance shares that queue.
 */
package com.elvitor.framework.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the app; requests are cancelled through it by tag.
 */
public class RequestManager {

    /**
     * Set once and never cleared, so it lives as long as the process.
     */
    private static RequestManager sInstance;

    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (sInstance == null) {
            // Built on the application context, so the queue never holds on to the caller's
            // activity. Only the first caller's context is used.
            sInstance = new RequestManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
