/*
 * Turns a rent-house detail model into an attribute model for RentHouseAttributeView. Each flag
 * counts as set when its field is greater than zero. isHardcover maps 1 to renovation 4, 2 to
 * renovation 5, and any other value to 0. The view type is always 1.
 */
package com.solradex.user.business.detail.rent.other;

import android.support.annotation.NonNull;

import com.solradex.business.houselist.renthouse.RentHouseAttributeView;
import com.solradex.net.business.model.RentHouseDetailModel;

public class RentHelper {
    public static RentHouseAttributeView.AttributeModel getAttribute(@NonNull RentHouseDetailModel houseDetailModel) {
        // Stays 0 when isHardcover is neither 1 nor 2.
        int ruJia = 0;
        //是否精装修(精装/简装）
        if (houseDetailModel.isHardcover == 1) {//精装
            ruJia = 4;
        }
        if (houseDetailModel.isHardcover == 2) {//简装
            ruJia = 5;
        }
        RentHouseAttributeView.AttributeModel build = new RentHouseAttributeView.AttributeModel.Builder()
                .setSubWay(houseDetailModel.isSubwayHouse > 0)
                .setNewSell(houseDetailModel.isNewOnStore > 0)
                .setCutPrice(houseDetailModel.isPriceDown > 0)
                .setFaceSouth(houseDetailModel.isSouthHouse > 0)
                .setShortRent(houseDetailModel.isShortRent > 0)
                .setZeroCommission(houseDetailModel.isZeroCommission > 0)
                .setRenovation(ruJia)
                .setViewType(1)
                .build();

        return build;
    }
}
