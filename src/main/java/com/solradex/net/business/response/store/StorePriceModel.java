/*
 * Three public String fields; the prices stay text, not numbers.
 */
package com.solradex.net.business.response.store;

/**
 * Name and prices of a store's area.
 */
public class StorePriceModel {

    public String name;

    public String avgPrice;

    public String increase;
}
