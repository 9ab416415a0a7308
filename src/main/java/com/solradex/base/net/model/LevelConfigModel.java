/*
 * Holds price-range bounds at four levels, city, dic, town and estate, each stored as a start and
 * an end float. The fields have package access, so code in the same package can read them without
 * the accessors.
 */
package com.solradex.base.net.model;

public class LevelConfigModel {

    /**
     * 城市总价-起始值
     */
    float cityStartValue;

    /**
     * 城市总价-结束值
     */
    float cityEndValue;

    /**
     * 行政区总价-起始值
     */
    float dicStartValue;

    /**
     * 行政区总价-结束值
     */
    float dicEndValue;

    /**
     * 街镇总价-起始值
     */
    float townStartValue;

    /**
     * 街镇总价-结束值
     */
    float townEndValue;

    /**
     * 小区总价-起始值
     */
    float estateStartValue;

    /**
     * 小区总价-结束值
     */
    float estateEndValue;

    /**
     * Every bound defaults to 0.0, so an unset pair is the range 0 to 0.
     */
    public float getCityStartValue() {
        return cityStartValue;
    }

    /**
     * The setters take any float; nothing checks that a start stays at or below its end, so code
     * comparing ranges must handle bounds that are swapped or equal.
     */
    public void setCityStartValue(float cityStartValue) {
        this.cityStartValue = cityStartValue;
    }

    public float getCityEndValue() {
        return cityEndValue;
    }

    public void setCityEndValue(float cityEndValue) {
        this.cityEndValue = cityEndValue;
    }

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
