/*
 * Response with three counters for the user center, held as primitive ints so any counter left
 * unset reads 0.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 获取用户个中心信息
 *
 */
public class PersonCenterResponse extends LFBaseResponse {
    public PersonCenterModel data;

    public static class PersonCenterModel {
        public int collectCount;
        public int seeHouseCount;
        public int scannedCount;
    }

}
