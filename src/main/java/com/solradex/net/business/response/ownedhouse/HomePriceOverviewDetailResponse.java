/*
 * Carries the home price overview: one PriceOverviewModel holds new and second-hand housing
 * totals, their average prices and an image reference, all as strings passed through unchanged.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

public class HomePriceOverviewDetailResponse extends LFBaseResponse {

    private PriceOverviewModel data;

    public PriceOverviewModel getData() {
        return data;
    }

    public void setData(PriceOverviewModel data) {
        this.data = data;
    }

    public static class PriceOverviewModel {
        public String newHouseTotal;
        public String secondHouseTotal;
        public String secondHouseAvgPrice;
        public String newHouseAvgPrice;
        public String housePriceImg;
    }
}
