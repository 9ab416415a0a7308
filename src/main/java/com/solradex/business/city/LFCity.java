/*
 * Looks up city facts from the caches: the current city, the full supported list, and the
 * districts and metro lines cached for the current city's id. Lookups by id scan the supported
 * list and give null when nothing matches. Business and abroad checks read flags of the found city
 * and answer false when it is missing. Location matching compares names by containment in both
 * directions and returns the first city in list order.
 */
package com.solradex.business.city;

import android.text.TextUtils;

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.business.city.cache.LFAllCityCache;
import com.solradex.business.city.cache.LFDistrictInfoCache;
import com.solradex.business.city.cache.LFMetroCache;
import com.solradex.business.city.cache.LFNowCityCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The city data of the app in one place: the city in use, the supported cities, and the districts
 * and metro lines of the city in use (as cached by the screens that load them).
 */
public class LFCity {

    /**
     * Business types of the listing screens.
     */
    private static final int BIZ_OWN = 0;
    /**
     * The case values in supportBiz; any other value answers false.
     */
    private static final int BIZ_NEW = 1;
    private static final int BIZ_RENT = 4;

    /**
     * cityType of a city abroad.
     */
    private static final int CITY_TYPE_FOREIGN = 2;

    public static CityInfo getNowCity() {
        // The methods that take the current city id call getCityId on this, so it must never be
        // null.
        return LFNowCityCache.getNowCity();
    }

    public static int getNowCityId() {
        return getNowCity().getCityId();
    }

    /**
     * The supported cities; empty before the city list was ever loaded.
     */
    public static List<CityInfo> getAllCity() {
        return LFAllCityCache.getAllCity();
    }

    /**
     * @return the supported city with this id, or null
     */
    public static CityInfo getCityInfoById(int cityId) {
        // Linear scan; when ids repeat, the first match wins.
        for (CityInfo city : getAllCity()) {
            if (city != null && city.getCityId() == cityId) {
                return city;
            }
        }
        return null;
    }

    /**
     * The supported city whose name matches the located city or province (either way round, so
     * "上海" matches "上海市"); null when none does.
     */
    public static CityInfo getCityByLocation(String province, String city) {
        // A blank name must not match, since every name contains "".
        province = TextUtils.isEmpty(province) ? "NULL" : province;
        city = TextUtils.isEmpty(city) ? "NULL" : city;
        for (CityInfo temp : getAllCity()) {
            if (temp == null || TextUtils.isEmpty(temp.getCityName())) {
                continue;
            }
            String name = temp.getCityName();
            // The first city in list order that matches wins, so a province that contains a city's
            // name can match before the located city itself.
            if (name.contains(city) || name.contains(province) || city.contains(name) || province.contains(name)) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Whether the city in use offers the business (0 second-hand, 1 new houses, 4 rent).
     */
    public static boolean supportBiz(int bizType) {
        return supportBiz(getNowCityId(), bizType);
    }

    public static boolean supportBiz(int cityId, int bizType) {
        CityInfo city = getCityInfoById(cityId);
        if (city == null) {
            return false;
        }
        switch (bizType) {
            case BIZ_OWN:
                return city.isSupportOwnHouse();
            case BIZ_NEW:
                return city.isSupportNewHouse();
            case BIZ_RENT:
                return city.isSupportRentHouse();
            default:
                return false;
        }
    }

    public static boolean isForeignCity(Integer cityId) {
        if (cityId == null) {
            return false;
        }
        CityInfo city = getCityInfoById(cityId);
        // A city missing from the list is never treated as abroad.
        return city != null && city.getCityType() == CITY_TYPE_FOREIGN;
    }

    /**
     * Districts of the city in use; empty until they are loaded and cached.
     */
    public static ArrayList<DistrictInfo> getAllDistrictInfoList() {
        // Cached per city id, so switching cities switches the list.
        return LFDistrictInfoCache.getCache(getNowCityId());
    }

    /**
     * Metro lines of the city in use; empty until they are loaded and cached.
     */
    public static ArrayList<TotalMetroModel> getAllMetroList() {
        return LFMetroCache.getCache(getNowCityId());
    }

    public static DistrictInfo getDistrictInfoById(int districtId) {
        for (DistrictInfo district : getAllDistrictInfoList()) {
            // Entries are used without a null check.
            if (district.getDistrictId() == districtId) {
                return district;
            }
        }
        return null;
    }

    public static PlateInfo getPlateInfoById(int plateId) {
        for (DistrictInfo district : getAllDistrictInfoList()) {
            // Searches every plate of every district in list order and returns the first with this
            // id.
            for (PlateInfo plate : district.getAllPlateList()) {
                if (plate.getPlateId() == plateId) {
                    return plate;
                }
            }
        }
        return null;
    }
}
