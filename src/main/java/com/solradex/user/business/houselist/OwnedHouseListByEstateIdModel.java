/*
 * Serializable holder for a sub-estate id, a display title and a coordinate, exposed both as
 * public fields and through getters and setters.
 */
package com.solradex.user.business.houselist;

import com.solradex.base.model.Coordinate;

import java.io.Serializable;

/**
 * 按楼盘ID查询房源列表的模型
 */
public class OwnedHouseListByEstateIdModel implements Serializable {

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String subEstateId;          //楼盘ID

    public String titleName;  //楼栋名称|楼盘名称

    /**
     * Java serialization of this model throws NotSerializableException unless Coordinate is itself
     * Serializable.
     */
    public Coordinate coordinate;  //楼盘经纬度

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
