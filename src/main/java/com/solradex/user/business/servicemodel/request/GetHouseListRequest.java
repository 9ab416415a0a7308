/*
 * Request model for screening houses inside a map rectangle, with price, area, room, tag and
 * house-type filters plus paging and ordering. Callers fill it from three sources:
 * initWithMapParam copies the bounding box and level, initWithFilterModel copies the filter ranges
 * and string filters, and initWithSortModel sets the order type. The three init methods write
 * disjoint fields, so they can run in any order. loadType is for local use only and is kept out of
 * the JSON by @JsonIgnore, and isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.base.model.user.HouseListFilterModel;
import com.solradex.user.business.list.HouseListSortModel;
import com.solradex.user.business.list.LoadType;
import com.solradex.user.business.map.MapSearchParam;

/**
 * @Description: 房源列表请求实体
 */
@RequestConfig(path = "house/screenHouseByCoordinate.rest")
public class GetHouseListRequest extends LFBaseRequest {

    public double maxLat;
    public double maxLon;
    public double minLat;
    public double minLon;
    public int level;

    public String sellPriceStart;
    public String sellPriceEnd;
    public String spaceAreaStart;
    public String spaceAreaEnd;
    public String subEstateId;
    /**
     * Sent under the JSON key htype rather than houseType.
     */
    @JsonProperty("htype")
    public String houseType;    // 房屋类型

    /**
     * Paging starts at offset 0 with 10 items per page; only setOffset and setPageSize change
     * these, and nothing here advances the offset.
     */
    public int offset = 0;
    public int pageSize = 10;
    public int orderType = 0;
    public String bedRoomSum;   // 房型筛选条件值
    public String isTwoYears;   // 满二年
    public String isOnlyOne;    // 唯一住房
    @JsonIgnore
    private LoadType loadType;  // 本地加载类型，不参与序列化

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSpaceAreaStart(String spaceAreaStart) {
        this.spaceAreaStart = spaceAreaStart;
    }

    public void setSpaceAreaEnd(String spaceAreaEnd) {
        this.spaceAreaEnd = spaceAreaEnd;
    }

    public void setSellPriceStart(String sellPriceStart) {
        this.sellPriceStart = sellPriceStart;
    }

    public void setSellPriceEnd(String sellPriceEnd) {
        this.sellPriceEnd = sellPriceEnd;
    }

    public void setBedRoomSum(String bedRoomSum) {
        this.bedRoomSum = bedRoomSum;
    }

    public void setIsTwoYears(String isTwoYears) {
        this.isTwoYears = isTwoYears;
    }

    public void setIsOnlyOne(String isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Copies the rectangle's corner coordinates and the level; every other field keeps its value.
     */
    public void initWithMapParam(MapSearchParam mapSearchParam) {
        setMaxLat(mapSearchParam.getMaxLat());
        setMaxLon(mapSearchParam.getMaxLon());
        setMinLat(mapSearchParam.getMinLat());
        setMinLon(mapSearchParam.getMinLon());
        setLevel(mapSearchParam.getLevel());
    }

    public void initWithFilterModel(HouseListFilterModel filterModel) {
        // Each range bound becomes text through string concatenation, so a low area of 50 is sent
        // as "50".
        setSpaceAreaStart(filterModel.getLowArea() + "");
        setSpaceAreaEnd(filterModel.getHighArea() + "");
        setSellPriceStart(filterModel.getLowPrice() + "");
        setSellPriceEnd(filterModel.getHighPrice() + "");
        setBedRoomSum(filterModel.getFilterRoomStr());
        setIsTwoYears(filterModel.getFilterTwoYear());
        setIsOnlyOne(filterModel.getFilterFiveSingle());
        setHouseType(filterModel.getFilterHouseType());
    }

    /**
     * Only orderType is set, taken from the integer form the sort model provides.
     */
    public void initWithSortModel(HouseListSortModel sortModel) {
        setOrderType(sortModel.getSortTypeInt());
    }
}
