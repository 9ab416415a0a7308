/*
 * Base response for landlord endpoints; succeeded() holds only when the status equals 1, and
 * @JsonIgnore keeps Jackson from treating it as a property.
 */
package com.solradex.landlord.base;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.server.EndpointResponse;

import java.io.Serializable;

public class LdBaseResponse extends EndpointResponse implements Serializable {

    @JsonIgnore
    public boolean succeeded() {
        return getStatus() == 1;
    }
}
