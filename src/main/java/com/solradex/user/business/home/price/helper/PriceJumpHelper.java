/*
 * Opens the new-house or owned-house list screen filtered to the location in a PriceListArg.
 * Before starting the list activity, it writes the location into the matching filter in the shared
 * GlobalFilterCache. Address levels 1000 and 10000 store a NearPlatMetro with type 2 or 3, level
 * 100 clears it, and any other level leaves the cached filter as it was. A bizType other than
 * TYPE_NEW or TYPE_OWN does nothing.
 */
package com.solradex.user.business.home.price.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.home.price.PriceListArg;

public class PriceJumpHelper {
    /*
     * 功能：到某个列表
     */
    public static void onToList(@NonNull Context cxt, @NonNull PriceListArg arg) {
        if (arg.getBizType() == PriceListArg.TYPE_NEW) {
            onToNewList(cxt, arg);
        } else if (arg.getBizType() == PriceListArg.TYPE_OWN) {
            onToOwnList(cxt, arg);
        }
    }


    /**
     * The filter change is made in the shared GlobalFilterCache, so it stays in place after this
     * call returns.
     */
    private static void onToNewList(Context cxt, PriceListArg arg) {

        // Created on every call, but stored only for levels 1000 and 10000.
        FilterBaseModel.NearPlatMetro model = new FilterBaseModel.NearPlatMetro();
        if (arg.getAddressLevel() == 1000) {
            model.id = arg.getAddressId();
            model.type = 2;
            model.title = arg.getAddressName();
            GlobalFilterCache.getIns().getNewFilter().setNearPlatMetro(model);

        } else if (arg.getAddressLevel() == 10000) {
            model.id = arg.getAddressId();
            model.type = 3;
            model.title = arg.getAddressName();
            GlobalFilterCache.getIns().getNewFilter().setNearPlatMetro(model);
        } else if (arg.getAddressLevel() == 100) {
            GlobalFilterCache.getIns().getNewFilter().setPlatMetroToNull();
        }
        Plugs.getInstance().createUserPlug().startNewHouseListActivityDefault(cxt);
    }

    /**
     * Mirrors onToNewList against the owned-house filter and list activity. Keep the two level
     * mappings in step when changing either one.
     */
    private static void onToOwnList(Context cxt, PriceListArg arg) {
        FilterBaseModel.NearPlatMetro model = new FilterBaseModel.NearPlatMetro();
        if (arg.getAddressLevel() == 1000) {
            model.id = arg.getAddressId();
            model.type = 2;
            model.title = arg.getAddressName();
            GlobalFilterCache.getIns().getOwnFilter().setNearPlatMetro(model);

        } else if (arg.getAddressLevel() == 10000) {
            model.id = arg.getAddressId();
            model.type = 3;
            model.title = arg.getAddressName();
            GlobalFilterCache.getIns().getOwnFilter().setNearPlatMetro(model);
        } else if (arg.getAddressLevel() == 100) {
            GlobalFilterCache.getIns().getOwnFilter().setPlatMetroToNull();
        }
        Plugs.getInstance().createUserPlug().startOwnedHouseListActivityDefault(cxt);
    }

}
