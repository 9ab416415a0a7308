/*
 * Carries one hot-search entry. Jackson maps the JSON keys subEstateId, estateDesc, lat and lon
 * onto the private fields. isCoordinateOk lets callers check the position before using it.
 */
package com.solradex.user.business.map;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.Coordinate;

/**
 * 热搜词数据
 */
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
	 * Builds a Coordinate with latitude first and longitude second and leaves the validity rule to
	 * Coordinate.isValidCoordinate.
	 */
	public boolean isCoordinateOk(){
		Coordinate coord = new Coordinate(getHotKeyLat(), getHotKeyLon());
		return coord.isValidCoordinate();
	}
}
