/*
 * Serializable holder for a price range: integer bounds, a unit string and an integer unitScan
 * value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class PriceRangeScanEntity implements Serializable {
    public int priceRangeMax;
    public int priceRangeMin;
    public String unit;
    public int unitScan;
}
