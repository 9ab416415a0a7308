/*
 * Holds one batch of new house list items together with the public total and num counts.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

/**
 * 新房列表
 *
 */
public class NewHouseListResponse extends LFBaseResponse{

    //总量
    public int total;

    //满足条件的数量
    public int num;

    /**
     * Only this list has accessors; total and num are read and written as public fields.
     */
    private List<NewHouseItemModel> data;

    public List<NewHouseItemModel> getData() {
        return data;
    }

    public void setData(List<NewHouseItemModel> data) {
        this.data = data;
    }

}
