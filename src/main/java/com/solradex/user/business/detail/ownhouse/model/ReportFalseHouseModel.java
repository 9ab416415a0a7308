/*
 * Pairs a display label with whether it is selected, both set by the constructor.
 */
package com.solradex.user.business.detail.ownhouse.model;

public class ReportFalseHouseModel {
    public boolean isSelected = false;
    public String lable;

    public ReportFalseHouseModel(boolean isSelected, String lable) {
        this.isSelected = isSelected;
        this.lable = lable;
    }
}
