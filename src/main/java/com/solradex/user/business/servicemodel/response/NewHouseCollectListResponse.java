/*
 * Holds the user's new house favorites as an ArrayList of new house item models, read through
 * getData and replaced whole through setData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.ArrayList;

/**
 * 新房收藏列表
 */
public class NewHouseCollectListResponse extends LFBaseResponse{

    private ArrayList<NewHouseItemModel> data;

    public ArrayList<NewHouseItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<NewHouseItemModel> data) {
        this.data = data;
    }
}
