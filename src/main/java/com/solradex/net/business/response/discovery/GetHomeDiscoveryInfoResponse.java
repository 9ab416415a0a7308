/*
 * Response whose data carries just a category id and a title, the same pair found in the column
 * response's data.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;

public class GetHomeDiscoveryInfoResponse extends LFBaseResponse {

    public Data data;

    public static class Data {
        public long categoryId;
        public String title;
    }
}
