/*
 * Response for map house data: data bundles the city, a recommended position and a list of
 * markers, while sumResult sits beside data at the top level. Shortcut getters read each part of
 * data and return null when data is absent, and isRecDadaOk checks that the recommended position
 * has coordinates above zero. Both nested models are Serializable.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.base.model.CityInfo;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.MarkerModel;

import java.io.Serializable;
import java.util.List;

public class MapHouseInfoResponse extends LFBaseResponse {

    private MapDataModel data;

    /**
     * Integer count held at the top level of the response, not inside MapDataModel; it defaults to
     * 0.
     */
    private int sumResult;

    public MapHouseInfoResponse() {
        super();
    }

    public void setData(MapDataModel data) {
        this.data = data;
    }

    public MapDataModel getData() {
        return data;
    }

    public int getSumResult() {
        return sumResult;
    }

    public void setSumResult(int sumResult) {
        this.sumResult = sumResult;
    }

    /**
     * These shortcuts return null instead of throwing when data is unset, and also return null
     * when that part of data is null, so callers still check the result.
     */
    public MapRecPositionModel getRecData() {
        return data == null ? null : data.getTheRecommand();
    }
    public List<MarkerModel> getListData() {
        return data == null ? null : data.getTheMainList();
    }
    public CityInfo getCity() {
        return data == null ? null : data.getCity();
    }

    @JsonIgnore
    public boolean isRecDadaOk(){
        return getRecData() == null ? false : getRecData().getLatitude() > 0 && getRecData().getLongitude() > 0;
    }

    /**
     * Holds the three parts of the map data that the outer getters read; each part has its own
     * setter and getter.
     */
    public static class MapDataModel implements Serializable{
        private CityInfo city;
        private MapRecPositionModel theRecommand;
        private List<MarkerModel> theMainList;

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

        public void setCity(CityInfo city) {
            this.city = city;
        }

        public CityInfo getCity() {
            return city;
        }

    }

    /**
     * Recommended position with a house id, estate names and coordinates; latitude and longitude
     * default to 0, which isRecDadaOk treats as missing.
     */
    public static class MapRecPositionModel implements Serializable{
        private int houseid;
        private String estateName;
        private String subEstateName;
        private double latitude;
        private double longitude;


        public int getHouseid() {
            return houseid;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }
        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getSubEstateName() {
            return subEstateName;
        }

        public void setSubEstateName(String subEstateName) {
            this.subEstateName = subEstateName;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

    }
}
