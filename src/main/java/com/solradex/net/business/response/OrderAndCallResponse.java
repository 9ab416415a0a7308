/*
 * Response wrapping one OrderAndCallInfo; data is public and also has accessors, so both routes
 * read and write the same field.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.OrderAndCallInfo;

public class OrderAndCallResponse extends LFBaseResponse {

    public OrderAndCallInfo data;

    public OrderAndCallInfo getData() {
        return data;
    }

    public void setData(OrderAndCallInfo data) {
        this.data = data;
    }
}
