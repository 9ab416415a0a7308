/*
 * Pages through the price-adjustment history of one house at
 * offerPrice/queryHistoryOfAdjustment.rest, with the loading flag off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * startIndex is a boxed Integer and stays null unless set, while pageSize starts at 20.
 */
@RequestAnnotation(path = "offerPrice/queryHistoryOfAdjustment.rest")
public class HistoryOfAdjustmentRequest extends LFBaseRequest{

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
