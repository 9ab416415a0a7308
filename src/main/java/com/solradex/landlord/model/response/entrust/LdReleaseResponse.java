/*
 * Carries one LdBuildingData payload on top of LdBaseResponse, exposed through getData and
 * setData.
 */
package com.solradex.landlord.model.response.entrust;

import com.solradex.landlord.base.LdBaseResponse;

public class LdReleaseResponse extends LdBaseResponse{
    private LdBuildingData data;

    public LdBuildingData getData() {
        return data;
    }

    public void setData(LdBuildingData data) {
        this.data = data;
    }
}
