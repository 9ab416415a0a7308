/*
 * Extends LFBaseResponse with a BaseAllData payload, readable through the public field or its
 * getter and setter.
 */
package com.solradex.landlord.model.response.base;

import com.solradex.net.business.base.LFBaseResponse;

public class LdBaseResponse extends LFBaseResponse {

    public BaseAllData data;

    public BaseAllData getData() {
        return data;
    }

    public void setData(BaseAllData data) {
        this.data = data;
    }
}
