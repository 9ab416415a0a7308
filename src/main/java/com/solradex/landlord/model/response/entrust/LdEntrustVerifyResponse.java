package com.solradex.landlord.model.response.entrust;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * data is the id of the house that may be entrusted.
 */
public class LdEntrustVerifyResponse extends LFBaseResponse {

    private int data;

    public int getData() {
        return data;
    }
}
