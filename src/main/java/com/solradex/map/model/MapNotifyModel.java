/*
 * Carries one map notification as a Type tag plus a single untyped payload. Each nested class is a
 * payload shape. Every get/set pair reads or replaces the same object field, so a model holds only
 * one payload at a time. Getters go through getObject, which returns null whenever the stored
 * payload is of a different class. A receiver can therefore switch on getType and then ask for the
 * payload it expects.
 */
package com.solradex.map.model;

import com.amap.api.maps.model.LatLng;
import com.solradex.base.model.CityInfo;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.plug.core.model.SMapLocation;

import java.util.List;

public class MapNotifyModel {

    private Type type;

    /**
     * Payload; null when built with the one-argument constructor.
     */
    private Object object;

    public MapNotifyModel(Type type) {
        this.type = type;

    }

    public MapNotifyModel(Type type, Object object) {
        this.type = type;
        this.object = object;

    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * The isInstance check comes before the cast, so the cast cannot throw; a null payload or a
     * class mismatch returns null. Example: after setResult(new Result(3)), getResult().getCount()
     * is 3 and getSuggestion() is null.
     */
    public <T> T getObject(Class<T> clazz) {
        return clazz.isInstance(object) ? (T) object : null;
    }

    // 查询result
    public static class Result {
        int count;

        public Result(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    public Result getResult() {
        return getObject(Result.class);
    }

    public void setResult(Result result) {
        this.object = result;
    }


    // 详情提示
    public static class Suggestion {
        LatLng latLng;
        float distance;
        SuggestInterface mInterface;

        public Suggestion(LatLng latLng, float distance, SuggestInterface mInterface) {
            this.latLng = latLng;
            this.distance = distance;
            this.mInterface = mInterface;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public float getDistance() {
            return distance;
        }

        public SuggestInterface getInterface() {
            return mInterface;
        }

        public interface SuggestInterface {
            public void onMoveSuggest(double latitude, double longitude, float zoomLevel);
        }
    }

    public Suggestion getSuggestion() {
        return getObject(Suggestion.class);
    }

    public void setSuggestion(Suggestion suggestion) {
        this.object = suggestion;
    }

    // 地图缩放级别
    public static class LEVEL {
        float level;

        public LEVEL(float level) {
            this.level = level;
        }

        public float getCount() {
            return level;
        }
    }

    public LEVEL getLevel() {
        return getObject(LEVEL.class);
    }

    public void setLevel(LEVEL leve) {
        this.object = leve;
    }

    //地图首次定位结果 成功、失败
    public static class Location {
        boolean isSuccess;
        SMapLocation locationModel;

        public Location(boolean isSuccess, SMapLocation locationModel) {
            this.isSuccess = isSuccess;
            this.locationModel = locationModel;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public SMapLocation getLocationModel() {
            return locationModel;
        }
    }

    public Location getLocation() {
        return getObject(Location.class);
    }

    public void setLocation(Location leve) {
        this.object = leve;
    }

    /**
     * Payload for a city change: whether the city is supported, the city itself, and how the
     * change came about.
     */
    public static class SwitchCity {
        boolean isSupport;
        CityInfo mCityInfo;
        // 切换城市的类型
        Type type;

        public SwitchCity(boolean isSupport, CityInfo mCityInfo, Type type) {
            this.isSupport = isSupport;
            this.mCityInfo = mCityInfo;
            this.type = type;
        }

        /**
         * Separate from the outer Type enum; it records the cause of the switch, not the
         * notification kind.
         */
        public enum Type {
            NONE, MANUAL, LOCATION, MOVE
        }

        public CityInfo getCityInfo() {
            return mCityInfo;
        }

        public boolean isSupport() {
            return isSupport;
        }

        public Type getType() {
            return type;
        }
    }

    public SwitchCity getCity() {
        return getObject(SwitchCity.class);
    }

    public void setCity(SwitchCity leve) {
        this.object = leve;
    }

    /**
     * Payload wrapping a list of metro data.
     */
    public static class MetroListShow {
        List<TotalMetroModel> metroData;

        public MetroListShow(List<TotalMetroModel> metroData) {
            this.metroData = metroData;
        }

        public List<TotalMetroModel> getMetroData() {
            return metroData;
        }

    }

    public MetroListShow getMetroListShow() {
        return getObject(MetroListShow.class);
    }

    public void setMetroListShow(MetroListShow metroListShow) {
        this.object = metroListShow;
    }

    public enum SwitchStationType {
        ERROR, NONE_UP, NONE_DOWN, NONE_SELECTED
    }

    /**
     * Payload with a step value, one station and a station list. The outer class has no dedicated
     * accessor for it, so receivers read it with getObject(MetroStationShow.class).
     */
    public static class MetroStationShow {
        int step;
        MetroStationModel station;
        List<MetroStationModel> stations;

        public MetroStationShow(int step, MetroStationModel station, List<MetroStationModel> stations) {
            this.step = step;
            this.station = station;
            this.stations = stations;
        }

        public int getStep() {
            return step;
        }

        public MetroStationModel getStation() {
            return station;
        }

        public List<MetroStationModel> getStations() {
            return stations;
        }
    }


    /**
     * Notification kinds; the tag does not enforce which payload, if any, is attached.
     */
    public enum Type {

        // 地图开始
        START,

        //网络错误
        SERVICE_ERROR,

        // 有数据
        SUGGESTION,

        // 无数据
        NO_SUGGESTION,

        // 查询total
        RESULT,

        // 查询level
        LEVEL,

        // 刷新筛选列表高度
        FLUSH_FILTER_SHOW,

        // 是否显示地图控件
        SET_CONTROL_VIEW_IS_SHOW,

        // 显示地铁列表
        METRO_LIST_SHOW,

        // 显示地铁站
        METRO_STATION_LIST_SHOW,

        SHOW_METRO_CONTROL,

        HIDE_METRO_CONTROL_AND_LIST,

        // 重新定位
        LOCATION,

        // 切换城市
        SWITCH_CITY,
        SWITCH_BUSINESS,
        SWITCH_METRO_STATION,

    }
}
