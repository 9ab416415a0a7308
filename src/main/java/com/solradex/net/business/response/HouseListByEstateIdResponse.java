/*
 * Response whose data holds a house count and a house list, with a shortcut getter that returns a
 * list in every case and never null.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class HouseListByEstateIdResponse extends LFBaseResponse {

    private HouseListByEstateIdResponseModel data;

    public HouseListByEstateIdResponseModel getData() {
        return data;
    }

    public void setData(HouseListByEstateIdResponseModel data) {
        this.data = data;
    }

    @JsonIgnore
    public List<HouseItem> getHouseList() {
        if (data != null) {
            if (data.houseList == null) {
                data.houseList = new ArrayList<>();
            }
            return data.houseList;
        } else {
            return new ArrayList<>();
        }
    }

    public static class HouseListByEstateIdResponseModel {
        /**
         * Count sent alongside the list; nothing here ties it to houseList's size.
         */
        public int houseListsCount;
        public List<HouseItem> houseList;
    }
}
