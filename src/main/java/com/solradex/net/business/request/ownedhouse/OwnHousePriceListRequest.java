/*
 * Request parameters for a page of second-hand prices, all plain ints that default to 0.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Second-hand prices below a region (dicType/dicId), sorted and paged.
 */
@RequestAnnotation(path = "housePrice/getOwnHousePriceList.rest")
public class OwnHousePriceListRequest extends LFBaseRequest {

    /**
     * dicId and dicType are sent as a pair, and nothing here checks that they agree.
     */
    private int dicId;

    private int dicType;

    /**
     * An int passed on exactly as given.
     */
    private int orderType;

    /**
     * Paging is by offset with pageSize, as in CouponListRequest, not by page number.
     */
    private int pageSize;

    private int offset;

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

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
