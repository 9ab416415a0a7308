/*
 * Request parameters for a region's new-house prices. All are plain ints set through setters, and
 * they are 0 when left unset.
 */
package com.solradex.net.business.request.newhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * New-house prices of a region (type: city, district or plate), paged and sorted.
 */
@RequestAnnotation(path = "housePrice/getNewHousePriceInfo.rest")
public class NewHouseGetHousePriceRequest extends LFBaseRequest {

    /**
     * type picks the kind of region and regionId picks which region. The two are sent as a pair
     * and are not checked against each other here.
     */
    private int type;

    private int regionId;

    private int propertyType;

    /**
     * An int, not a boolean, so the order value is passed on exactly as given.
     */
    private int desc;

    /**
     * Paging uses pageOffset with pageSize, and both default to 0.
     */
    private int pageOffset;

    private int pageSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
