/*
 * Read-only price figures for one region, all with getters only.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

/**
 * Average price of one region (city, district or plate) and its change.
 */
public class HousePriceModel implements Serializable {

    /**
     * regionId and dicType are Integer rather than int, so they can be null. Unboxing a null one
     * into an int throws a NullPointerException.
     */
    private Integer regionId;

    private Integer dicType;

    private String name;

    private String avgPrice;

    private String increase;

    private String salesNum;

    public Integer getRegionId() {
        return regionId;
    }

    public Integer getDicType() {
        return dicType;
    }

    public String getName() {
        return name;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getIncrease() {
        return increase;
    }

    public String getSalesNum() {
        return salesNum;
    }
}
