/*
 * Response wrapping one HouseDetailModel in its data field; the getter returns null until a value
 * has been set.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseDetailModel;

//获取房源详情
public class QueryHouseByIdResponse extends LFBaseResponse {

    private HouseDetailModel data;

    public HouseDetailModel getData() {
        return data;
    }

    public void setData(HouseDetailModel data) {
        this.data = data;
    }
}
