/*
 * Holds a single int flag, showRedPoint, which reads 0 until it is set.
 */
package com.solradex.user.business.model;

public class IsLandLordModel {

    private int showRedPoint;

    public int getShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(int showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
