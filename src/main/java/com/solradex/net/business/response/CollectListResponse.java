/*
 * Response whose data is an ArrayList of HouseItem entries, held privately and reached through a
 * getter and setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;

public class CollectListResponse extends LFBaseResponse {

    private ArrayList<HouseItem> data;

    public ArrayList<HouseItem> getData() {
        return data;
    }

    public void setData(ArrayList<HouseItem> data) {
        this.data = data;
    }

}
