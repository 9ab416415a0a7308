/*
 * Maps one metro station record from JSON: Jackson fills the private fields from the keys id, pid,
 * name, type, lon and lat through their JsonProperty annotations. Only the name has a setter, so
 * every other value is read-only after binding, and the whole object is Serializable.
 */
package com.solradex.base.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MetroStationModel implements Serializable {

    @JsonProperty("id")
    private int stationId;

    public String getStationPid() {
        return stationPid;
    }

    @JsonProperty("pid")
    private String stationPid;
    @JsonProperty("name")
    private String stationName;
    @JsonProperty("type")
    private int stationType;
    @JsonProperty("lon")
    private double stationLon;
    @JsonProperty("lat")
    private double stationLat;

    /**
     * 获取ID
     */
    public int getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /*
    0-单站
    1-换乘站
    2-机场站
     */
    public int getStationType() {
        // Returns the raw type code; the values listed above are not checked, so any int from the
        // JSON passes through.
        return stationType;
    }

    public double getStationLat() {
        return stationLat;
    }

    public double getStationLon() {
        return stationLon;
    }
}
