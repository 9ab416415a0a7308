/*
 * Fetches one house for a guest by its string id at the annotated path. systemHouseType gives the
 * house category the id belongs to. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 单个二手房信息
 */
@RequestAnnotation(path = "house/queryHouseById.rest")
public class QueryHouseByIdRequest extends LFBaseRequest {

    public long guestId;

    public String houseId;

    public int systemHouseType;

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
