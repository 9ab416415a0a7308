/*
 * Declares the two outcomes for a record list view: house models, a cache flag and one process
 * model arriving together in one call, or a failure message.
 */
package com.zenrefen.rent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.rent.RentRecordResponse;

import java.util.List;

/**
 * 我的看房
 */
public interface IRentRecordMoreListFragUI extends IUi {
    void loadListRecordSucceed(List<RentRecordResponse.HouseListResponseModel> modelList, boolean isCache, RentRecordResponse.RentSeeHouseProcessResponseModel processModel);

    void loadServiceDataFailed(String msg);
}
