/*
 * Adds the AMap address string to the shared location fields; LFAmapLocator copies it from the
 * fix's getAddress.
 */
package com.solradex.base.component.location.amap;

import com.solradex.base.component.location.LFLocationModel;

/**
 * 高德定位接口 - 定位成功数据: the located position with the address the AMap fix names.
 */
public class LFAmapLocationModel extends LFLocationModel {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
