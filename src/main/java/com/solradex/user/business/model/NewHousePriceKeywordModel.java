/*
 * Keyword hit for price-based search, turned into a KeywordModel by convertToKeywordModel. The
 * conversion copies desc as the keyword along with the address and alias. It sets both coordinates
 * to the constant 0.1 and uses regionId as the show id. It translates this model's type code into
 * KeywordModel's type code through switchType.
 */
package com.solradex.user.business.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NewHousePriceKeywordModel {
    private int regionId;
    private int type;//显示值
    private String desc;
    private String address;
    @JsonProperty("markname")
    public String markName;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public KeywordModel convertToKeywordModel() {
        KeywordModel keywordModel = new KeywordModel();
        keywordModel.setKeyword(getDesc());
        keywordModel.setAddress(getAddress());
        keywordModel.setMarkName(getMarkName());
        keywordModel.setLon(0.1);
        keywordModel.setLat(0.1);
        // regionId also serves as the sub-estate id only when type is 4; every other type gets 0.
        keywordModel.setSubEstateId(getType() == 4 ? getRegionId() : 0);
        keywordModel.setShowId(getRegionId());
        keywordModel.setType(switchType(getType()));
        keywordModel.setShowId(getRegionId());
        return keywordModel;
    }

    /**
     * Maps 2 to 1, 3 to 2 and 4 to 5. Every other code, including 6 and 0, maps to 0.
     */
    private int switchType(int type) {
        //2-区，3-类别商圈，4-地铁站点，6-新房楼盘（如无type，为二手房楼盘）
        int keywordModelTpe = 0;
        switch (type) {
            case 2:
                keywordModelTpe = 1;
                break;
            case 3:
                keywordModelTpe = 2;
                break;
            case 4:
                keywordModelTpe = 5;
                break;
            default:
                keywordModelTpe = 0;
                break;
        }
        return keywordModelTpe;
    }
}
