/*
 * Hot search entry that Jackson binds from JSON, where the keys subEstateId, estateDesc, lat and
 * lon fill the id, name, latitude and longitude fields. Plain getters and setters expose these
 * fields. isCoordinateOk wraps the latitude and longitude in a Coordinate and lets it decide
 * whether they form a usable location.
 */
package com.solradex.user.business.search;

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

    public boolean isCoordinateOk() {
        Coordinate coordinate = new Coordinate(getHotKeyLat(),getHotKeyLon());
        return coordinate.isValidCoordinate();
    }
}
