/*
 * Carries a reply whose data is a list of DistrictInfo entries, read through getData. Data stays
 * null if the reply leaves it out.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.user.DistrictInfo;

import java.util.ArrayList;

public class GetCityDistrictInfoResponse extends LFBaseResponse {
    public ArrayList<DistrictInfo> data;

    public ArrayList<DistrictInfo> getData(){
        return data;
    }
}
