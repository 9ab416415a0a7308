/*
 * Response wrapping one EstateSubModel in data, read and replaced through a plain getter and
 * setter that also accept null.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.EstateSubModel;

//获取新房详情
public class QueryEstateSubBySubEstateIdResponse extends LFBaseResponse {

    private EstateSubModel data;

    public EstateSubModel getData() {
        return data;
    }

    public void setData(EstateSubModel data) {
        this.data = data;
    }
}
