/*
 * Plain bean for one business line: its id, its display name and the cities it supports, all
 * filled through the setters.
 */
package com.solradex.base.model;

import java.util.List;

/**
 * A business line (second-hand, new house, rent...) and the cities that support it.
 */
public class BusinessModel {

    /**
     * Stays 0 until set.
     */
    private int businessId;
    private String businessName;
    private List<CityModel> supportCitys;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setSupportCitys(List<CityModel> supportCitys) {
        this.supportCitys = supportCitys;
    }
}
