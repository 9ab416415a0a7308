/*
 * Serializable holder for a latitude/longitude pair. It accepts numbers or server text, and the
 * text is parsed leniently to 0. Because of that, isValidCoordinate is how callers tell a real
 * point from an unset or unparsable one.
 */
package com.solradex.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * A latitude/longitude pair, passed between screens as a Serializable extra.
 */
public class Coordinate implements Serializable {

    private double lat;
    private double lon;

    public Coordinate() {
    }

    public Coordinate(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Coordinates that come as text from the server; a blank or unreadable value reads as 0.
     */
    public Coordinate(String lat, String lon) {
        // Both strings pass through parse. For example "31.2" and " 121.5 " become 31.2 and 121.5,
        // while "" becomes 0.
        this(parse(lat), parse(lon));
    }

    /**
     * Any failure yields 0, whether a NullPointerException from a null value or a
     * NumberFormatException from bad text. A 0,0 result is later rejected by isValidCoordinate.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Valid when both values lie in range and the point is not the unset 0,0.
     */
    @JsonIgnore
    public boolean isValidCoordinate() {
        // parseDouble accepts "NaN", so NaN is ruled out before the range checks.
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return false;
        }
        if (lat == 0 && lon == 0) {
            return false;
        }
        // Values such as "Infinity" parse but fall outside these bounds and are rejected.
        return lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }
}
