/*
 * Holds one landmark suggestion for the new-home price list and converts it into the shared
 * Keyword model. The Keyword gets fixed placeholder coordinates, and the region id is reused as
 * showId. For type 4, the region id is also used as the estate id. The source type code is
 * renumbered into the Keyword type through switchType.
 */
package com.solradex.net.business.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.Keyword;

/**
 * Desc:新房价格列表地标搜索实体
 */

public class NewHousePriceKeyword {
    private int regionId;//城市区片id
    private int type; //1:区县，2:商圈，3:板块，4:楼盘id
    private String desc; //描述
    @JsonProperty("markname")
    public String markName;
    private String address;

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

    public Keyword convertToKeywordModel(){
        Keyword keyword = new Keyword();
        keyword.setKeyword(getDesc());
        keyword.setAddress(getAddress());
        keyword.setMarkName(getMarkName());
        keyword.setLon(0.1);//固定占位坐标
        keyword.setLat(0.1);//固定占位坐标
        // Only type 4 carries an estate id in regionId; every other type gets 0.
        keyword.setSubEstateId(getType() == 4 ? getRegionId() : 0);
        keyword.setShowId(getRegionId());
        keyword.setType(switchType(getType()));
        keyword.setShowId(getRegionId());
        return keyword;
    }

    /**
     * Maps source type codes to Keyword type codes. 2 gives 1, 3 gives 2 and 4 gives 5. Any other
     * value, including 1, gives 0.
     */
    private int switchType(int type){
        int keywordType = 0;
        switch (type) {
            case 2:
                keywordType = 1;
                break;
            case 3:
                keywordType = 2;
                break;
            case 4:
                keywordType = 5;
                break;
        }
        return keywordType;
    }
}
