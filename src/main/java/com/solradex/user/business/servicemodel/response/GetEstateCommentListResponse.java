/*
 * Holds a single EstateCommentGroupModel for an estate's comments rather than a list, with plain
 * getter and setter access.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.EstateCommentGroupModel;

/**
 * 查询小区的全部被评论列表
 */

public class GetEstateCommentListResponse extends LFBaseResponse {

    private EstateCommentGroupModel data;

    public EstateCommentGroupModel getData() {
        return data;
    }

    public void setData(EstateCommentGroupModel data) {
        this.data = data;
    }

}
