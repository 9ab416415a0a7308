/*
 * Response whose data is an ArrayList of DistrictInfo, public and also readable through getData.
 */
package com.solradex.net.business.response;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;

public class GetCityDistrictInfoResponse extends LFBaseResponse{
    public ArrayList<DistrictInfo> data;

    public ArrayList<DistrictInfo> getData() {
        return data;
    }
}
