/*
 * Holds historical transaction records shown in the new house list, as a public list field that
 * the getter and setter also read and replace.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.HouseListHisTurnoverModel;

import java.util.List;

/**
 * 新房列表历史成交
 */
public class HouseListHisTurnoverResponse extends LFBaseResponse{

    public List<HouseListHisTurnoverModel> data;

    public List<HouseListHisTurnoverModel> getData() {
        return data;
    }

    public void setData(List<HouseListHisTurnoverModel> data) {
        this.data = data;
    }
}
