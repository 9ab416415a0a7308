/*
 * Response whose data carries a single requestString, wrapped in a nested class that implements
 * Serializable.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class ALiPayResponse extends LFBaseResponse {

    public ALiPayData data;

    public static class ALiPayData implements Serializable {
        public String requestString;

    }
}
