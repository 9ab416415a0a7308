/*
 * Declares the two outcomes a record list view receives: RentRecordBizModel items with a cache
 * flag, or an error message.
 */
package com.zenrefen.rent.bridge.iui;

import com.zenrefen.rent.business.record.model.RentRecordBizModel;
import com.solradex.net.business.base.IUi;

import java.util.List;

public interface IRentRecordFragUI extends IUi {
    void loadListDataSucceed(List<RentRecordBizModel> bizModels, boolean isCache);

    void onErrorService(String msg);
}
