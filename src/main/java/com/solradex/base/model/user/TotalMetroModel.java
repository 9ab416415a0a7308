/*
 * Maps one metro line record from JSON, with its stations under the subList key bound as
 * MetroStationModel objects. Apart from setMetroId every field is read-only, and the line number
 * is a string while the id is an int.
 */
package com.solradex.base.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class TotalMetroModel {

    @JsonProperty("id")
    private int metroId;

    @JsonProperty("pid")
    private String metroPid;

    @JsonProperty("name")
    private String metroName;

    @JsonProperty("type")
    private int metroType;

    @JsonProperty("subname")
    private String metroSubName;

    @JsonProperty("lineNum")
    private String metroLineNo;

    @JsonProperty("color")
    private String metroColor;

    @JsonProperty("subList")
    private ArrayList<MetroStationModel> metroStationList;

    public int getMetroId() {
        return metroId;
    }

    public String getMetroPid() {
        return metroPid;
    }

    public String getMetroName() {
        return metroName;
    }

    public int getMetroType() {
        return metroType;
    }

    public String getMetroSubName() {
        return metroSubName;
    }

    public String getMetroLineNo() {
        return metroLineNo;
    }

    public String getMetroColor() {
        return metroColor;
    }

    /**
     * The only setter, which lets code replace the id read from JSON.
     */
    public void setMetroId(int metroId) {
        this.metroId = metroId;
    }

    /**
     * Returns the station list itself, or null when subList was absent.
     */
    public ArrayList<MetroStationModel> getMetroStationList() {
        return metroStationList;
    }
}
