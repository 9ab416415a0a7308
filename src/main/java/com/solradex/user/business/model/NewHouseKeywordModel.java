/*
 * Search-hit model for address keywords, filled from JSON where the alias arrives under the key
 * "markname". Its main job is convertToKeywordModel, which copies every hit into a KeywordModel,
 * parses the string zoom level into a float, and then adjusts fields by level. Subway hits (level
 * 4) take their keyword from displayName and their showId from the subway station id. All other
 * values pass through as stored.
 */
package com.solradex.user.business.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 地址搜索实体
 */
public class NewHouseKeywordModel {
    /**
     * displayStr 地名
     * markName 别名
     * address 地址
     * level 楼盘列表根据不同的level跳转不同的地图界面
     *          1.大区
     *          2.片区
     *          3.板块
     *          4.地铁
     *          5.楼盘
     * <p/>
     * showId  (对应level)
     */

    public String displayStr;
    @JsonProperty("markname")
    public String markName;
    public String address;
    private double longitude;
    private double latitude;
    private String displayName;//地铁名字
    private Integer subwayStationId;//地铁ID
    /**
     * Stored as a primitive int but exposed through Integer accessors; an absent level reads as 0.
     */
    private int level;   ///1市/维度  4地铁（地铁名称）   2 区/board/ 5新房楼盘  3类别商圈/scope  6二手楼盘
    private Integer showId;  //对应的地址ID
    /**
     * Kept as text and parsed only inside convertToKeywordModel.
     */
    private String mapLevel;  //（请求地图缩放级别（1-19级别 地铁16级），默认11;“市14，区13，小区14，地铁16）
    public int subEstateId;
    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getDisplayStr() {
        return displayStr;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * A null station id is reported as -1, so callers of this getter never see null.
     */
    public Integer getSubwayStationId() {
        return (subwayStationId == null) ? -1 : subwayStationId;
    }

    public void setSubwayStationId(Integer subwayStationId) {
        this.subwayStationId = subwayStationId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getShowId() {
        return showId;
    }

    public void setShowId(Integer showId) {
        this.showId = showId;
    }

    public String getMapLevel() {
        return mapLevel;
    }

    public void setMapLevel(String mapLevel) {
        this.mapLevel = mapLevel;
    }

    public KeywordModel convertToKeywordModel() {
        KeywordModel keywordModel = new KeywordModel();
        keywordModel.setKeyword(getDisplayStr());
        keywordModel.setAddress(getAddress());
        keywordModel.setMarkName(getMarkName());
        keywordModel.setLat(getLatitude());
        keywordModel.setLon(getLongitude());
        keywordModel.setSubEstateId(getSubEstateId());
        keywordModel.setType(getLevel());
        keywordModel.setShowId(getShowId());
        // "16" becomes 16.0f. A null value makes Float.parseFloat throw NullPointerException, and
        // non-numeric text makes it throw NumberFormatException; in both cases the house level
        // falls back to 0.0f.
        try {
            keywordModel.setHouseLevel(Float.parseFloat(mapLevel));
        }catch (Exception e){
            keywordModel.setHouseLevel(0.0f);
        }

        // Levels 1 to 3 only set again the address already copied above. Level 4 replaces the
        // keyword with displayName and showId with the station id, so a level-4 hit without a
        // station id ends with showId -1. Any other level, including 0, keeps the values copied
        // earlier.
        if (getLevel() == 1) {
            keywordModel.setAddress(getAddress());
        } else if (getLevel() == 2) {
            keywordModel.setAddress(getAddress());
        } else if (getLevel() == 3) {
            keywordModel.setAddress(getAddress());
        } else if (getLevel() == 4) {
            keywordModel.setKeyword(getDisplayName());
            keywordModel.setShowId(getSubwayStationId());
            keywordModel.setAddress(getAddress());
        }
        return keywordModel;
    }
}
