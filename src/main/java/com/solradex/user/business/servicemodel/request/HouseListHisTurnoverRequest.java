/*
 * Pages through past deals for one estate at house/houseListHisTurnover.rest, starting at offset 0
 * with pages of 10, loading flag off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "house/houseListHisTurnover.rest")
public class HouseListHisTurnoverRequest extends LFBaseRequest {
    /**
     * subEstateId is a String and null until assigned.
     */
    public String subEstateId;
    public int offset = 0;
    public int pageSize = 10;

    public HouseListHisTurnoverRequest() {
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
