/*
 * Carries one ImGroupModel in data on top of LFBaseResponse. A plain getter and setter read or
 * replace that payload, and there is no other logic.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.ImGroupModel;

public class GetGroupMessageByImGroupIdResponse extends LFBaseResponse {
    private ImGroupModel data;

    public ImGroupModel getData() {
        return data;
    }

    public void setData(ImGroupModel data) {
        this.data = data;
    }
}
