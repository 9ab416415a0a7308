/*
 * Reads the interest as data, a Data object whose price bounds are doubles, whose room count is a
 * String, and whose plates and features are lists of the two nested types; all of Data is
 * read-only through getters. TownResponse alone defines value equality, on its id, so plates can
 * be compared or kept in sets.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

/**
 * The buying interest a guest filled in: budget (ten thousand yuan, 0 = open), rooms, plates and
 * house features.
 */
public class GetHouseInterestResponse extends LFBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private double startPrice;

        private double endPrice;

        /**
         * Kept as a String, so the room count is text and is not parsed here.
         */
        private String bedRoomSum;

        private List<TownResponse> townIdLists;

        private List<HouseFeatureResponse> houseFeature;

        public double getStartPrice() {
            return startPrice;
        }

        public double getEndPrice() {
            return endPrice;
        }

        public String getBedRoomSum() {
            return bedRoomSum;
        }

        public List<TownResponse> getTownIdLists() {
            return townIdLists;
        }

        public List<HouseFeatureResponse> getHouseFeature() {
            return houseFeature;
        }
    }

    /**
     * A plate of the interest; two are equal when their ids are.
     */
    public static class TownResponse {

        private int id;

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof makes a null argument give false; plates with id 5 are equal whatever
            // else they carry, and hashCode returning the id keeps equal plates hashing alike.
            return o instanceof TownResponse && ((TownResponse) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    public static class HouseFeatureResponse {

        private int featureId;

        private String featureName;

        public int getFeatureId() {
            return featureId;
        }

        public String getFeatureName() {
            return featureName;
        }
    }
}
