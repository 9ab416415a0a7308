/*
 * Holds the district list returned in a response.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

public class DistrictResponse extends LFBaseResponse {

    private List<DistrictInfo> data;

    /**
     * The accessors use the lowercase names getdata and setdata, and the setter replaces the whole
     * stored list.
     */
    public List<DistrictInfo> getdata() {
        return data;
    }

    public void setdata(List<DistrictInfo> districtList) {
        data = districtList;
    }

}
