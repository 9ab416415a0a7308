/*
 * Groups three LevelConfigModel zoom configurations under one data object. The two that are
 * documented cover second-hand housing and rentals.
 */
package com.solradex.net.business.model;

public class MapInfoDataModel {

    /**
     * 二手房定位vo
     */
    private LevelConfigModel secondHouseMapEver;

    /**
     * This field has the same type as the other two. Any of the three may be null, and a caller
     * must check before reading its levels.
     */
    private LevelConfigModel houseMapEver;

    /**
     * 租房定位vo
     */
    private LevelConfigModel rentMapEver;

    public LevelConfigModel getSecondHouseMapEver() {
        return secondHouseMapEver;
    }

    public void setSecondHouseMapEver(LevelConfigModel secondHouseMapEver) {
        this.secondHouseMapEver = secondHouseMapEver;
    }

    public LevelConfigModel getHouseMapEver() {
        return houseMapEver;
    }

    public void setHouseMapEver(LevelConfigModel houseMapEver) {
        this.houseMapEver = houseMapEver;
    }

    public LevelConfigModel getRentMapEver() {
        return rentMapEver;
    }

    public void setRentMapEver(LevelConfigModel rentMapEver) {
        this.rentMapEver = rentMapEver;
    }
}
