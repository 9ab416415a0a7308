/*
 * Response whose data holds one request string in a nested class marked Serializable, so that
 * payload can go through Java serialization.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class WeixinPayResponse extends LFBaseResponse {
    public WeixinPayData data;

    public static class WeixinPayData implements Serializable {
        public String requestString;
    }
}
