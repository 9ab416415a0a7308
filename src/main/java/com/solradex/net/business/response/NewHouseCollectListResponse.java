/*
 * Response body for a new-house collection list, carrying its items as an ArrayList of
 * NewHouseItemModel on top of the shared base response fields.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.ArrayList;

public class NewHouseCollectListResponse extends LFBaseResponse {
    private ArrayList<NewHouseItemModel> data;

    public ArrayList<NewHouseItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<NewHouseItemModel> data) {
        this.data = data;
    }
}
