/*
 * Response whose data pairs a boolean pwdSuccess flag with an int errorTime.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

public class YuEPayCheckResponse extends LFBaseResponse {

    public YuEModel data;


    public static class YuEModel {
        public boolean pwdSuccess;
        public int errorTime;
    }
}
