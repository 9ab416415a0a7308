package com.solradex.plug.core.model;

/**
 * A located position handed from the map plugin to the other modules.
 */
public class SMapLocation {

    private double latitude;
    private double longitude;
    private float accuracy;
    private String province;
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
