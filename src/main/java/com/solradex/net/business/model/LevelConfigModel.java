/*
 * Holds the minimum and maximum map zoom levels for four tiers: city, dic, town and estate. Each
 * tier is a start/end pair of floats. Plain getters and setters expose the pairs.
 */
package com.solradex.net.business.model;

public class LevelConfigModel {

    /**
     * 城市缩放最小级别
     */
    private float cityStartValue;

    /**
     * 城市缩放最大级别
     */
    private float cityEndValue;

    /**
     * 板块缩放最小级别
     */
    private float dicStartValue;

    /**
     * 板块缩放最大级别
     */
    private float dicEndValue;

    /**
     * 街道缩放最小级别
     */
    private float townStartValue;

    /**
     * 街道缩放最大级别
     */
    private float townEndValue;

    /**
     * 小区缩放最小级别
     */
    private float estateStartValue;

    /**
     * 小区缩放最大级别
     */
    private float estateEndValue;

    /**
     * All eight values are floats that default to 0 when unset. Nothing here checks that a start
     * is at most its end, or that the tiers' ranges don't overlap.
     */
    public float getCityStartValue() {
        return cityStartValue;
    }

    public void setCityStartValue(float cityStartValue) {
        this.cityStartValue = cityStartValue;
    }

    public float getCityEndValue() {
        return cityEndValue;
    }

    public void setCityEndValue(float cityEndValue) {
        this.cityEndValue = cityEndValue;
    }

    /**
     * The dic pair is documented as the plate tier. It sits between the city and town pairs.
     */
    public float getDicStartValue() {
        return dicStartValue;
    }

    public void setDicStartValue(float dicStartValue) {
        this.dicStartValue = dicStartValue;
    }

    public float getDicEndValue() {
        return dicEndValue;
    }

    public void setDicEndValue(float dicEndValue) {
        this.dicEndValue = dicEndValue;
    }

    public float getTownStartValue() {
        return townStartValue;
    }

    public void setTownStartValue(float townStartValue) {
        this.townStartValue = townStartValue;
    }

    public float getTownEndValue() {
        return townEndValue;
    }

    public void setTownEndValue(float townEndValue) {
        this.townEndValue = townEndValue;
    }

    /**
     * The estate pair is the most detailed of the four tiers, documented as the residential
     * compound level.
     */
    public float getEstateStartValue() {
        return estateStartValue;
    }

    public void setEstateStartValue(float estateStartValue) {
        this.estateStartValue = estateStartValue;
    }

    public float getEstateEndValue() {
        return estateEndValue;
    }

    public void setEstateEndValue(float estateEndValue) {
        this.estateEndValue = estateEndValue;
    }
}
