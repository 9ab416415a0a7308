/*
 * Serializable bean for one search pick, so it can ride in an Intent or Bundle back to the opening
 * page; the search page fills it through the setters and the caller reads the values back. Every
 * field keeps its Java default until set, null text and zero numbers, so an unset id reads the
 * same as id 0.
 */
package com.solradex.plug.core.intent.user;

import java.io.Serializable;

/**
 * A keyword chosen on the search page, returned to the page that opened it.
 */
public class SSearchResultModel implements Serializable {

    private String keyword;
    private String markName;
    private String address;
    /**
     * lat and lon stay 0.0 when the pick carries no position, and 0.0, 0.0 is itself a point on
     * the map.
     */
    private double lat;
    private double lon;
    private int subEstateId;
    private int showId;
    private int type;
    private int bizType;
    private int cityId;
    /**
     * A float here, as in SMapIRModel, while SMapListParamsModel keeps level as an int.
     */
    private float level;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }
}
