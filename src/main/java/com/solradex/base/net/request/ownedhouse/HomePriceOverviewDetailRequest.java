/*
 * Request for the housePrice total-and-average path, keyed by dicId with dicType preset.
 */
package com.solradex.base.net.request.ownedhouse;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "housePrice/getHouseTotalAndAvgOfHousePrice.rest")
public class HomePriceOverviewDetailRequest extends LFBaseRequest{
    private int dicId;
    /**
     * Starts at 3, so a caller that sets only dicId still carries that type;
     * DistrictHousePriceListRequest leaves its dicType at 0.
     */
    private int dicType=3;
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
