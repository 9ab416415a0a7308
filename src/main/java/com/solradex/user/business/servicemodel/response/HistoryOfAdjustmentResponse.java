/*
 * Holds the price adjustment history as a list of models; the public data field and its accessors
 * refer to the same list.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.HistoryOfAdjustmentModel;

import java.util.List;

/**
 * 调价历史
 */
public class HistoryOfAdjustmentResponse extends LFBaseResponse{

    public List<HistoryOfAdjustmentModel> data;

    public List<HistoryOfAdjustmentModel> getData() {
        return data;
    }

    public void setData(List<HistoryOfAdjustmentModel> data) {
        this.data = data;
    }
}
