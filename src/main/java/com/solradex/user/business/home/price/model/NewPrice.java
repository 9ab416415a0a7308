/*
 * Maps one item of the new-house price response to an OwnPrice subclass; convertFrom fills it and
 * getType gives the row type used for display.
 */
package com.solradex.user.business.home.price.model;

import android.support.annotation.NonNull;

import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;

/**
 * A new-house price row (district, plate or estate): an OwnPrice whose type is the row's dicType
 * and which also carries the number of buildings (or a date) shown in the middle column.
 */
public class NewPrice extends OwnPrice {

    private String buildNum;

    public String getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(String buildNum) {
        this.buildNum = buildNum;
    }

    public int getType() {
        // A null dicType reads as type 0 instead of failing on unboxing.
        return getDicType() == null ? 0 : getDicType();
    }

    public static NewPrice convertFrom(@NonNull NewHousePriceDetailResponse.NewHousePriceItem item) {
        NewPrice price = new NewPrice();
        price.setName(item.name);
        price.setAvgPrice(item.avgPrice);
        price.setDicType(item.dicType);
        price.setRegionId(item.regionId);
        // The response's countOrDate is kept as it is in buildNum.
        price.setBuildNum(item.countOrDate);
        return price;
    }
}
