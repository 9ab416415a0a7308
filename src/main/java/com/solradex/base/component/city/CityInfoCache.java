/*
 * Keeps no state of its own. Each method forwards straight to the static LFCityOps, so callers
 * that use this singleton and callers that use LFCityOps directly see the same city data.
 */
package com.solradex.base.component.city;

import com.solradex.base.model.CityModel;
import com.solradex.ops.LFCityOps;

import java.util.List;

/**
 * The supported cities and the metro/district data of the city in use, as kept by LFCityOps.
 */
public class CityInfoCache {

    private static final CityInfoCache INSTANCE = new CityInfoCache();

    public static CityInfoCache getIns() {
        return INSTANCE;
    }

    public void setSupportCityList(List<CityModel> cityList) {
        LFCityOps.setSupportCityList(cityList);
    }

    public CityModel getDefaultCity() {
        return LFCityOps.getDefaultCity();
    }

    public void clearMetroAndDistrict() {
        LFCityOps.clearMetroAndDistrict();
    }
}
