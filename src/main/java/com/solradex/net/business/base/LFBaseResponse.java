/*
 * Endpoint response whose succeeded check passes only when the status equals 1.
 */
package com.solradex.net.business.base;

import com.solradex.net.server.EndpointResponse;

public class LFBaseResponse extends EndpointResponse {

    public boolean succeeded() {

        return this.getStatus() == 1;
    }
}
