/*
 * Carries the server clock as data, a ServerTimeModel with one long field read through
 * getServerTime.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of siteSearch/syncServerTime.rest: the server clock in epoch millis.
 */
public class SyncServerTimeResponse extends LFBaseResponse {

    private ServerTimeModel data;

    public ServerTimeModel getData() {
        return data;
    }

    public static class ServerTimeModel {

        /**
         * A long, since millisecond timestamps exceed the int range.
         */
        private long serverTime;

        public long getServerTime() {
            return serverTime;
        }
    }
}
