/*
 * Holds one map search under data: NewHouseMapDataModel carries the city id and name, a total
 * count and the list of MarkerModel entries, all read-only through getters.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.MarkerModel;

import java.util.List;

/**
 * New houses in a map area: the markers, their total and the city the area lies in.
 */
public class SearchMapNewHouseResponse extends LFBaseResponse {

    private NewHouseMapDataModel data;

    public NewHouseMapDataModel getData() {
        return data;
    }

    public static class NewHouseMapDataModel {

        private int cityId;

        private String cityName;

        /**
         * totalSize is its own field, read as given and not computed from the size of dataModel.
         */
        private int totalSize;

        private List<MarkerModel> dataModel;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public List<MarkerModel> getDataModel() {
            return dataModel;
        }
    }
}
