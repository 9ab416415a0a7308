/*
 * Carries a public list of HouseSellDetailInfoModel items as data on top of LdBaseResponse.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.model.HouseSellDetailInfoModel;

import java.util.List;

public class LdInfoResponse extends LdBaseResponse{
    public List<HouseSellDetailInfoModel> data;
}
