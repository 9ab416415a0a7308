/*
 * Serializable holder for a sub-estate id, a title and a Coordinate, with plain getters and
 * setters; the fields are also public, so callers can read or write them directly without going
 * through the accessors.
 */
package com.solradex.user.business.houselist.bizmodel;

import com.solradex.base.model.Coordinate;

import java.io.Serializable;

public class OwnedHouseListByEstateIdModel implements Serializable{
    public String subEstateId;// 地图子小区id
    public String titleName;// 标题名称
    /**
     * Java serialization of this object fails with NotSerializableException when this field is
     * non-null and Coordinate is not itself Serializable.
     */
    public Coordinate coordinate;//列表请求地图点坐标系统

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public String getTitleName() {
        return titleName;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }
}
