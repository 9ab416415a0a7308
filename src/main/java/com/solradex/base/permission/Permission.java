/*
 * Names of the runtime permissions the app uses, plus arrays that group them for one request. The
 * location names are package-private and reach callers only through getLocationPermission.
 */
package com.solradex.base.permission;

import android.Manifest;

/**
 * Runtime permissions the app asks for, alone or in groups.
 */
public class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    /**
     * Package-private so PermissionHelper can match them while outside code asks for location
     * through the group getter.
     */
    static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Fine and coarse are requested together. Each call builds a new array, so callers may change
     * it without affecting others.
     */
    public static String[] getLocationPermission() {
        return new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    }

    /**
     * Taking a photo also stores it.
     */
    public static String[] getCameraPermission() {
        // Passing this array to PermissionManager.applyPermission grants the camera only together
        // with storage.
        return new String[]{CAMERA, WRITE_EXTERNAL_STORAGE};
    }

    /**
     * What the app needs to run: phone state and storage.
     */
    public static String[] getBaseAppPermission() {
        // Returns a new two-element array on every call.
        return new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
    }
}
