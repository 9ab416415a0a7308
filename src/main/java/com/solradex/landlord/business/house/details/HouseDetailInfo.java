/*
 * Holds the house remark and selling-point text in one lazily created shared instance. The remark
 * and selling-points edit fragments write into it through getInstance() just before they hand the
 * same text back with notifySelected.
 */
package com.solradex.landlord.business.house.details;

/**
 * 房源描述
 */
public class HouseDetailInfo {

    /**
     * Created on the first getInstance() call and then returned by every later call, so all pages
     * share one set of values for the life of the process.
     */
    private static HouseDetailInfo self = null;

    public static HouseDetailInfo getInstance() {

        if (self == null) {
            self = new HouseDetailInfo();
        }


        return self;
    }

    public String getHouseDetailsRemark() {
        return houseDetailsRemark;
    }

    public void setHouseDetailsRemark(String houseDetailsRemark) {
        this.houseDetailsRemark = houseDetailsRemark;
    }

    private String houseDetailsRemark;

    public String getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(String sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    private String sellingPoints;
}
