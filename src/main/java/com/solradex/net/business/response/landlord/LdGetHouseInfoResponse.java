/*
 * Response that keeps one LdGetHouseInfoModel in a private data field, reached only through its
 * getter and setter, with no other logic.
 */
package com.solradex.net.business.response.landlord;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.landlord.LdGetHouseInfoModel;

public class LdGetHouseInfoResponse extends LFBaseResponse {

    private LdGetHouseInfoModel data;

    public LdGetHouseInfoModel getData() {
        return data;
    }

    public void setData(LdGetHouseInfoModel data) {
        this.data = data;
    }
}
