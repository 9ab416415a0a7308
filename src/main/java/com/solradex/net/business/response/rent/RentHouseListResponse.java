/*
 * Holds a page of rentals under data: Data pairs the RentHouseItemModel list with the total count,
 * both read through getters.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

/**
 * One page of rentals and the total the filters match.
 */
public class RentHouseListResponse extends LFBaseResponse {

    public Data data;

    public static class Data {

        private List<RentHouseItemModel> rentHouseEntities;

        /**
         * A boxed Long, so it can be null; unboxing it into a long then throws
         * NullPointerException.
         */
        private Long total;

        public List<RentHouseItemModel> getRentHouseEntities() {
            return rentHouseEntities;
        }

        public Long getTotal() {
            return total;
        }
    }
}
