/*
 * Serializable bean that MapPlugin.startHouseMapActivity receives to decide how the house map
 * opens; callers set only the fields they need and the rest stay 0.
 */
package com.solradex.plug.core.model;

import java.io.Serializable;

/**
 * Where the house map opens: business, area type and id, centre and zoom level, and the
 * opening source.
 */
public class SMapIRModel implements Serializable {

    private int bizType;
    private int type;
    /**
     * id is read together with type, so the same number can name different areas under different
     * types.
     */
    private int id;
    /**
     * lat, lon and level have the same types as in SSearchResultModel, so a search pick copies
     * across without conversion.
     */
    private double lat;
    private double lon;
    private float level;
    private int source;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
