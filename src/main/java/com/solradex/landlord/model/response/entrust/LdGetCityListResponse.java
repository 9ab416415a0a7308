/*
 * Carries a list of LdCityResponse entries as its data; getData returns the stored list object
 * itself, or null if none was set.
 */
package com.solradex.landlord.model.response.entrust;

import com.solradex.landlord.base.LdBaseResponse;

import java.util.List;

public class LdGetCityListResponse extends LdBaseResponse {
    private List<LdCityResponse> data;

    public List<LdCityResponse> getData() {
        return data;
    }

    public void setData(List<LdCityResponse> data) {
        this.data = data;
    }
}
