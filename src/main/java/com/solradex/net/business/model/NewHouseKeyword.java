/*
 * Holds one new-home search suggestion and converts it into the shared Keyword model through
 * convertToKeywordModel. Jackson fills the fields, with the JSON key markname mapped onto
 * markName. The conversion copies the display text, address, tag, coordinates, estate id, level
 * and showId. It then parses mapLevel into the Keyword's house level. Last, level picks the final
 * fields: at level 4 the keyword text becomes displayName and showId becomes the subway station
 * id.
 */
package com.solradex.net.business.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.Keyword;

public class NewHouseKeyword {
    //楼盘ID
    public int subEstateId;

    private String displayName;
    //楼盘地址
    public String address;
    //标签
    @JsonProperty("markname")
    public String markName;
    //地标
    public String displayStr;
    //地标等级，4：地铁线
    private int level;
    private double latitude;
    private double longitude;

    private String mapLevel;

    //回传时：level=4 传地铁站id
    private Integer showId;

    //搜索地铁站时才有值
    private Integer subwayStationId;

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
     * Returns -1 instead of null when no subway station id was set, so callers that unbox the
     * result get a number.
     */
    public Integer getSubwayStationId() {
        if (subwayStationId == null) {
            return -1;
        }
        return subwayStationId;
    }

    public void setSubwayStationId(Integer subwayStationId) {
        this.subwayStationId = subwayStationId;
    }

    public Integer getLevel() {
        return level;
    }

    /**
     * The Integer is unboxed into the int field, so passing null throws NullPointerException.
     */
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

    public Keyword convertToKeywordModel() {
        Keyword model = new Keyword();
        model.setKeyword(getDisplayStr());
        model.setAddress(getAddress());
        model.setMarkName(getMarkName());
        model.setLat(getLatitude());
        model.setLon(getLongitude());
        model.setSubEstateId(getSubEstateId());
        model.setType(getLevel());
        model.setShowId(getShowId());
        // A numeric mapLevel such as "14.5" becomes 14.5f. A null value throws
        // NullPointerException and a non-numeric one throws NumberFormatException; both are caught
        // here and give a house level of 0.
        try {
            model.setHouseLevel(Float.parseFloat(mapLevel));
        } catch (Exception e) {
            model.setHouseLevel(0);
        }
        // Levels 1 to 3 set the same address that was already copied above. Any other level keeps
        // the values copied above unchanged.
        if (getLevel() == 1) {
            model.setAddress(getAddress());
        } else if (getLevel() == 2) {
            model.setAddress(getAddress());
        } else if (getLevel() == 3) {
            model.setAddress(getAddress());
        } else if (getLevel() == 4) {
            model.setKeyword(getDisplayName());
            // 地铁站：showId 传地铁站id
            model.setShowId(getSubwayStationId());
            model.setAddress(getAddress());
        }
        return model;
    }
}
