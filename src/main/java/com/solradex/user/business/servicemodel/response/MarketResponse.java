/*
 * Holds the custom content for a list-style popup as one MarketDataModel, read through getData and
 * replaced through setData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.MarketDataModel;

/**
 * 获取类型为列表的弹框自定义内容
 */

public class MarketResponse extends LFBaseResponse{

    private MarketDataModel data;

    public void setData(MarketDataModel data) {
        this.data = data;
    }

    public MarketDataModel getData() {
        return data;
    }



}
