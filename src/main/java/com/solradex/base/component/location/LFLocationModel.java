/*
 * Plain holder for one position fix: the coordinates, the reported accuracy, and province, city
 * and address text. Provider-specific subclasses add their own fields.
 */
package com.solradex.base.component.location;

/**
 * A located position with its place names.
 */
public class LFLocationModel {

    /**
     * Doubles default to 0.0, so a model that was never filled reads as latitude 0, longitude 0
     * rather than as missing.
     */
    private double latitude;
    private double longitude;
    private float accuracy;
    private String province;
    /**
     * Province, city and descAddress stay null until set.
     */
    private String city;
    private String descAddress;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescAddress(String descAddress) {
        this.descAddress = descAddress;
    }
}
