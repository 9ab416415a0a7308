/*
 * Holds one business id, which has no setter, so code here can only read it.
 */
package com.solradex.net.business.model;

/**
 * One business a city offers: 1 second-hand, 2 rent, 3 new house.
 */
public class BusinessDataModel {

    private int businessId;

    public int getBusinessId() {
        return businessId;
    }
}
