/*
 * Turns a search result, a map entry model or a filter selection into a MapParam that tells the
 * map what to show: business type, origin, target type, id, coordinates and zoom level. Both
 * translateMapParam overloads build through MapParam.Builder and rely on getBusinessType,
 * getMapType and getFilterMapType to turn incoming codes into map codes. The filter overload also
 * looks up district, plate or city coordinates through LFCity and returns null when that lookup
 * finds nothing. All methods are static and share no state.
 */
package com.solradex.map.business.tools;

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.map.model.MapParam;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.model.SSearchResult;

/**
 * 数据处理工具方法
 */
public class DataHandler {


    /**
     * 转换为地图参数
     * @param data
     *        SSearchResult 搜索结果对象
     *        SMapIRModel   地图入口对象
     */
    public static MapParam translateMapParam(Object data) {
        // Null, or any object that is neither an SSearchResult nor an SMapIRModel, falls through
        // to the null return at the end.
        if (data != null) {
            if (data instanceof SSearchResult) {
                SSearchResult searchModel = (SSearchResult) data;
                // The id depends on the search type: type 0 takes the city id, types 5 and 6 take
                // the sub-estate id, and any other type takes the show id, so type 3 gives
                // getShowId(). The same types 5 and 6 both become map type 5 in getMapType.
                MapParam param = new MapParam.Builder()
                        .setBusiness(getBusinessType(searchModel.getBizType()))
                        .setFrom(MapParam.FROM_NO)
                        .setType(getMapType(searchModel.getType()))
                        .setId(searchModel.getType() == 0 ? searchModel.getCityId() : (searchModel.getType() == 5 || searchModel.getType() == 6) ? searchModel.getSubEstateId() : searchModel.getShowId())
                        .setLat(searchModel.getLat())
                        .setLng(searchModel.getLon())
                        .setLevel(searchModel.getLevel())
                        .build();
                return param;
            } else if (data instanceof SMapIRModel) {
                SMapIRModel irModel = (SMapIRModel)data;
                // Source 0 marks the param as coming from a list; any other source value gives
                // FROM_NO. The model's own id is used unchanged.
                MapParam param = new MapParam.Builder()
                        .setBusiness(getBusinessType(irModel.getBizType()))
                        .setFrom(irModel.getSource() == 0 ? MapParam.FROM_LIST : MapParam.FROM_NO)
                        .setType(getMapType(irModel.getType()))
                        .setId(irModel.getId())
                        .setLat(irModel.getLat())
                        .setLng(irModel.getLon())
                        .setLevel(irModel.getLevel())
                        .build();
                return param;
            }
        }

        return null;
    }

    /**
     * 页面跳转通过筛选条件
     * @param businessType 业务类型
     * @param filterType   筛选类型
     * @param filterId     筛选对象id
     */
    public static MapParam translateMapParam(int businessType, int filterType, int filterId) {
        // Only district, plate and city types get coordinates or a level below. Near and metro
        // types, or an unmatched filter type (map type 0), return a param with just business,
        // origin, type and id.
        int type = getFilterMapType(filterType);
        MapParam.Builder builder = new MapParam.Builder()
                .setBusiness(getBusinessType(businessType))
                .setFrom(MapParam.FROM_NO)
                .setType(type)
                .setId(filterId);
        // A district id that LFCity cannot resolve makes the whole call return null. The level
        // comes from the second-hand value for business 0 and the new-house value for business 1;
        // for any other business type, such as 4, no level is set.
        if (type == MapParam.TYPE_DISTRICT) {
            DistrictInfo districtModel = LFCity.getDistrictInfoById(filterId);
            if (districtModel == null) {
                return null;
            }
            builder.setLat(districtModel.getDistrictLat());
            builder.setLng(districtModel.getDistrictLon());
            if (businessType == 0) {
                builder.setLevel(districtModel.getSecondHouseLevel());
            }
            if (businessType == 1) {
                builder.setLevel(districtModel.getNewHouseLevel());
            }
        }

        // Plates follow the same rule as districts: an unknown id gives null, and the level is set
        // only for business 0 or 1.
        if (type == MapParam.TYPE_PLATE) {
            PlateInfo plateInfo = LFCity.getPlateInfoById(filterId);
            if (plateInfo == null) {
                return null;
            }
            builder.setLat(plateInfo.getPlateLat());
            builder.setLng(plateInfo.getPlateLon());
            if (businessType == 0) {
                builder.setLevel(plateInfo.getSecondHouseLevel());
            }

            if (businessType == 1) {
                builder.setLevel(plateInfo.getNewHouseLevel());
            }

        }

        // A city gets only its default centre as coordinates and no level.
        if (type == MapParam.TYPE_CITY) {
            CityInfo cityInfo = LFCity.getCityInfoById(filterId);
            if (cityInfo == null) {
                return null;
            }
            builder.setLat(cityInfo.getDefaultCenter().getLat());
            builder.setLng(cityInfo.getDefaultCenter().getLon());
        }

        return builder.build();
    }

    /**
     * Codes 0, 1 and 4 pass through unchanged and any other code becomes 0, so 2 maps to 0 (the
     * second-hand branch used elsewhere).
     */
    public static int getBusinessType(int data) {

        int type = 0;
        if (data == 0) {
            type = 0;
        } else if (data == 1) {
            type = 1;
        } else if (data == 4) {
            type = 4;
        }
        return type;
    }

    /**
     * 筛选类型转换为地图类型
     *  @param data 筛选类型
     *
     */
    public static int getFilterMapType(int data) {
        // An unmatched filter type leaves 0. TYPE_INIT is the case that maps to the city view.
        int type = 0;

        if (data == FilterBaseModel.TYPE_NEAR) {
            type = MapParam.TYPE_NEAR;
        } else if (data == FilterBaseModel.TYPE_DISTRICT) { //区
            type = MapParam.TYPE_DISTRICT;
        } else if (data == FilterBaseModel.TYPE_PLATE) { //板块
            type = MapParam.TYPE_PLATE;
        } else if (data == FilterBaseModel.TYPE_METRO_LINE) {
            type = MapParam.TYPE_METRO_LINE;
        } else if (data == FilterBaseModel.TYPE_METRO_STATION) {
            type = MapParam.TYPE_METRO_STATION;
        } else if (data == FilterBaseModel.TYPE_INIT) {
            type = MapParam.TYPE_CITY;
        }
        return type;
    }

    /**
     * Search or entry type to map type: 0→0, 1→3, 2→4, 3→1, 4→2, 5 and 6→5, 7→6, and anything else
     * gives 0.
     */
    public static int getMapType(int data) {
        int type = 0;

        if (data == 0) {
            type = 0;
        } else if (data == 1) {
            type = 3;
        } else if (data == 2) {
            type = 4;
        } else if (data == 3) {
            type = 1;
        } else if (data == 4) {
            type = 2;
        } else if (data == 5 || data == 6) {
            type = 5;
        } else if (data == 7) {
            type = 6;
        }

        return type;
    }
}
