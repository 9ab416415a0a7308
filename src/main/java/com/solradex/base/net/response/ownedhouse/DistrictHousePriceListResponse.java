/*
 * Carries average prices for the other districts of the same city as a list of OwnDistrictPrice
 * rows behind a getter and setter.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;

/**
 * @des 同城其他区域房价
 */
public class DistrictHousePriceListResponse extends LFBaseResponse {
    private ArrayList<OwnDistrictPrice> data;

    public ArrayList<OwnDistrictPrice> getData(){
        return data;
    }

    public void setData(ArrayList<OwnDistrictPrice> data){
        this.data = data;
    }

    /**
     * The price and its rise are kept as strings exactly as sent, and the getters return them
     * unchanged, null included.
     */
    public static class OwnDistrictPrice{
        public String name;         //区域名称
        public String parentNname;  //父区域名称（街道）
        public Integer regionId;
        public String avgPrice;     //均价
        public String increase;     //均价涨幅

        public String getAvgPrice() {
            return avgPrice;
        }

        public String getIncrease() {
            return increase;
        }
    }
}
