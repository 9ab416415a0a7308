/*
 * Holds the business list and device id in fields of one shared instance, so they last only as
 * long as the process.
 */
package com.solradex.base.component.cache;

import com.solradex.base.model.BusinessModel;

import java.util.List;

/**
 * Start-up data of the user module kept for the life of the process: the business lines and the
 * device id.
 */
public class LFUserGlobalCache {

    private static final LFUserGlobalCache INSTANCE = new LFUserGlobalCache();

    private List<BusinessModel> mBusinessList;
    private String mDeviceID;

    public static LFUserGlobalCache getIns() {
        return INSTANCE;
    }

    public void setBusinessList(List<BusinessModel> businessList) {
        // The list reference is kept as given, so later changes the caller makes to that list show
        // here too.
        mBusinessList = businessList;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }
}
