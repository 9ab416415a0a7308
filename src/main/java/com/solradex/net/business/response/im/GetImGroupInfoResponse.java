/*
 * Response that keeps one ImGroup in a private data field, exposed only through a plain getter and
 * setter pair.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.ImGroup;

public class GetImGroupInfoResponse extends LFBaseResponse {

    private ImGroup data;

    public ImGroup getData() {
        return data;
    }

    public void setData(ImGroup data) {
        this.data = data;
    }
}
