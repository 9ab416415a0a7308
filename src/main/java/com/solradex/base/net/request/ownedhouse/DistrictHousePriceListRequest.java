/*
 * Request for the housePrice district price path, identified by a pair of ints, dicId and dicType.
 */
package com.solradex.base.net.request.ownedhouse;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "housePrice/getDistrictHousePriceInfo.rest")
public class DistrictHousePriceListRequest extends LFBaseRequest {
    private int dicId;
    /**
     * Both ints read 0 when unset; unlike HomePriceOverviewDetailRequest, dicType has no preset
     * value here.
     */
    private int dicType;
    public int getDicId() {
        return dicId;
    }

    public void setDicId(int dicId) {
        this.dicId = dicId;
    }

    public int getDicType() {
        return dicType;
    }

    public void setDicType(int dicType) {
        this.dicType = dicType;
    }
}
