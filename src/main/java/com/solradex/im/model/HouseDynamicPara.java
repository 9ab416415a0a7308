/*
 * Mutable holder for a house dynamic id and an int source marker. They stay null and 0 until set.
 */
package com.solradex.im.model;

/**
 * 对应动态的参数
 */

public class HouseDynamicPara {
    private String mHouseDynamicId; // 房源动态id

    private int fromWhere;// 从哪里过来

    public String getHouseDynamicId() {
        return mHouseDynamicId;
    }

    public void setHouseDynamicId(String mHouseDynamicId) {
        this.mHouseDynamicId = mHouseDynamicId;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
