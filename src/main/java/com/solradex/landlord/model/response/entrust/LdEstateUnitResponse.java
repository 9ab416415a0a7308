/*
 * Carries one LdEstateUnitData payload on top of LdBaseResponse; the private field is reached only
 * through getData and setData.
 */
package com.solradex.landlord.model.response.entrust;

import com.solradex.landlord.base.LdBaseResponse;

public class LdEstateUnitResponse extends LdBaseResponse {
    private LdEstateUnitData data;

    public LdEstateUnitData getData() {
        return data;
    }

    public void setData(LdEstateUnitData data) {
        this.data = data;
    }
}
