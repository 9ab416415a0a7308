/*
 * Holds the data of one map marker and is mostly read-only: only type and uiState can be set after
 * creation.
 */
package com.solradex.net.business.model;

/**
 * One map marker: a region or estate with its centre, house count or price, and the zoom level to open it at.
 */
public class MarkerModel {

    private int type;

    private String key;

    private String value;

    private String count;

    /**
     * latitude and longitude are the marker's own point. maxSubLatitude and maxSubLongitude are
     * separate values. All four are doubles that stay 0.0 when not filled.
     */
    private double latitude;

    private double longitude;

    private double maxSubLatitude;

    private double maxSubLongitude;

    private float houseLevel;

    private double unitPrice;

    /**
     * Apart from type, the only field with a setter, so it is what code here can change on a
     * marker. It is null until first set.
     */
    private EMarkerState uiState;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCount() {
        return count;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getMaxSubLatitude() {
        return maxSubLatitude;
    }

    public double getMaxSubLongitude() {
        return maxSubLongitude;
    }

    public float getHouseLevel() {
        return houseLevel;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public EMarkerState getUiState() {
        return uiState;
    }

    public void setUiState(EMarkerState uiState) {
        this.uiState = uiState;
    }
}
