/*
 * Wraps a Volley error, keeping its message and cause, and reduces it to one int that
 * PeonyErrorUtil turns into user text.
 */
package com.zenrefen.network.base;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * A failed request of the NetworkManager. Error type 10: the network could not be reached (no
 * connection or timeout); an HTTP failure carries its status code; anything else is 0.
 */
public class PeonyError extends VolleyError {

    private static final int TYPE_NETWORK = 10;

    private final int errorType;

    public PeonyError(VolleyError error) {
        super(error.getMessage(), error);
        // Connectivity failures are checked first, so they get 10 even when a response exists.
        // Examples: a reply with status 503 gives 503, and a ParseError without a response gives
        // 0.
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            errorType = TYPE_NETWORK;
        } else if (error.networkResponse != null) {
            errorType = error.networkResponse.statusCode;
        } else {
            errorType = 0;
        }
    }

    public int getErrorType() {
        return errorType;
    }
}
