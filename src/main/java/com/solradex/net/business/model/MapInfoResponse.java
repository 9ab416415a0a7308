/*
 * Wraps a MapInfoDataModel as the data payload of an LFBaseResponse.
 */
package com.solradex.net.business.model;

import com.solradex.net.business.base.LFBaseResponse;

public class MapInfoResponse extends LFBaseResponse {

    private MapInfoDataModel data;

    public MapInfoDataModel getData() {
        return data;
    }

    public void setData(MapInfoDataModel data) {
        this.data = data;
    }
}
