/*
 * Carries a list of PathModel entries in a private data field, reached only through getData and
 * setData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.PathModel;

import java.util.List;

public class PathInfoResponse extends LFBaseResponse {
    private List<PathModel> data;

    public List<PathModel> getData() {
        return data;
    }

    public void setData(List<PathModel> data) {
        this.data = data;
    }
}
