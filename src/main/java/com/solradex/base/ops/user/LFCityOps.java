/*
 * Keeps the app-wide current city, the supported-city list and the current city's metro and
 * district data in static fields shared by every caller. The current city is saved by id in
 * preferences and rebuilt lazily from the supported-city list. That list in turn falls back to the
 * CityItem cache when it has not been set. Metro and district lists are stamped with the city id
 * that was current when they were stored. The "Ok" checks reject them once the current city
 * differs, so the getters hand back a fresh empty list rather than another city's data.
 */
package com.solradex.base.ops.user;

import android.text.TextUtils;

import com.ua.obvevo.CityItem;
import com.solradex.base.R;
import com.solradex.base.common.LFApplication;
import com.solradex.base.model.BusinessModel;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.util.preference.PreferenceUtil;
import com.solradex.base.util.user.AdDownloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function:城市相关操作
 */
public class LFCityOps {

    /**
     * Null until setCurrCity runs or getCurrCity restores it; once restored it stays cached for
     * the process.
     */
    private static CityModel currCity;

    /**
     * Null means not loaded yet, which makes getSupportCityList read the cache on next access.
     */
    private static List<CityModel> supportCityList;

    /*当前城市的对应的地铁数据*/
    private static ArrayList<TotalMetroModel> metroBaseInfoList;

    /*当前城市的对应区域商圈数据*/
    private static ArrayList<DistrictInfo> districtInfoList;

    /**
     * Current-city id at the moment metro or district data was last stored; both lists share this
     * single stamp, and it is -1 after clearMetroAndDistrict.
     */
    private static int cityId;

    public static void setCurrCity(CityModel city) {
        if (city != null) {
            // Switching to a different id drops the cached metro and district lists; setting a
            // city with the same id keeps them.
            if (currCity != null && currCity.getCityId() != city.getCityId()) {
                districtInfoList = null;
                metroBaseInfoList = null;
            }
            currCity = city;
            // Saving the id lets getCurrCity restore this city after the static state is lost.
            LFApplication.getInstance().getPref().commitInt(R.string.last_city_id, currCity.getCityId());

            // An AdDownloader for the city runs on a new thread on every call, even when the id is
            // unchanged.
            new Thread(new AdDownloader(city.getCityId())).start();
        }
    }

    public static CityModel getCurrCity() {
        if (currCity == null) {
            PreferenceUtil pref = LFApplication.getInstance().getPref();
            // -1 when nothing was saved; unless some supported city has id -1, the lookup then
            // yields null and the default city is used.
            int cityId = pref.getInt(R.string.last_city_id, -1);
            currCity = LFCityOps.getCityModelById(cityId);
            if (currCity == null || currCity.getCityType() == 2) {  //无城市或未开通城市则使用上海作为默认城市
                // The default city is only held in memory here, not written to preferences.
                currCity = getDefaultCity();
            }
        }
        return currCity;
    }

    public static void setSupportCityList(List<CityModel> cityList) {
        supportCityList = cityList;
        /*缓存*/
        CityItem.insert(supportCityList);
    }

    public static List<CityModel> getSupportCityList() {
        if (supportCityList == null) {
            /*获取缓存*/
            supportCityList = CityItem.query();
        }
        return supportCityList;
    }

    public static void updateBaseMetroInfo(ArrayList<TotalMetroModel> allMetroList) {
        // Null or empty input is ignored, so the previous list and stamp stay in place.
        if (allMetroList != null && allMetroList.size() > 0) {
            // Reading the current city here may itself trigger the lazy restore in getCurrCity.
            cityId = LFCityOps.getCurrCity().getCityId();
            // A new list is filled so later changes to the caller's list are not seen here.
            LFCityOps.metroBaseInfoList = new ArrayList<>();
            metroBaseInfoList.addAll(allMetroList);
        }
    }

    public static void updateBaseDistrictInfo(ArrayList<DistrictInfo> allDistrictInfo) {
        if (allDistrictInfo != null && allDistrictInfo.size() > 0) {
            cityId = LFCityOps.getCurrCity().getCityId();
            districtInfoList = new ArrayList<>();
            districtInfoList.addAll(allDistrictInfo);
        }
    }

    public static ArrayList<TotalMetroModel> getCityMetroInfoList() {
        //判断当前的地铁数据是否就绪，未就绪则重新初始化一个空列表
        if (!isMetroBaseDataOk() || metroBaseInfoList == null) {
            // Example: metro stored while city 5 was current leaves cityId at 5; if the current
            // city later reports 7, the check fails and the stored list is replaced by an empty
            // one.
            metroBaseInfoList = new ArrayList<>();
        }
        return metroBaseInfoList;
    }

    public static ArrayList<DistrictInfo> getCityDistrictInfoList() {
        if (!isDistrictInfoOk() || districtInfoList == null) {
            districtInfoList = new ArrayList<>();
        }
        return districtInfoList;
    }

    public static void clearMetroAndDistrict() {
        cityId = -1;
        metroBaseInfoList = null;
        districtInfoList = null;
    }

    public static boolean isMetroBaseDataOk() {
        return metroBaseInfoList != null
                && metroBaseInfoList.size() > 0
                && LFCityOps.getCurrCity().getCityId() == cityId;
    }

    public static boolean isDistrictInfoOk() {
        return districtInfoList != null
                && districtInfoList.size() > 0
                && LFCityOps.getCurrCity().getCityId() == cityId;
    }

    /**
     * Linear scan of getSupportCityList returning the first match; null entries are skipped and
     * null is returned when no id matches.
     */
    public static CityModel getCityModelById(int cityId) {
        CityModel cityModel = null;
        for (CityModel model : getSupportCityList()) {
            if (model != null && model.getCityId() == cityId) {
                cityModel = model;
                break;
            }
        }
        return cityModel;
    }

    /**
     * Null arguments become the literal "NULL" so the contains calls cannot throw. Matching is
     * substring both ways and the first hit in list order wins. For example, a city string "上海市"
     * contains a model named "上海" and matches. A model name found inside the province string also
     * matches, even when the city is different.
     */
    public static CityModel getCityModelByLocation(String province, String city) {

        if (province == null) {
            province = "NULL"; //以防出现空指针异常
        }

        if (city == null) {
            city = "NULL";
        }
        CityModel cityModel = null;
        for (CityModel model : getSupportCityList()) {
            if (model != null && !TextUtils.isEmpty(model.getCityName()) &&
                    (model.getCityName().contains(city) ||
                            model.getCityName().contains(province) ||
                            city.contains(model.getCityName()) ||
                            province.contains(model.getCityName()))) {
                cityModel = model;
                break;
            }
        }
        return cityModel;
    }

    public static boolean isSupportCurrentBusiness(int cityId, int businessId) {
        boolean isSupport = false;
        // The label lets the inner loop exit both loops on the first match; the result is false
        // when no city has that id or its business list lacks the business id.
        cityFor:
        for (CityModel model : getSupportCityList()) {
            if (model != null && model.getCityId() == cityId) {
                for (BusinessModel businessModel : model.getSupportBizList()) {
                    if (businessModel != null && businessModel.getBusinessId() == businessId) {
                        isSupport = true;
                        break cityFor;
                    }
                }
            }
        }
        return isSupport;
    }

    /**
     * 获取默认城市（上海）
     */
    public static CityModel getDefaultCity() {
        // A new object is built on each call, with an empty business list, so
        // isSupportCurrentBusiness finds no business on it.
        CityModel city = new CityModel();
        city.setCityId(43);
        city.setCityName("上海");
        city.setDefaultCenter(new Coordinate(31.2186053614, 121.4179720049));
        city.setHasSubway(1);
        city.setCityType(1);
        city.setSupportBizList(new ArrayList<BusinessModel>());
        return city;
    }

    public static boolean hasSupportRentCity() {
        boolean hasSupport = false;
        List<CityModel> supportList = getSupportCityList();
        // Null or empty list gives false; otherwise the result is true at the first city whose
        // isSupportRentHouse is true.
        if (supportList != null && supportList.size() != 0) {
            for (CityModel cityModel : supportList) {
                if (cityModel.isSupportRentHouse()) {
                    hasSupport = true;
                    break;
                }
            }
        }
        return hasSupport;
    }
}
