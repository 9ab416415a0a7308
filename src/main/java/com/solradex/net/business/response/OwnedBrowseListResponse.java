/*
 * Response listing browsing-history house records as an ArrayList of HouseItem, exposed by a
 * getter that returns the stored list itself rather than a copy.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;

//所有浏览记录
public class OwnedBrowseListResponse extends LFBaseResponse {

    private ArrayList<HouseItem> data;

    public ArrayList<HouseItem> getData() {
        return data;
    }

    public void setData(ArrayList<HouseItem> data) {
        this.data = data;
    }
}
