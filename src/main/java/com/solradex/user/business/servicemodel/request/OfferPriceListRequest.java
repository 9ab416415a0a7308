/*
 * Pages through offers on one house at offerPrice/queryOfferPriceList.rest, with the loading flag
 * off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * Same shape as HistoryOfAdjustmentRequest: startIndex is a nullable Integer and pageSize starts
 * at 20.
 */
@RequestAnnotation(path = "offerPrice/queryOfferPriceList.rest")
public class OfferPriceListRequest extends LFBaseRequest{

    /**
     * 房屋主键id
     */
    public String houseId;
    /**
     * 查询的起始下标
     */
    public Integer startIndex;
    /**
     * 页大小
     */
    public Integer pageSize = 20;

    @Override
    public boolean isShowLoading() {
        return false;
    }

}
