/*
 * Paged response for a new-house list, holding the items in data next to two public int counters.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

/**
 * 新房列表
 *
 */
public class NewHouseListResponse extends LFBaseResponse {

    /**
     * total and num are stored on their own, so nothing here keeps them in step with the size of
     * data.
     */
    public int total;

    public int num;

    private List<NewHouseItemModel> data;

    public List<NewHouseItemModel> getData() {
        return data;
    }

    public void setData(List<NewHouseItemModel> data) {
        this.data = data;
    }


}
