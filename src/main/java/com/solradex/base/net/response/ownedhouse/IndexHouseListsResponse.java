/*
 * Carries a list of HouseItem entries in data, exposed through a plain getter and setter.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.user.HouseItem;

import java.util.ArrayList;

public class IndexHouseListsResponse extends LFBaseResponse {
    private ArrayList<HouseItem> data;

    public ArrayList<HouseItem> getData() {
        return data;
    }

    public void setData(ArrayList<HouseItem> data) {
        this.data = data;
    }
}
