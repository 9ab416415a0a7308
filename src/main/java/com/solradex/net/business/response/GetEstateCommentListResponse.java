/*
 * Response whose data is a single EstateCommentGroupModel, held privately and reached through a
 * getter and setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.EstateCommentGroupModel;

public class GetEstateCommentListResponse extends LFBaseResponse {

    private EstateCommentGroupModel data;

    public EstateCommentGroupModel getData() {
        return data;
    }

    public void setData(EstateCommentGroupModel data) {
        this.data = data;
    }
}
