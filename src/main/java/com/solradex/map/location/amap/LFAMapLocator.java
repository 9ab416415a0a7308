package com.solradex.map.location.amap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.component.location.LFLocationFailType;
import com.solradex.base.component.location.LocationEvent;
import com.solradex.base.component.location.amap.LFAmapLocationFailModel;
import com.solradex.base.component.location.amap.LFAmapLocationModel;
import com.solradex.map.location.LFBaseLocator;

import de.greenrobot.event.EventBus;

/**
 * 高德定位器 of the map plugin: one fix per start, posted as WkEvent.BaseLibEvent.Location_Event
 * carrying a LocationEvent, which LFLocationManager hands to its callbacks.
 */
public class LFAMapLocator extends LFBaseLocator implements AMapLocationListener {

    private AMapLocationClient mClient;

    @Override
    public void startLocating() {
        if (mClient == null) {
            mClient = new AMapLocationClient(LFBaseApplication.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            mClient.setLocationOption(option);
            mClient.setLocationListener(this);
        }
        mClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        LocationEvent event = new LocationEvent();
        if (location != null && location.getErrorCode() == 0) {
            LFAmapLocationModel model = new LFAmapLocationModel();
            model.setLatitude(location.getLatitude());
            model.setLongitude(location.getLongitude());
            model.setAccuracy(location.getAccuracy());
            model.setAddress(location.getAddress());
            model.setProvince(location.getProvince());
            model.setCity(location.getCity());
            event.setLocationModel(model);
        } else {
            LFAmapLocationFailModel failModel = new LFAmapLocationFailModel();
            failModel.setErrorMessage(location == null ? "" : location.getErrorInfo());
            failModel.setLocationFailType(LFLocationFailType.NONE);
            event.setLocationFailModel(failModel);
        }
        WkEvent.BaseLibEvent locationEvent = WkEvent.BaseLibEvent.Location_Event;
        locationEvent.setObject(event);
        EventBus.getDefault().post(locationEvent);
    }
}
