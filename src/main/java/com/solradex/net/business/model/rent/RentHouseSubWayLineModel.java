/*
 * Read-only station name and distance. The distance is an int, so parts of a metre are not kept.
 */
package com.solradex.net.business.model.rent;

import java.io.Serializable;

/**
 * A metro station near a rental and its distance in metres.
 */
public class RentHouseSubWayLineModel implements Serializable {

    private String stationName;

    private int distance;

    public String getStationName() {
        return stationName;
    }

    public int getDistance() {
        return distance;
    }
}
