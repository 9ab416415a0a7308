/*
 * Holds the base-info payload returned by the server and offers shortcuts to its server time, city
 * list and bottom bar configuration, each of which copes with a missing payload.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.BaseInfoDataModel;
import com.solradex.net.business.model.BottomBarModel;
import com.solradex.net.business.model.CityDataModel;

import java.util.List;

public class BaseInfoResponse extends LFBaseResponse {

    private BaseInfoDataModel data;

    public BaseInfoDataModel getData() {
        return data;
    }

    public void setData(BaseInfoDataModel data) {
        this.data = data;
    }

    /**
     * Marked JsonIgnore so Jackson does not map these derived getters as JSON properties; without
     * a payload this returns -1 instead of a time.
     */
    @JsonIgnore
    public Long getServerTime() {
        if (data != null) {
            return data.getServerTime().longValue();
        }
        return -1L;
    }

    @JsonIgnore
    public List<CityDataModel> getCityList() {
        // Both list shortcuts return null rather than an empty list when the payload is absent, so
        // callers must check for null.
        if (data != null) {
            return data.getCityList();
        }
        return null;
    }

    @JsonIgnore
    public List<BottomBarModel> getBottomBarList() {
        if (data != null) {
            return data.getBottomNavigationConfigList();
        }
        return null;
    }
}
