/*
 * Carries a reply whose payload is a single integer type code held in data.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class CommonTypeResponse extends LFBaseResponse {
    public CommonTypeModel data;

    public static class CommonTypeModel implements Serializable{
        public int type;        //类型
    }
}
