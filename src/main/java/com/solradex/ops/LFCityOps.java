/*
 * Keeps process-wide static state: the selected city, the supported city list, and cached metro
 * and district data tagged with the id of the city they were loaded for. getCurrCity restores the
 * city from the saved id on first use, or falls back to a built-in default. setCurrCity empties
 * the cached data when the city id changes, then saves the id, reports it to analytics and starts
 * an ad download. The ready checks compare the tag with the current city, so data loaded for
 * another city reads as an empty list. The lookups scan those lists in order and return the first
 * match or null.
 */
package com.solradex.ops;

import android.text.TextUtils;

import com.solradex.base.R;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.model.BusinessModel;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.reflect.LFReflectOps;
import com.solradex.base.util.AdDownloader;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.base.util.preference.PreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 城市操作者，维护用户切换到哪个城市，有城市地铁/区域基础数据等
 */
public class LFCityOps {
    private static CityModel currCity;
    private static List<CityModel> supportCityList;

    /**
     * Id of the city the cached metro and district data belong to; 0 at start and -1 after
     * clearMetroAndDistrict.
     */
    private static int cityId = 0;
    // 基础地铁数据
    private static ArrayList<TotalMetroModel> metroBaseInfoList;
    // 基础区域数据
    private static ArrayList<DistrictInfo> districtInfoList;

    /***
     * UI入口使用
     * 1、切换城市生效
     */
    public static void setCurrCity(CityModel city) {
        //传入空不做修改
        if (city  == null) {
            return;
        }

        //2、如果切换城市，清理状态
        if (currCity == null || currCity.getCityId() != city.getCityId()) {
            if (districtInfoList != null) {
                districtInfoList.clear();
            }
            if (metroBaseInfoList != null) {
                metroBaseInfoList.clear();
            }
        }

        //3、最后在改变状态
        currCity = city;

        //4、上报城市变化
        AnalyticsOps.setAnalyticsCity(String.valueOf(currCity.getCityId()));
        //5、保存最新的城市ID
        LFSaver.getLocal().commitInt(R.string.last_city_id, currCity.getCityId());
        //6、下载广告页
        String adUrl = LFReflectOps.getDownloadAdUrl(currCity.getCityId());
        // A new thread starts on every call, even when the city id has not changed.
        new Thread(new AdDownloader(adUrl)).start();
    }

    /**
     * UI入口使用
     * 1、获取当前城市，第一次启动是null，否则就是缓存的当前城市
     *
     * @return 当前城市
     */
    public static CityModel getCurrCity() {
        ////第一次启动App是null，后续是切换到的某个城市
        if (currCity == null) {
            //1、获取最新一次用户切换的城市Id
            PreferenceUtil localSaver = LFSaver.getLocal();
            // -1 means no id was saved; the lookup then returns null unless a supported city has
            // that id, and the default city is used.
            int lastCityId = localSaver.getInt(R.string.last_city_id, -1);

            //2、如果找不到该城市，或者城市类型为2，使用默认城市
            currCity = getCityModelById(lastCityId);
            // A saved city of type 2 is not restored; the default city is used in its place.
            if (currCity == null || currCity.getCityType() == 2) {
                currCity = getDefaultCity();
            }
        }
        return currCity;
    }


    /**
     * 1、设置支持的城市列表
     */
    public static void setSupportCityList(List<CityModel> cityList) {
        // Stores the caller's list without copying; a null here is replaced by an empty list on
        // the next read.
        supportCityList = cityList;
    }

    /**
     * 1、获取支持的城市列表
     */
    public static List<CityModel> getSupportCityList() {
        // The getter never returns null, so callers can iterate without a check.
        if (supportCityList == null) {
            supportCityList = new ArrayList<>();
        }
        return supportCityList;
    }

    /**
     * 更新基础地铁数据
     */
    public static void updateBaseMetroInfo(ArrayList<TotalMetroModel> allMetroList) {
        // A null or empty list is ignored, so the old data and its city tag stay.
        if (allMetroList != null && allMetroList.size() > 0) {
            // The data are tagged with the city that is current now, so they must be loaded after
            // the city switch.
            cityId = getCurrCity().getCityId();
            // Copying into a new list means later changes to the argument do not reach the cache.
            metroBaseInfoList = new ArrayList<TotalMetroModel>();
            metroBaseInfoList.addAll(allMetroList);
        }
    }

    /**
     * 更新区域数据
     */
    public static void updateBaseDistrictInfo(ArrayList<DistrictInfo> allDistrictInfo) {
        if (allDistrictInfo != null && allDistrictInfo.size() > 0) {
            cityId = getCurrCity().getCityId();
            districtInfoList = new ArrayList<DistrictInfo>();
            districtInfoList.addAll(allDistrictInfo);
        }
    }

    /**
     * @return 获取当前城市的地铁数据，数据未准备好时返回空列表
     */
    public static ArrayList<TotalMetroModel> getCityMetroInfoList() {
        // When the data belong to another city, the field is swapped for a new empty list, so the
        // stale data are dropped and not merely hidden.
        if (!isMetroBaseDataOk() || metroBaseInfoList == null) {
            metroBaseInfoList = new ArrayList<TotalMetroModel>();
        }
        return metroBaseInfoList;
    }

    /**
     * @return 获取区域数据
     */
    public static ArrayList<DistrictInfo> getCityDistrictInfoList() {
        if (!isDistrictInfoOk() || districtInfoList == null) {
            districtInfoList = new ArrayList<DistrictInfo>();
        }
        return districtInfoList;
    }

    public static DistrictInfo getDistrictInfoById(int districtId) {
        DistrictInfo districtInfo = null;

        // Each pass calls the getter again, which checks readiness again; the list is the same
        // within one scan.
        for (int i = 0; i < getCityDistrictInfoList().size(); i++) {
            DistrictInfo temp = getCityDistrictInfoList().get(i);
            if (temp.getDistrictId() == districtId) {
                districtInfo = temp;
                return districtInfo;
            }
        }

        return districtInfo;
    }

    public static PlateInfo getPlateInfoById(int plateId) {
        PlateInfo plateInfo = null;

        for (int i = 0; i < getCityDistrictInfoList().size(); i++) {
            DistrictInfo districtInfo = getCityDistrictInfoList().get(i);
            // Searches the plates of every district and returns the first plate with the id.
            for (PlateInfo temp : districtInfo.getAllPlateList()) {
                if (temp.getPlateId() == plateId) {
                    plateInfo = temp;
                    return plateInfo;
                }
            }
        }

        return plateInfo;
    }

    public static TotalMetroModel getMetroLineById(int lineId) {
        TotalMetroModel totalMetroInfo = null;
        for (int i = 0; i < getCityMetroInfoList().size(); i++) {
            totalMetroInfo = getCityMetroInfoList().get(i);
            if (totalMetroInfo.getMetroId() == lineId) {
                return totalMetroInfo;
            }
        }
        return null;
    }

    public static MetroStationModel getMetroStationById(int stationId) {

        for (int i = 0; i < getCityMetroInfoList().size(); i++) {
            TotalMetroModel tempTotal = getCityMetroInfoList().get(i);
            // Null line entries are skipped; a null station list would not be.
            if (tempTotal != null) {
                for (MetroStationModel stationModel : tempTotal.getMetroStationList()) {
                    if (stationModel.getStationId() == stationId) {
                        return stationModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 清理掉所有地铁和区域信息。
     */
    public static void clearMetroAndDistrict() {
        // -1 as the tag makes both ready checks fail until new data are loaded.
        cityId = -1;
        metroBaseInfoList = null;
        districtInfoList = null;
    }

    /**
     * 判断当前城市地铁数据是否准备好
     */
    public static boolean isMetroBaseDataOk() {
        // All three must hold: data present, non-empty, and loaded for the current city.
        return metroBaseInfoList != null && metroBaseInfoList.size() > 0
                && getCurrCity().getCityId() == cityId;
    }

    /***
     * 判断当前区域数据是否准备好
     */
    public static boolean isDistrictInfoOk() {
        return districtInfoList != null && districtInfoList.size() > 0
                && getCurrCity().getCityId() == cityId;
    }

    public static CityModel getCityModelById(int id) {
        // This check always passes, as the getter never returns null.
        if (getSupportCityList() != null) {
            for (CityModel temp : getSupportCityList()) {
                if (temp != null) {
                    if (temp.getCityId() == id) {
                        return temp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param currentCity 定位过来的市
     * @param province    定位过来的省
     * @return 名称匹配的城市，找不到返回null
     */
    public static CityModel getCityModelByLocation(String province, String currentCity) {
        // Empty or null names are replaced by the literal "NULL" before matching.
        province = TextUtils.isEmpty(province) ? "NULL" : province;
        currentCity = TextUtils.isEmpty(currentCity) ? "NULL" : currentCity;
        //根据已有的城市列表进行比对
        for (CityModel temp : getSupportCityList()) {
            if (temp != null && !TextUtils.isEmpty(temp.getCityName())) {
                String city = temp.getCityName();
                // Matching is substring in both directions against city or province: for example,
                // a province of "上海市" matches the city named "上海". The first city in list order
                // wins.
                if (city.contains(currentCity) || city.contains(province) || currentCity.contains(city) || province.contains(city)) {
                    return temp;
                }
            }
        }
        return null;
    }

    public static boolean isSupportCurrentBusiness(int cityId, int businessId) {
        // False when no cities are known, whatever ids are passed.
        if (getSupportCityList() == null || getSupportCityList().size() == 0) {
            return false;
        }
        for (CityModel temp : getSupportCityList()) {
            if (temp != null) {
                if (temp.getCityId() == cityId) {
                    // A business counts only under the city whose id matches; null business
                    // entries are skipped.
                    for (BusinessModel businessModel : temp.getSupportBizList()) {
                        if (businessModel != null && businessModel.getBusinessId() == businessId) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isSupportBiz(int businseeId) {
        return isSupportCurrentBusiness(getCurrCity().getCityId(), businseeId);
    }

    /**
     * A new object is built on each call and is not added to the supported city list.
     */
    public static CityModel getDefaultCity() {
        CityModel cityModel = new CityModel();
        cityModel.setCityId(43); // 这里配置常量
        cityModel.setCityName("上海");
        Coordinate defaultCenter = new Coordinate(31.2186053614, 121.4179720049);
        cityModel.setDefaultCenter(defaultCenter);
        cityModel.setHasSubway(1);
        cityModel.setCityType(1);
        // The default city supports no businesses, so isSupportBiz is false for it unless the same
        // id is also in the supported list.
        cityModel.setSupportBizList(new ArrayList<BusinessModel>());

        return cityModel;
    }

    public static boolean hasSupportRentCity() {
        List<CityModel> cityList = getSupportCityList();
        if (cityList == null || cityList.size() == 0) {
            return false;
        }
        for (CityModel temp : cityList) {
            if (temp.isSupportRentHouse()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts SET_NEW_CITY on the default EventBus; setCurrCity does not post it, so callers must
     * call this after switching.
     */
    public static void notifyCityChange() {
        WkEvent.CommonEvent event = WkEvent.CommonEvent.SET_NEW_CITY;
        EventBus.getDefault().post(event);
    }



    /**
     * Ids of selected plates, each followed by a comma: selected plates 5 and 9 give "5,9,".
     */
    public static StringBuffer getPlatsId() {
        StringBuffer platsIdBuffer = new StringBuffer();
        for (DistrictInfo district : getCityDistrictInfoList()) {
            for (PlateInfo pltate : district.getAllPlateList()) {
                if (pltate.isSelect()) {
                    platsIdBuffer.append(pltate.getPlateId()).append(",");
                }
            }
        }
        return platsIdBuffer;
    }


    /**
     * Adds one district id for each district that has at least one selected plate, with a trailing
     * comma as in getPlatsId.
     */
    public static StringBuffer getDistrictId() {
        StringBuffer disIdBuffer = new StringBuffer();
        for (DistrictInfo district : getCityDistrictInfoList()) {
            for (PlateInfo pltate : district.getAllPlateList()) {
                if (pltate.isSelect()) {
                    disIdBuffer.append(district.getDistrictId()).append(",");
                    break;//包含一个就不需要其他了
                }
            }
        }
        return disIdBuffer;
    }
}
