/*
 * Keeps the city state for the whole process in static fields: the current city, the supported
 * city list, and district and metro lists tagged with the city id they were loaded for.
 * setCurrCity switches the city, clears the cached lists when the id changes, stores the id in
 * AresEx extras and preferences, and starts an ad download thread. getCurrCity falls back to the
 * saved id and then to a built-in default city. The district and metro getters compare the stored
 * tag with the current city, so lists loaded for another city come back empty. Lookups iterate
 * supportCityList, so setSupportCityList has to be called before them.
 */
package com.solradex.net.ops;

import android.text.TextUtils;

import com.zenrefen.ares.core.AresEx;
import com.solradex.base.R;
import com.solradex.base.common.LFApplication;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.model.BusinessModel;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.reflect.LFReflectOps;
import com.solradex.base.util.AdDownloader;
import com.solradex.base.util.preference.PreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The single cityId field is the tag for both the metro list and the district list, and it is -1
 * after clearMetroAndDistrict. Loading either list re-tags both, because the two isOk checks read
 * the same field.
 */
public class LFCityOps {
    /**
     * 当前城市
     */
    private static CityModel currCity;

    /**
     * 支持的城市
     */
    private static List<CityModel> supportCityList;

    /**
     * 存储地铁基础信息,注意，保存的版本是城市id对应的
     */
    private static ArrayList<TotalMetroModel> metroBaseInfoList;

    /**
     * 存储区域信息,注意，保存的版本是城市id对应的
     */
    private static ArrayList<DistrictInfo> districtInfoList;


    /**
     * 保存更新的版本中的城市id
     */
    private static int cityId;

    /**
     * 设置当前的城市
     *
     * @param city
     */
    public static void setCurrCity(CityModel city) {
        if (city != null) {
            // Only a change of city id clears the lists, so setting the same city again keeps
            // them. The lists are cleared in place, which means a caller still holding a list
            // returned by a getter sees it become empty as well.
            if (currCity == null || currCity.getCityId() != city.getCityId()) {
                //只有切换了城市，才清空区域和地铁
                if (districtInfoList != null) {
                    districtInfoList.clear();
                }
                if (metroBaseInfoList != null) {
                    metroBaseInfoList.clear();
                }
            }

            currCity = city;
            AresEx.setPageExtra("city", "" + currCity.getCityId());
            AresEx.setEventExtra("city", "" + currCity.getCityId());
            // Saving the id under last_city_id lets getCurrCity restore this city after the
            // process restarts.
            LFApplication.getInstance().getPref().commitInt(R.string.last_city_id, currCity.getCityId());
            //下载当前城市的广告
            String url = LFReflectOps.getDownloadAdUrl(currCity.getCityId());
            AdDownloader adDownloader = new AdDownloader(url);
            new Thread(adDownloader).start();
        }

    }

    public static CityModel getCurrCity() {
        //如果当前城市没有，取上一次缓存的城市，没有或城市类型为2时用默认城市
        if (currCity == null) {
            // Lazy fallback. The saved id, or -1 if none was saved, is looked up in
            // supportCityList. If there is no match, or the match has city type 2, the default
            // city is used instead. The result is cached in currCity, so the lookup runs only
            // while currCity is null.
            PreferenceUtil preferenceUtil = LFApplication.getInstance().getPref();
            currCity = getCityModelById(preferenceUtil.getInt(R.string.last_city_id, -1));
            if (currCity == null || currCity.getCityType() == 2) {
                currCity = getDefaultCity();
            }
        }
        return currCity;
    }

    public static void setSupportCityList(List<CityModel> cityList) {
        supportCityList = cityList;
    }

    public static List<CityModel> getSupportCityList() {
        return supportCityList;
    }

    public static void updateBaseMetroInfo(ArrayList<TotalMetroModel> allMetroList) {
        // Null or empty input is ignored, which leaves the previous list and cityId unchanged.
        if (allMetroList != null && allMetroList.size() > 0) {
            // Tags the data with the current city. isDistrictInfoOk reads the same cityId, so this
            // tag also applies to any district list already held.
            cityId = getCurrCity().getCityId();
            // Builds a new list and fills it, so later changes to the caller's list do not reach
            // the cache. The items themselves are shared references.
            metroBaseInfoList = new ArrayList<TotalMetroModel>();
            metroBaseInfoList.addAll(allMetroList);
        }
    }

    public static void updateBaseDistrictInfo(ArrayList<DistrictInfo> allDistrictInfo) {
        if (allDistrictInfo != null && allDistrictInfo.size() > 0) {
            cityId = getCurrCity().getCityId();
            districtInfoList = new ArrayList<DistrictInfo>();
            districtInfoList.addAll(allDistrictInfo);
        }
    }

    public static ArrayList<TotalMetroModel> getCityMetroInfoList() {
        // If the data is missing or tagged for another city, a new empty list is stored and
        // returned. Callers therefore get an empty list rather than null, and the old list is
        // dropped.
        if (!isMetroBaseDataOk() || metroBaseInfoList == null) {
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
        // Setting the lists to null makes both isOk checks fail until an update call loads
        // non-empty data again.
        metroBaseInfoList = null;
        districtInfoList = null;
    }

    public static boolean isMetroBaseDataOk() {
        // True only when the list is non-empty and its tag matches the current city. Calling
        // getCurrCity here can trigger its fallback lookup.
        if (metroBaseInfoList != null && metroBaseInfoList.size() > 0 && getCurrCity().getCityId() == cityId)
            return true;
        else
            return false;
    }

    public static boolean isDistrictInfoOk() {
        if (districtInfoList != null && districtInfoList.size() > 0 && getCurrCity().getCityId() == cityId)
            return true;
        else
            return false;
    }

    /**
     * 根据城市id获取城市实体
     *
     * @param cityId
     * @return
     */
    public static CityModel getCityModelById(int cityId) {
        // Linear scan that returns the first city with the matching id. Null entries are skipped,
        // and an unknown id returns null.
        for (CityModel city : getSupportCityList()) {
            if (city != null) {
                if (city.getCityId() == cityId) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * 根据定位的省、市名称匹配支持的城市
     *
     * @param province 省
     * @param city     市
     * @return 匹配到的城市，没有则为null
     */
    public static CityModel getCityModelByLocation(String province, String city) {
        // Empty names become the literal NULL. Without this, the contains checks below would test
        // an empty string, which every city name contains, so the first city in the list would
        // always match.
        if (TextUtils.isEmpty(province)) {
            province = "NULL";
        }
        if (TextUtils.isEmpty(city)) {
            city = "NULL";
        }
        for (CityModel cityModel : getSupportCityList()) {
            if (cityModel != null && !TextUtils.isEmpty(cityModel.getCityName())) {
                String name = cityModel.getCityName();
                // Matches by substring in both directions against either the province or the city,
                // and the first match in list order wins. For example, a located city 上海市 contains
                // the supported name 上海, so that city is returned.
                if (name.contains(city) || name.contains(province)
                        || city.contains(name) || province.contains(name)) {
                    return cityModel;
                }
            }
        }
        return null;
    }


    public static boolean isSupportCurrentBusiness(int cityId, int businessId) {
        // An unset or empty city list means no business is supported.
        if (getSupportCityList() == null || getSupportCityList().size() == 0)
            return false;
        for (CityModel cityModel : getSupportCityList()) {
            if (cityModel != null && cityModel.getCityId() == cityId) {
                // Returns true as soon as any city with this id lists the business id. Cities with
                // other ids are not examined further.
                for (BusinessModel businessModel : cityModel.getSupportBizList()) {
                    if (businessModel != null && businessModel.getBusinessId() == businessId)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * 默认为上海
     *
     * @return
     */
    public static CityModel getDefaultCity() {
        // Builds a new CityModel on every call, so changing the returned object never affects the
        // next default. The id, coordinate, subway flag and type 1 are fixed values, and the
        // business list is empty.
        CityModel defaultCity = new CityModel();
        defaultCity.setCityId(43);
        defaultCity.setCityName("上海");
        defaultCity.setDefaultCenter(new Coordinate(31.2186053614, 121.4179720049));
        defaultCity.setHasSubway(1);
        defaultCity.setCityType(1);

        List<BusinessModel> supportBizList = new ArrayList<BusinessModel>();
        defaultCity.setSupportBizList(supportBizList);
        return defaultCity;
    }

    public static boolean hasSupportRentCity() {
        List<CityModel> supportCityList = LFCityOps.getSupportCityList();
        // A null or empty list gives false. Otherwise the result is true as soon as one supported
        // city reports rent-house support.
        if (supportCityList == null || supportCityList.size() == 0) {
            return false;
        }
        for (CityModel cityModel : supportCityList) {
            if (cityModel.isSupportRentHouse()) {
                return true;
            }
        }
        return false;
    }

    public static void notifyCityChange() {
        // Posts SET_NEW_CITY on the default EventBus. setCurrCity does not post this event, so
        // subscribers learn of a city switch only when this method is called.
        WkEvent.CommonEvent newCityEvent = WkEvent.CommonEvent.SET_NEW_CITY;
        EventBus.getDefault().post(newCityEvent);
    }

}
