/*
 * Serializable bean that RentPlugin.startRentListActivity takes to build a house list from the
 * map. The four bounds belong together as one box, while subEstateId and coordinate describe the
 * single-estate case.
 */
package com.solradex.plug.core.model;

import com.solradex.base.model.Coordinate;

import java.io.Serializable;

/**
 * What a house list opened from the map shows: the visible map bounds and zoom level, or one
 * estate (its id and position).
 */
public class SMapListParamsModel implements Serializable {

    /**
     * The bean does not check its bounds; a caller must keep minLat <= maxLat and minLon <= maxLon
     * itself.
     */
    private double minLat;
    private double minLon;
    private double maxLat;
    private double maxLon;
    private int level;
    /**
     * Text here but an int in SSearchResultModel; TString.toInt converts it and gives 0 for blank
     * or null text.
     */
    private String subEstateId;
    private Coordinate coordinate;

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public double getMinLon() {
        return minLon;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }
}
