/*
 * Pairs a display label with a selected flag as one option entry; both fields are public and can
 * be changed directly.
 */
package com.solradex.user.business.housedetail.ownhouse.model;

public class ReportFalseHouseModel {

    public ReportFalseHouseModel(boolean isSelected, String lable) {
        this.isSelected = isSelected;
        this.lable = lable;
    }

    public boolean isSelected = false;
    public String lable;
}
