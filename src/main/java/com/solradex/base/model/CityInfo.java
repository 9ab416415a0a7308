/*
 * City bean that answers the support questions of CityModel from one bit-flag field rather than a
 * list. Each isSupport method hands bizType to the matching LFBizNum test, so a city's businesses
 * change only by changing bizType.
 */
package com.solradex.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.ops.LFBizNum;

/**
 * A city the app serves: the fields of CityModel, with bizType holding the supported businesses
 * as LFBizNum bit flags (instead of CityModel's supportBizList); cityType 2 marks a foreign city.
 */
public class CityInfo extends CityModel {

    private String pinyin;
    /**
     * Bit flags read by LFBizNum.forOwn, forNew and forRent. A value of 0 means no business passes
     * those tests unless LFBizNum says otherwise.
     */
    private int bizType;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * The support flags are derived from bizType, so JsonIgnore keeps them out of the JSON in both
     * directions.
     */
    @JsonIgnore
    @Override
    public boolean isSupportOwnHouse() {
        return LFBizNum.forOwn(bizType);
    }

    @JsonIgnore
    @Override
    public boolean isSupportNewHouse() {
        return LFBizNum.forNew(bizType);
    }

    @JsonIgnore
    @Override
    public boolean isSupportRentHouse() {
        return LFBizNum.forRent(bizType);
    }

    /**
     * Two cities are the same when their ids match.
     */
    public boolean sameAs(CityInfo other) {
        // A null other is never the same; otherwise only the city ids are compared, and name or
        // pinyin differences are ignored.
        return other != null && other.getCityId() == getCityId();
    }
}
