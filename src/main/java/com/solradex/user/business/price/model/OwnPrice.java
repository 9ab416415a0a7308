/*
 * Holds one price row for display: a name, average price, change, region id and type code. It is
 * built from either of two server models through the static convertFrom factories.
 */
package com.solradex.user.business.price.model;

import android.support.annotation.NonNull;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.base.net.response.ownedhouse.DistrictHousePriceListResponse;

public class OwnPrice {

    private String name;
    private String avgPrice;
    private String increase;
    /**
     * Boxed, so these may hold null.
     */
    private Integer regionId;
    private Integer dicType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public Integer getDicType() {
        return dicType;
    }

    public void setDicType(Integer dicType) {
        this.dicType = dicType;
    }

    /**
     * Copies the five values straight across; the argument must not be null, which
     * ModelConvertHelper's list builder ensures by skipping null items.
     */
    public static OwnPrice convertFrom(@NonNull HousePriceModel housePriceModel) {
        OwnPrice ownPrice = new OwnPrice();
        ownPrice.setAvgPrice(housePriceModel.getAvgPrice());
        ownPrice.setDicType(housePriceModel.getDicType());
        ownPrice.setIncrease(housePriceModel.getIncrease());
        ownPrice.setName(housePriceModel.getName());
        ownPrice.setRegionId(housePriceModel.getRegionId());
        return ownPrice;
    }

    /**
     * Reads name and regionId as fields rather than through getters; the fixed type value equals
     * PageLevel.OWN_DISTRICT.
     */
    public static OwnPrice convertFrom(@NonNull DistrictHousePriceListResponse.OwnDistrictPrice ownDistrict) {
        OwnPrice ownPrice = new OwnPrice();
        ownPrice.setAvgPrice(ownDistrict.getAvgPrice());
        ownPrice.setIncrease(ownDistrict.getIncrease());
        ownPrice.setRegionId(ownDistrict.regionId);
        ownPrice.setDicType(2); // 区域级别固定为2
        ownPrice.setName(ownDistrict.name);
        return ownPrice;
    }
}
