/*
 * Serializable nearby new-home item. Its fields are public and also wrapped by getters and
 * setters, so either access path reads the same state. Unit price is a BigDecimal, which holds
 * decimal prices exactly, while distance is kept as a string rather than a number.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * desc:周边新房 item
 */

public class ArroundEstateModel implements Serializable{
    public String subEstateName;
    /**
     * Primitive int, so a missing id reads as 0 rather than null.
     */
    public int subEstateId;
    public BigDecimal unitPrice;
    public String subEstateImg;
    public String estateName;
    public String distance;

    public String getSubEstateImg() {
        return subEstateImg;
    }

    public void setSubEstateImg(String subEstateImg) {
        this.subEstateImg = subEstateImg;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSubEstateName() {
        return subEstateName;
    }

    public void setSubEstateName(String subEstateName) {
        this.subEstateName = subEstateName;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }
}
