/*
 * Holds the list of bank name models returned for the bank card list, replaced whole through
 * setData and read back through getData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.BankNameModel;

import java.util.List;

/**
 * 获取银行卡列表
 */

public class GetBankListResponse extends LFBaseResponse {

    private List<BankNameModel> data;

    public List<BankNameModel> getData() {
        return data;
    }

    public void setData(List<BankNameModel> data) {
        this.data = data;
    }
}
