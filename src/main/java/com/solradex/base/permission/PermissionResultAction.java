/*
 * Callback for one permission request. It receives exactly one call: onGranted, or onDenied with a
 * non-empty list.
 */
package com.solradex.base.permission;

import java.util.ArrayList;

/**
 * Answer to one permission request: all granted, or the list of those denied.
 */
public abstract class PermissionResultAction {

    public abstract void onGranted();

    /**
     * The list holds only the denied permissions, in the order they were requested.
     */
    public abstract void onDenied(ArrayList<String> deniedPermissions);
}
