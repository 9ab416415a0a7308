/*
 * Extends LFBaseResponse; the public data field holds the owner id and house id as ints, which
 * stay 0 when absent.
 */
package com.solradex.landlord.model.response.entrust;

import com.solradex.net.business.base.LFBaseResponse;

public class LdEntrustPublishHouseResponse extends LFBaseResponse {

    /**
     * 发布出租房源返回实体
     */
    public Data data;

    /**
     * Static nested class, so it can be created without an enclosing response instance.
     */
    public static class Data {

        /**
         * 所有者id
         */
        public int ownerId;
        /**
         * 出租房源id
         */
        public int houseId;
    }
}
