/*
 * Serializable result of a map query: the markers to draw, the current city and a
 * recommended-position model for the whole city. It has only accessors, and the list and nested
 * models are kept by reference exactly as they were set.
 */
package com.solradex.user.business.model;

import com.solradex.net.business.model.MarkerModel;
import com.solradex.base.model.CityModel;

import java.io.Serializable;
import java.util.List;

public class MapDataModel implements Serializable {

    //返回的楼栋信息
    private List<MarkerModel> theMainList;
    //当前城市信息
    private CityModel city;
    /**
     *   全城的城市分布信息
     */
    private MapRecPositionModel theRecommand;
    public MapRecPositionModel getTheRecommand() {
        return theRecommand;
    }

    public void setTheRecommand(MapRecPositionModel theRecommand) {
        this.theRecommand = theRecommand;
    }

    public void setTheMainList(List<MarkerModel> theMainList) {
        this.theMainList = theMainList;
    }

    public List<MarkerModel> getTheMainList() {
        return theMainList;
    }

    public void setCity(CityModel city) {
        this.city = city;
    }

    public CityModel getCity() {
        return city;
    }
}
