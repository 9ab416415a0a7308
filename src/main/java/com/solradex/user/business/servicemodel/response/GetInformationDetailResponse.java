/*
 * Carries one InformationModel in data on top of LFBaseResponse, with a plain getter and setter
 * and no further logic.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.InformationModel;

public class GetInformationDetailResponse extends LFBaseResponse {
    private InformationModel data;

    public InformationModel getData() {
        return data;
    }

    public void setData(InformationModel data) {
        this.data = data;
    }
}
