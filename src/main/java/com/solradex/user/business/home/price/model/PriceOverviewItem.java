/*
 * One row of a price overview, holding title, count and price as strings plus a flag that
 * separates second-hand from new-house. The count and price setters strip trailing unit text so
 * that only the number is stored.
 */
package com.solradex.user.business.home.price.model;

import android.text.TextUtils;

public class PriceOverviewItem {
    private String title;
    private String houseNum;
    private String housePrice;
    private int houseType = 0; // 0 二手房 1 新房

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int mHouseType) {
        this.houseType = mHouseType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHouseNum() {
        return houseNum;
    }

    /**
     * A count such as "120套" is stored as "120". replace removes every occurrence of the
     * character, not only the one at the end.
     */
    public void setHouseNum(String houseNum) {
        if (!TextUtils.isEmpty(houseNum) && houseNum.endsWith("套"))
            houseNum = houseNum.replace("套", "");

        this.houseNum = houseNum;
    }

    public String getHousePrice() {
        return housePrice;
    }

    /**
     * The unit is stripped only when houseNum is already non-empty, so setHouseNum must run first
     * for "52000元/㎡" to be stored as "52000".
     */
    public void setHousePrice(String housePrice) {
        if (!TextUtils.isEmpty(houseNum)) {
            if (housePrice.endsWith("元/㎡"))
                housePrice = housePrice.replace("元/㎡", "");
            else if (housePrice.endsWith("元/㎡"))
                housePrice = housePrice.replace("元/㎡", "");
        }
        this.housePrice = housePrice;
    }

    public boolean isOwnHouse() {
        return houseType == 0;
    }

    public boolean isNewHouse() {
        return houseType == 1;
    }

}
