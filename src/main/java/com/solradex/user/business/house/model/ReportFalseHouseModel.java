/*
 * Pairs a display label with a selected flag, both public and mutable, set through the one
 * constructor.
 */
package com.solradex.user.business.house.model;

public class ReportFalseHouseModel {
    public boolean isSelected = false;
    public String lable;

    public ReportFalseHouseModel(boolean selected, String lable) {
        this.isSelected = selected;
        this.lable = lable;
    }
}
