/*
 * Carries the second-hand house favorites list as an ArrayList of house items, read and replaced
 * through the data getter and setter.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;

/**
 * 二手房收藏
 */
public class CollectListResponse extends LFBaseResponse {
    private ArrayList<HouseItem> data;

    public ArrayList<HouseItem> getData() {
        return data;
    }

    public void setData(ArrayList<HouseItem> data) {
        this.data = data;
    }
}
