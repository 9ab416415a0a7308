/*
 * Flattens a HousePriceModel or a district list entry into one shape: name, average price, change,
 * region id and level type. Both converters require a non-null source and copy values without
 * defaults or formatting.
 */
package com.solradex.user.business.home.price.model;

import android.support.annotation.NonNull;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.response.ownedhouse.DistrictHousePriceListResponse;

/**
 * 一个数据模型，融合了 二手房和区域房价数据
 */
public class OwnPrice {

    private String name;
    private String avgPrice;
    private String increase;
    /**
     * These are boxed, so they can hold null; unboxing a null into an int throws.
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

    public static OwnPrice convertFrom(@NonNull HousePriceModel model){
        OwnPrice price = new OwnPrice();
        price.setAvgPrice(model.getAvgPrice());
        price.setDicType(model.getDicType());
        price.setIncrease(model.getIncrease());
        price.setName(model.getName());
        price.setRegionId(model.getRegionId());
        return price;
    }

    public static OwnPrice convertFrom(@NonNull DistrictHousePriceListResponse.OwnDistrictPrice price){
        OwnPrice ownPrice = new OwnPrice();
        ownPrice.setAvgPrice(price.getAvgPrice());
        ownPrice.setIncrease(price.getIncrease());
        ownPrice.setRegionId(price.regionId);
        // District entries always get level 2, which equals PageLevel.OWN_DISTRICT, instead of a
        // level read from the source.
        ownPrice.setDicType(2);
        ownPrice.setName(price.name);
        return ownPrice;
    }
}
