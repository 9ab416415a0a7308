/*
 * Response of the pay password check, holding a success flag and an errorTime count.
 */
package com.solradex.base.component.pay.service.response;

import com.solradex.net.business.base.LFBaseResponse;

public class YuEPayCheckResponse extends LFBaseResponse {
    public YuEModel data;

    public static class YuEModel {
        public boolean pwdSuccess;
        public int errorTime;
    }
}
