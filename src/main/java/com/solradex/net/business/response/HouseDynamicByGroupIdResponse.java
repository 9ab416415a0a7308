/*
 * Response whose data is an ArrayList of HouseDynamicModel, held privately and reached through a
 * getter and setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseDynamicModel;

import java.util.ArrayList;

public class HouseDynamicByGroupIdResponse extends LFBaseResponse {

    private ArrayList<HouseDynamicModel> data;

    public ArrayList<HouseDynamicModel> getData() {
        return data;
    }

    public void setData(ArrayList<HouseDynamicModel> data) {
        this.data = data;
    }
}
