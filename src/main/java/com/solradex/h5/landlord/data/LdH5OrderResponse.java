/*
 * Wraps order data in an endpoint response, and succeeded() is true only when the status is 1;
 * JSON skips that method.
 */
package com.solradex.h5.landlord.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.server.EndpointResponse;

import java.io.Serializable;

public class LdH5OrderResponse extends EndpointResponse implements Serializable{
    public LdH5OrderData data;
    @JsonIgnore
    public boolean succeeded() {
        return getStatus() == 1;
    }
}
