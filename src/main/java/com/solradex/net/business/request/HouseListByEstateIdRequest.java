/*
 * Requests one page of the houses in an estate, sorted by orderType and narrowed by filters.
 * Paging uses offset and pageSize, which default to 0 and 10, and orderType 0 is the default sort.
 * The filters cover house type, room counts, product type, a price range kept as strings, age and
 * area tags, and string flags for two-year, only-one, video, subway, school and urgent-sale
 * houses. The video, subway, school and urgent flags start at "0".
 */
package com.solradex.net.business.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.ArrayList;
import java.util.List;

@RequestAnnotation(path = "house/houseListByEstateId.rest")
public class HouseListByEstateIdRequest extends LFBaseRequest {

    /**
     *楼栋的id
     */
    public String subEstateId;

    public String isTwoYears;
    public String isOnlyOne;
    /*sort*/
    /**
     页数
     */
    public int offset=0;
    /**
     每页有多少数据
     */
    public int pageSize=10;
    /**
     排序
     0: default
     1: recommend
     2: price_increase
     3: price_decrease
     4: hottest
     5: new
     6: house_area
     7: price_area
     */
    public int orderType=0;


    /*filter*/

    @JsonProperty("htype")
    public String houseType;
    /**室
     */
    private List<Integer> bedRoomSumLists;

    /**
     * Appends one room count to the filter and creates the list on first use, so callers can build
     * the filter one value at a time. Duplicates and null values are kept as given; for example,
     * adding 2 and then 3 on a fresh request gives [2, 3].
     */
    @JsonIgnore
    public void addBedRoomSumLists(Integer i){
        // The null check is needed because bedRoomSumLists has no initializer; without it the
        // first add would throw a NullPointerException.
        if (this.bedRoomSumLists==null)this.bedRoomSumLists=new ArrayList<Integer>();
        this.bedRoomSumLists.add(i);
    }

    /**
     产品分类
     */
     private int systemHouseType  ;

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    public List<Integer> getBedRoomSumLists() {
        return bedRoomSumLists;
    }
    /**
     * Replaces the list by reference, so a later addBedRoomSumLists call appends to the caller's
     * list; passing null makes the next add start a new list.
     */
    public void setBedRoomSumLists(List<Integer> bedRoomSumLists) {
        this.bedRoomSumLists = bedRoomSumLists;
    }
    /**
     最小价格
     */
    public String sellPriceStart;

    /**
     最大价格
     */
    public String sellPriceEnd;


    /*视频房    1*/
    public String isVideo="0";
    /*地铁房    1*/
    private String isSubWay="0";
    /**
     * 房龄标签的选中
     */
    public ArrayList<String> multipleHouseAge;
    /**
     * 面积标签的选中
     */
    public ArrayList<String> multipleSpace;

    /*是否有学位房*/
    private String isSchoolHouse = "0";

    /**
     * 额外加的是否是急售房
     */
    private String isTopHouse = "0";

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
    /**
     * houseType is written to JSON under the name htype because of the JsonProperty on the field.
     */
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
    public void setSellPriceStart(String sellPriceStart) {
        this.sellPriceStart = sellPriceStart;
    }
    public void setSellPriceEnd(String sellPriceEnd) {
        this.sellPriceEnd = sellPriceEnd;
    }
    /**
     * isTwoYears and isOnlyOne have no default, so they stay null unless set, unlike the video,
     * subway, school and urgent flags, which start at "0".
     */
    public void setIsTwoYears(String isTwoYears) {
        this.isTwoYears = isTwoYears;
    }
    public void setIsOnlyOne(String isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }
    public ArrayList<String> getMultipleHouseAge() {
        return multipleHouseAge;
    }
    public void setMultipleHouseAge(ArrayList<String> multipleHouseAge) {
        this.multipleHouseAge = multipleHouseAge;
    }
    public ArrayList<String> getMultipleSpace() {
        return multipleSpace;
    }
    public void setMultipleSpace(ArrayList<String> multipleSpace) {
        this.multipleSpace = multipleSpace;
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
    public String getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(String isTopHouse) {
        this.isTopHouse = isTopHouse;
    }
}
