/*
 * Wraps one locate outcome for the EventBus. LFAmapLocator fills exactly one of the two fields, so
 * subscribers test which one is non-null to tell success from failure.
 */
package com.solradex.base.component.location;

import com.solradex.base.component.location.amap.LFAmapLocationFailModel;
import com.solradex.base.component.location.amap.LFAmapLocationModel;

/**
 * Result of one locate, posted on the EventBus: either the location or the failure.
 */
public class LocationEvent {

    private LFAmapLocationModel locationModel;
    private LFAmapLocationFailModel locationFailModel;

    public LFAmapLocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LFAmapLocationModel locationModel) {
        this.locationModel = locationModel;
    }

    public LFAmapLocationFailModel getLocationFailModel() {
        return locationFailModel;
    }

    public void setLocationFailModel(LFAmapLocationFailModel locationFailModel) {
        this.locationFailModel = locationFailModel;
    }
}
