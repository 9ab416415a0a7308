/*
 * Response whose data carries a single integer type inside a nested Serializable model.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class CommonTypeResponse extends LFBaseResponse {
    public CommonTypeModel data;
    public static class CommonTypeModel implements Serializable{
        public int type;
    }
}
