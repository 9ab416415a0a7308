/*
 * Wraps one ShowNotifyBarModel in data. The field is public and also has accessors.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.ShowNotifyBarModel;

public class ShowNotifyBarResponse extends LFBaseResponse {
    public ShowNotifyBarModel data;

    public ShowNotifyBarModel getData() {
        return data;
    }

    public void setData(ShowNotifyBarModel data) {
        this.data = data;
    }
}
