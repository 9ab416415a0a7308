/*
 * Coordinate search reply holding a total count and a list of RentListItem results. Jackson's
 * @JsonProperty maps the JSON key sumResult onto totalNum.
 */
package com.solradex.base.net.response.rent;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.net.model.RentListItem;

import java.util.ArrayList;

public class RentScreenHouseByCoordinateResponse extends LFBaseResponse {

    @JsonProperty("sumResult")
    public int totalNum;

    public ArrayList<RentListItem> getData() {
        return data;
    }

    public void setData(ArrayList<RentListItem> data) {
        this.data = data;
    }

    public ArrayList<RentListItem> data;
}
