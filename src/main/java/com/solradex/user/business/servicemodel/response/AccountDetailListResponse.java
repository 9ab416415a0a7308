/*
 * Carries the list of account detail records from a response, adding a data list to the shared
 * base response with plain get and set access.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.AccountDetailResponseModel;

import java.util.List;

/**
 * 账单明细
 */

public class AccountDetailListResponse extends LFBaseResponse{

    private List<AccountDetailResponseModel> data;

    public List<AccountDetailResponseModel> getData() {
        return data;
    }

    public void setData(List<AccountDetailResponseModel> data) {
        this.data = data;
    }
}
