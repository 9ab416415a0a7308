/*
 * Holds one new house detail info model returned for a property, with a private field and a plain
 * getter and setter.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.NewHouseDetailInfo;

/**
 * 新房详情
 */
public class NewHouseDetailResponse extends LFBaseResponse {

    private NewHouseDetailInfo data;

    public NewHouseDetailInfo getData() {
        return data;
    }

    public void setData(NewHouseDetailInfo data) {
        this.data = data;
    }

}
