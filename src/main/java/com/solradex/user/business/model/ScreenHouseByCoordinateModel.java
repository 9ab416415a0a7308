/*
 * Result of a coordinate-based listing query: a count kept as text and a list of HouseDetailModel
 * entries, both null until set. The count is not derived from the list, so the two may differ.
 */
package com.solradex.user.business.model;

import java.util.List;

/**
 * 根据坐标筛选房源列表
 */

public class ScreenHouseByCoordinateModel {

    private String count;              //房源数量
    private List<HouseDetailModel> secondHouseList;   //房源列表

    public void setCount(String count) {
        this.count = count;
    }

    public void setSecondHouseList(List<HouseDetailModel> secondHouseList) {
        this.secondHouseList = secondHouseList;
    }


    public String getCount() {
        return count;
    }

    public List<HouseDetailModel> getSecondHouseList() {
        return secondHouseList;
    }
}
