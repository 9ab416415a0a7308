/*
 * Holds a map search reply in which data bundles a recommended position, a marker list and a city.
 * The sumResult count sits on the response itself rather than inside data. The three shortcut
 * getters on the response reach into data and return null when data is null, so callers can skip
 * that check. MapDataModel and MapRecPositionModel are plain Serializable beans with getters and
 * setters for JSON mapping.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.CityModel;
import com.solradex.net.business.model.MarkerModel;

import java.io.Serializable;
import java.util.List;

public class MapHouseInfoResponse extends LFBaseResponse {
    private MapDataModel data;
    /**
     * Lives beside data, not inside it, and stays 0 when the reply leaves it out.
     */
    private int sumResult;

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
     * Returns null both when data is missing and when data holds no recommendation, so a null
     * result does not tell which case happened.
     */
    public MapRecPositionModel getRecData(){
        return data == null ? null : data.getTheRecommand();
    }

    public List<MarkerModel> getListData() {
        return data == null ? null : data.getTheMainList();
    }

    public CityModel getCity() {
        return data == null ? null : data.getCity();
    }

    /**
     * Payload bean, and any of its fields may be null if the reply leaves it out.
     */
    public static class MapDataModel implements Serializable {
        private MapRecPositionModel theRecommand;
        private List<MarkerModel> theMainList;
        private CityModel city;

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

    /**
     * Holds the recommended spot: a house id, the estate and sub-estate names, and latitude and
     * longitude as doubles, which stay 0.0 when the reply leaves them out.
     */
    public static class MapRecPositionModel implements Serializable {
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
