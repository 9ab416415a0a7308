/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMapException (see model.LatLng).
 */
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
