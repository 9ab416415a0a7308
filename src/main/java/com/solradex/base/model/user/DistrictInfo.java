package com.solradex.base.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 经纪圈的筛选区域组装数据类
 */
public class DistrictInfo {
    /**
     * The JSON names differ from the field names; renaming a field is safe but changing these keys
     * breaks parsing.
     */
    @JsonProperty("id")
    private int districtId;
    @JsonProperty("name")
    private String districtName;
    @JsonProperty("lat")
    private double districtLat;
    @JsonProperty("lon")
    private double districtLon;
    @JsonProperty("subList")
    private ArrayList<PlateInfoWithLetter> plateList;
    /**
     * No JSON name is given, so these map by their own names.
     */
    private float newHouseLevel;
    private float secondHouseLevel;


    public float getSecondHouseLevel() {
        return secondHouseLevel;
    }

    public void setSecondHouseLevel(float secondHouseLevel) {
        this.secondHouseLevel = secondHouseLevel;
    }

    public float getNewHouseLevel() {

        return newHouseLevel;
    }

    public void setNewHouseLevel(float newHouseLevel) {
        this.newHouseLevel = newHouseLevel;
    }

    public int getDistrictId(){
        return districtId;
    }

    public String getDistrictName(){
        return districtName;
    }

    public double getDistrictLat(){
        return districtLat;
    }

    public double getDistrictLon(){
        return districtLon;
    }

    public void setDistrictId(int districtId){
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName){
        this.districtName = districtName;
    }

    public void setDistrictLat(double districtLat){
        this.districtLat = districtLat;
    }

    public void setDistrictLon(double districtLon){
        this.districtLon = districtLon;
    }

    public void setPlateList(ArrayList<PlateInfoWithLetter> plateList) {
        this.plateList = plateList;
    }

    public ArrayList<PlateInfoWithLetter> getPlateList() {
        return plateList;
    }

}
