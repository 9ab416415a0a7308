/*
 * Request for the housePrice index price path, with dicId and dicType as in the district request
 * plus an orderType.
 */
package com.solradex.base.net.request.ownedhouse;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "housePrice/getIndexHousePriceInfo.rest")

public class IndexHousePriceInfoRequest extends LFBaseRequest {
    private int dicId;
    private int dicType;
    /**
     * Like the other two ints, orderType is 0 until set, and no range is enforced on any of them
     * here.
     */
    private int orderType;

    public int getDicId() {
        return dicId;
    }

    public void setDicId(int dicId) {
        this.dicId = dicId;
    }

    public int getDicType() {
        return dicType;
    }

    public void setDicType(int dicType) {
        this.dicType = dicType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
