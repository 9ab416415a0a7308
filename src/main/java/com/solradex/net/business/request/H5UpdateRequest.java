/*
 * Sends a city id and a lastTime value to notify/notify.rest; both fields are package-private with
 * setters, and lastTime stays 0 when never set.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "notify/notify.rest")
public class H5UpdateRequest extends LFBaseRequest {

    int cityId;
    long lastTime;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
