/*
 * Filters the second-hand house list at the annotated path. Every parameter is a public String,
 * including numeric ones such as offset and cityId, so an unset value is null rather than 0. There
 * is no page-size field here. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 刷选二手房源列表
 */
@RequestAnnotation(path = "house/screenHouse.rest")
public class ScreenHouseRequest extends LFBaseRequest {

    public String cityId;

    public String districtId;

    public String townId;

    public String sellPriceStart;

    public String sellPriceEnd;

    public String bedRoomSum;

    public String spaceAreaStart;

    public String spaceAreaEnd;

    public String estateId;

    public String orderType;

    public String isAgent;

    public String offset;

    public String keyword;


    @Override
    public boolean isShowLoading() {
        return false;
    }
}
