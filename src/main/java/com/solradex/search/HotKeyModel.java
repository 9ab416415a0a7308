/*
 * Holds one hot-search entry whose JSON keys subEstateId, estateDesc, lat and lon map through
 * Jackson onto the hotKey fields. isCoordinateOk wraps the latitude and longitude in a Coordinate
 * and lets it decide whether the pair is valid.
 */
package com.solradex.search;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.Coordinate;

public class HotKeyModel {

    @JsonProperty("subEstateId")
    private int hotKeyId;

    @JsonProperty("estateDesc")
    private String hotKeyName;

    @JsonProperty("lat")
    private double hotKeyLat;

    @JsonProperty("lon")
    private double hotKeyLon;

    public int getHotKeyId() {
        return hotKeyId;
    }

    public void setHotKeyId(int hotKeyId) {
        this.hotKeyId = hotKeyId;
    }

    public String getHotKeyName() {
        return hotKeyName;
    }

    public void setHotKeyName(String hotKeyName) {
        this.hotKeyName = hotKeyName;
    }

    public double getHotKeyLat() {
        return hotKeyLat;
    }

    public void setHotKeyLat(double hotKeyLat) {
        this.hotKeyLat = hotKeyLat;
    }

    public double getHotKeyLon() {
        return hotKeyLon;
    }

    public void setHotKeyLon(double hotKeyLon) {
        this.hotKeyLon = hotKeyLon;
    }

    /**
     * Unset coordinates keep the double default of 0.0, and the validity rule itself lives in
     * Coordinate.isValidCoordinate.
     */
    public boolean isCoordinateOk() {
        return new Coordinate(getHotKeyLat(), getHotKeyLon()).isValidCoordinate();
    }
}
