package com.solradex.net.business.model;

/**
 * Only one of secondHouseLists or newHouseLists is expected to be relevant, chosen by houseSource.
 */
public class HouseDynamicModel {

    public int houseChangeType; //动态类型
    public int houseSource; //房源类型 （1、二手房  2、新房）
    public String updateDate; //动态时间
    public String title; //动态名称
    public HouseItem secondHouseLists; //房源信息
    public NewHouseDynamicResponseModel  newHouseLists; //新房动态信息
    public String district; //区县名称
    public String conent;

    public int getHouseSource() {
        return houseSource;
    }
}
