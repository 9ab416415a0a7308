/*
 * Carries the house-price-caliber lookup result: the base response fields come from
 * LFBaseResponse, and the single HousePriceAcwordResponseModel in data is read or replaced through
 * getData and setData, staying null until something sets it.
 */
package com.solradex.net.business.response.newhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

/**
 * 获取房价口径
 */
public class NewHouseGetHousePriceAcwordResponse extends LFBaseResponse {

    public HousePriceAcwordResponseModel data;

    public HousePriceAcwordResponseModel getData() {
        return data;
    }

    public void setData(HousePriceAcwordResponseModel data) {
        this.data = data;
    }

    public static class HousePriceAcwordResponseModel implements Serializable {
        public String address; //请求url
        public String desc; //描述
        public int id; //房价口径ID
        public String markname; //标题
        public int type; //类型 1-web 2-activity 3-h5Activity
    }
}
