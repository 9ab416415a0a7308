/*
 * Serializable holder for an acreage range: integer min and max bounds, a unit string and an
 * integer unitScan value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class AcreageRangeScanEntity implements Serializable {
    public int acreageRangeMax;
    public int acreageRangeMin;
    public String unit;
    public int unitScan;
}
