/*
 * Reply for a house list. Jackson maps the JSON key sumResult to totalNum and the key data to
 * houseList. Both fields are read only through getters, since the class has no setters.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.user.HouseItem;

import java.util.ArrayList;

/**
 * 功能简述：用户行为服务获取楼盘列表返回模型
 */
public class GetHouseListResponse extends LFBaseResponse {
    // 总数
    @JsonProperty("sumResult")
    private int totalNum;
    @JsonProperty("data")
    private ArrayList<HouseItem> houseList;

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Null when the reply had no data key, because the field is never initialised.
     */
    public ArrayList<HouseItem> getHouseList() {
        return houseList;
    }
}
