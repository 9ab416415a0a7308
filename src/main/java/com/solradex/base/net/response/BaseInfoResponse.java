/*
 * Wraps a BaseInfoDataModel reply and gives null-safe shortcuts to its server time and city list.
 * The shortcuts are marked JsonIgnore so Jackson does not treat them as JSON properties.
 */
package com.solradex.base.net.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.net.model.BaseInfoDataModel;
import com.solradex.base.net.model.CityDataModel;

import java.util.List;

public class BaseInfoResponse extends LFBaseResponse {

    private BaseInfoDataModel data;

    public BaseInfoDataModel getData() {
        return data;
    }

    public void setData(BaseInfoDataModel data) {
        this.data = data;
    }

    @JsonIgnore
    public Long getServerTime() {
        // Returns -1 when data is null, so callers can tell that no time arrived.
        return data != null ? data.getServerTime() : -1L;
    }

    @JsonIgnore
    public List<CityDataModel> getCityList() {
        return data != null ? data.getCityList() : null;
    }
}
