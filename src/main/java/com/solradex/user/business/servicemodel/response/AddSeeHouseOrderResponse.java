/*
 * Holds the result model returned after submitting a house viewing order; the field is public and
 * is also read and replaced through its getter and setter.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.AddSeeHouseOrderModel;

/**
 * 提交看房单
 */
public class AddSeeHouseOrderResponse extends LFBaseResponse{

    public AddSeeHouseOrderModel data;

    public AddSeeHouseOrderModel getData() {
        return data;
    }

    public void setData(AddSeeHouseOrderModel data) {
        this.data = data;
    }
}
