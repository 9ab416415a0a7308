/*
 * District record read by Jackson, with its plates grouped by letter under subList.
 * getAllPlateList flattens those groups into a new list. Two counting methods then summarize the
 * flattened list: one counts the committed selection (isSelect) and the other the selection being
 * edited (isOperatorSelect). Both pass their count through selectType, which encodes "none", "all"
 * or "some".
 */
package com.solradex.base.model.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 经纪圈的筛选区域组装数据类
 */
public class DistrictInfo {
    /**
     * JSON keys id, name, lat, lon and subList map onto these differently named fields.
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
     * Per-business level values with plain accessors; Jackson's default detection fills them under
     * their own names.
     */
    private float newHouseLevel;
    private float secondHouseLevel;
    /**
     * Whether the district is listed for each business; shown unless the server says 0.
     */
    private int secondHouseVisible = 1;
    private int newHouseVisible = 1;
    private int rentHouseVisible = 1;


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

    public int getSecondHouseVisible() {
        return secondHouseVisible;
    }

    public int getNewHouseVisible() {
        return newHouseVisible;
    }

    public int getRentHouseVisible() {
        return rentHouseVisible;
    }

    /**
     * The plates of every letter group in a new list (callers may add to it, e.g. a placeholder).
     */
    @JsonIgnore
    public ArrayList<PlateInfo> getAllPlateList() {
        // Null groups and groups with a null plate list are skipped, so the result is empty rather
        // than null when nothing is loaded.
        ArrayList<PlateInfo> allPlateList = new ArrayList<>();
        if (plateList != null) {
            for (PlateInfoWithLetter group : plateList) {
                if (group != null && group.getPlateList() != null) {
                    allPlateList.addAll(group.getPlateList());
                }
            }
        }
        return allPlateList;
    }

    /**
     * 0 when no plate is selected, -1 when all are, else the number of selected plates.
     */
    @JsonIgnore
    public int getSelectType() {
        int count = 0;
        for (PlateInfo plate : getAllPlateList()) {
            if (plate.isSelect()) {
                count++;
            }
        }
        return selectType(count);
    }

    /**
     * Same as getSelectType for the choice being edited (operatorSelect).
     */
    @JsonIgnore
    public int getOperatorSelectType() {
        int count = 0;
        for (PlateInfo plate : getAllPlateList()) {
            if (plate.isOperatorSelect()) {
                count++;
            }
        }
        return selectType(count);
    }

    /**
     * The count > 0 test keeps an empty district from reporting "all". With 3 plates, 3 selected
     * gives -1, 2 selected gives 2 and 0 selected gives 0. The list is rebuilt here to get its
     * size.
     */
    private int selectType(int count) {
        if (count > 0 && count == getAllPlateList().size()) {
            return -1;
        }
        return count;
    }
}
