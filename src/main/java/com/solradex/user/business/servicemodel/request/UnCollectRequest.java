/*
 * Removes a house from a guest's favourites at the annotated path, identified by house id and
 * systemHouseType. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 取消收藏（根据房源id和类型）
 */
@RequestAnnotation(path = "personConter/uncollect.rest")
public class UnCollectRequest extends LFBaseRequest {
    public long guestId;

    public String houseId;

    public int systemHouseType;

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
