/*
 * Binds the base list filters to house/screenHouseByCoordinate.rest and redeclares maxLon, maxLat,
 * minLon, minLat and level, hiding the base fields of the same names. Its overriding setters write
 * only these new fields, so after initWithMapParam the base copies stay 0.0 and 0. Reading
 * request.maxLon through an OwnHouseListBaseRequest reference sees the base field, since Java
 * resolves fields by the static type.
 */
package com.solradex.net.business.request;

import com.solradex.user.business.search.MapSearchParam;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/screenHouseByCoordinate.rest")
public class OwnHouseListRequest extends OwnHouseListBaseRequest {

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

    /**
     * Same body as the base version, and the calls still dispatch to this class's setters.
     */
    @Override
    public void initWithMapParam(MapSearchParam mapParam) {
        setMaxLat(mapParam.getMaxLat());
        setMaxLon(mapParam.getMaxLon());
        setMinLat(mapParam.getMinLat());
        setMinLon(mapParam.getMinLon());
        setLevel(mapParam.getLevel());
    }

}
