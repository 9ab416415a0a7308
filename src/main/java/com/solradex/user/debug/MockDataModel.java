/*
 * Holds a named point fixed at construction. Only the name can be read back, because the longitude
 * and latitude have no getters.
 */
package com.solradex.user.debug;

/**
 * A preset mock position: a place name with its longitude and latitude.
 */
public class MockDataModel {

    private String name;
    private double longitude;
    private double latitude;

    public MockDataModel(String name, double longitude, double latitude) {
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }
}
