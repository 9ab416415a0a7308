/*
 * Wraps the city list two levels deep: data is a CityListModel whose single field, cityList, holds
 * the CityDataModel entries; neither level has a setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.CityDataModel;

import java.util.List;

/**
 * Answer of siteSearch/supportBusinessCity.rest: every city the app serves, with its businesses
 * and boot ad.
 */
public class SupportCityListResponse extends LFBaseResponse {

    private CityListModel data;

    public CityListModel getData() {
        return data;
    }

    public static class CityListModel {

        private List<CityDataModel> cityList;

        public List<CityDataModel> getCityList() {
            return cityList;
        }
    }
}
