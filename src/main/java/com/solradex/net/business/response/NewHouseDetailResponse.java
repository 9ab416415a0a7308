/*
 * Response body that wraps one NewHouseDetailInfo in its data field, read and replaced through a
 * plain getter and setter with no checks.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseDetailInfo;

public class NewHouseDetailResponse extends LFBaseResponse {

    private NewHouseDetailInfo data;

    public NewHouseDetailInfo getData() {
        return data;
    }

    public void setData(NewHouseDetailInfo data) {
        this.data = data;
    }
}
