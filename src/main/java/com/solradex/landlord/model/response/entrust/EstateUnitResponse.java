/*
 * Extends LFBaseResponse and carries an LdEstateUnitData payload through a private field with a
 * getter and setter.
 */
package com.solradex.landlord.model.response.entrust;

import com.solradex.net.business.base.LFBaseResponse;

public class EstateUnitResponse extends LFBaseResponse{

    private LdEstateUnitData data;

    public LdEstateUnitData getData() {
        return data;
    }

    public void setData(LdEstateUnitData data) {
        this.data = data;
    }
}
