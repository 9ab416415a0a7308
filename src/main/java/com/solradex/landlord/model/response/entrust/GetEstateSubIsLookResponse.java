/*
 * Extends LFBaseResponse with an LdBuildingData payload, whose lock state and building list are
 * read through that class.
 */
package com.solradex.landlord.model.response.entrust;

import com.solradex.net.business.base.LFBaseResponse;

public class GetEstateSubIsLookResponse extends LFBaseResponse {

    /**
     * 数据集
     */
    private LdBuildingData data;

    public LdBuildingData getData() {
        return data;
    }

    public void setData(LdBuildingData data) {
        this.data = data;
    }

}
