/*
 * Response whose data is an ArrayList of NewHouseItemModel, held privately and reached through a
 * getter and setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.ArrayList;

public class NewBrowseListResponse extends LFBaseResponse {

    private ArrayList<NewHouseItemModel> data;

    public ArrayList<NewHouseItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<NewHouseItemModel> data) {
        this.data = data;
    }
}
