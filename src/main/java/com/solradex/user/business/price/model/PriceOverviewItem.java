/*
 * Holds one overview entry: a title, a unit count and a price, plus a house type code. Codes 0 and
 * 1 are the two kinds tested by isOwnHouse and isNewHouse. The setters strip unit suffixes so only
 * the number is stored.
 */
package com.solradex.user.business.price.model;

import android.text.TextUtils;

public class PriceOverviewItem {
    private int houseType = 0;
    private String title;
    private String houseNum;// 套户数
    private String housePrice;// 房价

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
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

    public void setHouseNum(String houseNum) {
        // replace removes every 套, not just the final one; for example 120套 becomes 120. Null or
        // empty values are stored as given.
        if(!TextUtils.isEmpty(houseNum) && houseNum.endsWith("套")){
            houseNum=houseNum.replace("套","");
        }
        this.houseNum = houseNum;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        if(!TextUtils.isEmpty(housePrice)){
            // For example 35000元/㎡ is stored as 35000.
            if(housePrice.endsWith("元/㎡")){
                housePrice=housePrice.replace("元/㎡","");
            }else if(housePrice.endsWith("元/㎡")){
                housePrice=housePrice.replace("元/㎡","");
            }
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
