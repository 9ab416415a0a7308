/*
 * Holds one city's settings as a bean with getters and setters, including the supported business
 * entries, a default centre and three default level floats. Three isSupport methods scan
 * supportBizList for an entry with a given business id. The int flags hasSubway and isShowUnit
 * also have boolean readers that are true only for the value 1.
 */
package com.solradex.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class CityModel {

    private int cityId;
    private int cityType;
    private int hasSubway;
    private String cityName;
    /**
     * Business entries the city supports; when null, every isSupport check returns false.
     */
    private List<BusinessModel> supportBizList;
    private Coordinate defaultCenter;
    private float defaultOwnedHouseLevel;
    private float defaultNewHouseLevel;
    private float defaultRentHouseLevel;
    /**
     * Marked ignored for Jackson and defaults to 1, so isShowUnit() returns true until another
     * value is set in code.
     */
    @JsonIgnore
    private int isShowUnit = 1;


    /**
     * True when any entry in supportBizList has business id 1; the scan stops at the first match,
     * and a null or empty list gives false.
     */
    public boolean isSupportNewHouse(){
        boolean isSupport = false;
        if(supportBizList != null){
            for(int i=0;i<supportBizList.size();i++){
                BusinessModel businessModel = supportBizList.get(i);
                if(businessModel.getBusinessId() == 1){
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    /**
     * Same scan as isSupportNewHouse, matching business id 0.
     */
    public boolean isSupportOwnHouse(){
        boolean isSupport = false;
        if(supportBizList != null){
            for(int i=0;i<supportBizList.size();i++){
                BusinessModel businessModel = supportBizList.get(i);
                if(businessModel.getBusinessId() == 0){
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }



    /**
     * Same scan as isSupportNewHouse, matching business id 4.
     */
    public boolean isSupportRentHouse(){
        boolean isSupport = false;
        if(supportBizList != null){
            for(int i=0;i<supportBizList.size();i++){
                BusinessModel businessModel = supportBizList.get(i);
                if(businessModel.getBusinessId() == 4){
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }


    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public int getHasSubway() {
        return hasSubway;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Coordinate getDefaultCenter() {
        return defaultCenter;
    }

    public void setDefaultCenter(Coordinate defaultCenter) {
        this.defaultCenter = defaultCenter;
    }

    public void setSupportBizList(List<BusinessModel> supportBizList) {
        this.supportBizList = supportBizList;
    }

    public List<BusinessModel> getSupportBizList() {
        return supportBizList;
    }

    public void setHasSubway(int hasSubway) {
        this.hasSubway = hasSubway;
    }

    /**
     * True only when hasSubway equals 1; 0 and every other value read as false.
     */
    public boolean hasSubway() {
        return hasSubway == 1;
    }

    public float getDefaultOwnedHouseLevel() {
        return defaultOwnedHouseLevel;
    }

    public void setDefaultOwnedHouseLevel(float defaultOwnedHouseLevel) {
        this.defaultOwnedHouseLevel = defaultOwnedHouseLevel;
    }

    public float getDefaultNewHouseLevel() {
        return defaultNewHouseLevel;
    }

    public void setDefaultNewHouseLevel(float defaultNewHouseLevel) {
        this.defaultNewHouseLevel = defaultNewHouseLevel;
    }

    public float getDefaultRentHouseLevel() {
        return defaultRentHouseLevel;
    }

    public void setDefaultRentHouseLevel(float defaultRentHouseLevel) {
        this.defaultRentHouseLevel = defaultRentHouseLevel;
    }

    public int getIsShowUnit() {
        return isShowUnit;
    }

    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    /**
     * True only when isShowUnit equals 1, which is its default.
     */
    public boolean isShowUnit() {
        return isShowUnit == 1;
    }
}
