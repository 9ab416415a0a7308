/*
 * Response holding one int type; the presenter treats 1 as a pay password being present and any
 * other value as not set.
 */
package com.solradex.base.component.pay.service.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class CommonTypeResponse extends LFBaseResponse {

    public CommonTypeModel data;

    public static class CommonTypeModel implements Serializable {
        public int type;
    }
}
