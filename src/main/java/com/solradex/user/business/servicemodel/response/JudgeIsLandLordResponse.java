/*
 * Holds the model saying whether the current user is a landlord, returned in the data field with
 * plain get and set access.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.IsLandLordModel;

/**
 * 确认用户是否为房东
 */
public class JudgeIsLandLordResponse extends LFBaseResponse{

    private IsLandLordModel data;

    public IsLandLordModel getData() {
        return data;
    }

    public void setData(IsLandLordModel data) {
        this.data = data;
    }
}
