/*
 * Requests houses inside a map rectangle at the annotated path. It redeclares maxLon, maxLat,
 * minLon, minLat and level, hiding the inherited fields of the same names. It also overrides their
 * setters, so initWithMapParam, in either version, stores the values in these fields, and the
 * getters read them back from here.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.user.business.search.MapSearchParam;

/**
 * 地图找房部分，房源列表网络数据请求
 */
@RequestAnnotation(path = "house/screenHouseByCoordinate.rest")
public class OwnHouseListRequest extends OwnHouseListBaseRequest {

    /**
     * Hides OwnHouseListBaseRequest.maxLon. Code that reads the field directly through a
     * base-typed reference sees the base copy, not this one.
     */
    public double maxLon;

    public double maxLat;

    public double minLon;

    public double minLat;

    public int level;

    public double getMaxLon() {
        return maxLon;
    }

    @Override
    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public double getMaxLat() {
        return maxLat;
    }

    @Override
    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMinLon() {
        return minLon;
    }

    @Override
    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public double getMinLat() {
        return minLat;
    }

    @Override
    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void initWithMapParam(MapSearchParam mapSearchParam) {
        this.setMaxLat(mapSearchParam.getMaxLat());
        this.setMaxLon(mapSearchParam.getMaxLon());
        this.setMinLat(mapSearchParam.getMinLat());
        this.setMinLon(mapSearchParam.getMinLon());
        this.setLevel(mapSearchParam.getLevel());
    }
}
