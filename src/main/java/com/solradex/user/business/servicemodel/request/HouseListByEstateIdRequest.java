/*
 * Builds the query for listing houses within one estate at house/houseListByEstateId.rest. A
 * caller sets subEstateId and paging through setters, then calls initWithFilterModel to copy a
 * FilterOwnedModel's area, price, room and extra-filter choices into the string and integer fields
 * sent to the server. Flags are encoded as "1" or "0" strings, except isVideo, which uses "2" when
 * on. Fields that initWithFilterModel does not touch keep their defaults or earlier values.
 */
package com.solradex.user.business.servicemodel.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.base.model.FilterOwnedModel;
import com.solradex.net.business.base.LFBaseRequest;

import java.util.ArrayList;
import java.util.List;

@RequestAnnotation(path = "house/houseListByEstateId.rest")
public class HouseListByEstateIdRequest extends LFBaseRequest {
    public String subEstateId;
    /**
     * Paging and sort start at offset 0, page size 10 and orderType 0; initWithFilterModel leaves
     * these three and subEstateId untouched.
     */
    public int offset = 0;
    public int pageSize = 10;
    public int orderType = 0;
    /**
     * Bedroom counts 1 to 5, where 5 is added for the five-and-more choice; null until
     * initWithFilterModel or addBedRoomSumLists creates it.
     */
    private List<Integer> bedRoomSumLists;
    public String spaceAreaStart;
    public String spaceAreaEnd;
    public String sellPriceStart;
    public String sellPriceEnd;
    public String isTwoYears;
    public String isOnlyOne;
    /**
     * Jackson writes this field under the JSON key htype; initWithFilterModel fills it with "0",
     * "1", "2" or "1,2".
     */
    @JsonProperty("htype")
    public String houseType;
    /**
     * These three flags start at "0" and, being private, are read through their public getters.
     */
    private String isSubWay = "0";
    private String isVideo = "0";
    private String isSchoolHouse = "0";

    /**
     * 系统房源类型
     * 传递说明 0:不限;1:第三方;2:自营
     */
    private int systemHouseType;
    /**
     * 是否置顶
     * 传递说明: 0:全部;1:精品推荐
     */
    private String isTopHouse = "0";

    public HouseListByEstateIdRequest() {
    }

    /**
     * Overwrites every filter field from filterModel, so any values set earlier through the
     * individual filter setters are lost; set subEstateId, offset, pageSize, orderType and
     * isTopHouse separately.
     */
    public void initWithFilterModel(FilterOwnedModel filterModel) {
        setSpaceAreaStart("" + filterModel.getArea().low);
        setSpaceAreaEnd("" + filterModel.getArea().high);
        setSellPriceStart("" + filterModel.getPrice().low);
        setSellPriceEnd("" + filterModel.getPrice().high);
        // A fresh list replaces any earlier one, so repeated calls or earlier addBedRoomSumLists
        // calls do not pile up; with two and three rooms selected the list becomes [2, 3].
        bedRoomSumLists = new ArrayList<>();
        if (filterModel.getRoom().hasSelectedOneRoom()) {
            addBedRoomSumLists(1);
        }
        if (filterModel.getRoom().hasSelectedTwoRoom()) {
            addBedRoomSumLists(2);
        }
        if (filterModel.getRoom().hasSelectedThreeRoom()) {
            addBedRoomSumLists(3);
        }
        if (filterModel.getRoom().hasSelectedFourRoom()) {
            addBedRoomSumLists(4);
        }
        if (filterModel.getRoom().hasSelectedFiveAndMore()) {
            addBedRoomSumLists(5);
        }
        // isOnlyOne takes the five-years choice; each of these flags maps true to "1" and false to
        // "0".
        setIsOnlyOne(filterModel.getFilterMore().isFiveYears() ? "1" : "0");
        setIsTwoYears(filterModel.getFilterMore().isTwoYears() ? "1" : "0");
        setIsSubWay(filterModel.getFilterMore().isSubWay() ? "1" : "0");
        setIsSchoolHouse(filterModel.getFilterMore().isNearSchool() ? "1" : "0");
        // A selected video filter is encoded as "2", not "1".
        setIsVideo(filterModel.getFilterMore().hasVideo() ? "2" : "0");
        // Only one of self-run or third-party selected sets the type; with both or neither set,
        // systemHouseType is 0 (any).
        setSystemHouseType(0);
        if (filterModel.getFilterMore().isSelfSupport() && !filterModel.getFilterMore().isThirdParty()) {//自营
            setSystemHouseType(2);
        }
        if (!filterModel.getFilterMore().isSelfSupport() && filterModel.getFilterMore().isThirdParty()) {//第三方
            setSystemHouseType(1);
        }

        // Apartment and villa together give "1,2", villa alone "2", apartment alone "1", and
        // neither leaves "0".
        String houseType = "0";
        if (filterModel.getFilterMore().isApartment() && filterModel.getFilterMore().isVilla()) {
            houseType = "1,2";
        } else if (filterModel.getFilterMore().isVilla()) {
            houseType = "2";
        } else if (filterModel.getFilterMore().isApartment()) {
            houseType = "1";
        }
        setHouseType(houseType);
    }

    @JsonIgnore
    public void addBedRoomSumLists(Integer bedRoomSum) {
        if (bedRoomSumLists == null) {
            bedRoomSumLists = new ArrayList<>();
        }
        bedRoomSumLists.add(bedRoomSum);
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

    public List<Integer> getBedRoomSumLists() {
        return bedRoomSumLists;
    }

    public void setBedRoomSumLists(List<Integer> bedRoomSumLists) {
        this.bedRoomSumLists = bedRoomSumLists;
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

    public void setIsTwoYears(String isTwoYears) {
        this.isTwoYears = isTwoYears;
    }

    public void setIsOnlyOne(String isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getIsSubWay() {
        return isSubWay;
    }

    public void setIsSubWay(String isSubWay) {
        this.isSubWay = isSubWay;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getIsSchoolHouse() {
        return isSchoolHouse;
    }

    public void setIsSchoolHouse(String isSchoolHouse) {
        this.isSchoolHouse = isSchoolHouse;
    }

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    /**
     * initWithFilterModel never sets isTopHouse, so it stays "0" unless setIsTopHouse is called.
     */
    public String getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(String isTopHouse) {
        this.isTopHouse = isTopHouse;
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
