/*
 * Response that keeps one InformationModel in a private data field, reached only through its
 * getter and setter, with no other logic.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.im.InformationModel;

public class GetInformationDetailResponse extends LFBaseResponse {

    private InformationModel data;

    public InformationModel getData() {
        return data;
    }

    public void setData(InformationModel data) {
        this.data = data;
    }
}
