/*
 * Zoomed coordinate search reply: sumResult carries a count, and data groups a level, a City, one
 * TheRecommand entry and a list of MarkerModel items.
 */
package com.solradex.base.net.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.MarkerModel;

import java.io.Serializable;
import java.util.List;

public class RentScreenHouseZoomByCoordinateResponse extends LFBaseResponse {

    /**
     * This reply keeps the name sumResult, whereas RentScreenHouseByCoordinateResponse exposes the
     * same key as totalNum.
     */
    private int sumResult;

    public int getSumResult() {
        return sumResult;
    }

    public void setSumResult(int sumResult) {
        this.sumResult = sumResult;
    }

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        public long level;
        public City city;
        public TheRecommand theRecommand;
        public List<MarkerModel> theMainList;
    }


    /**
     * Flat record with public fields. Coordinates and distance are doubles here rather than
     * strings, and houseid is a primitive long, so it reads 0 when absent.
     */
    public static class TheRecommand implements Serializable {
        public long bedRoomSum;
        public String buildingName;
        public long houseid;
        public long livingRoomSum;
        public String sellPrice;
        public String spaceArea;
        public String subEstateName;
        public String htype;
        public String publishDate;
        public String estateName;
        public double longitude;
        public double latitude;
        public double distance;
        public String room;
        public long wcSum;
    }

    public static class City implements Serializable {
        public int cityId;
        public String cityName;
    }
}
