/*
 * Singleton that checks runtime permissions and requests the missing ones. Each request is
 * recorded with its PermissionResultAction in a shared pending list. The activity must forward its
 * onRequestPermissionsResult data to notifyPermissionsChange, which matches results to pending
 * requests by permission name and calls each action once. Requests never forwarded stay pending
 * and are never answered.
 */
package com.solradex.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks and requests runtime permissions. A request is answered through its
 * PermissionResultAction once the activity passes the result to notifyPermissionsChange
 * (LFBaseActivity does).
 */
public class PermissionManager {

    /**
     * Every request uses this one code, so results are matched by permission name and not by code.
     */
    private static final int REQUEST_CODE = 101;

    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * Shared by applyPermission and notifyPermissionsChange. Every access is synchronized on this
     * list.
     */
    private final List<PendingRequest> mPending = new ArrayList<>();

    /**
     * Holds only the permissions still missing when the request was made, because only those come
     * back in the result.
     */
    private static class PendingRequest {
        final String[] permissions;
        final PermissionResultAction action;

        PendingRequest(String[] permissions, PermissionResultAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only if every permission is granted. An empty argument list returns true.
     */
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the single permission in an array, so the outcome matches the array form.
     */
    public void applyPermission(Context context, String permission, PermissionResultAction action) {
        applyPermission(context, new String[]{permission}, action);
    }

    /**
     * Granted permissions answer at once; the missing ones are requested from the activity. With
     * no activity to ask from, the missing ones count as denied.
     */
    public void applyPermission(Context context, String[] permissions, PermissionResultAction action) {
        // Granted permissions are filtered out first. For example, asking for CAMERA and storage
        // with storage already granted requests only CAMERA.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Everything granted: onGranted runs synchronously on the caller's thread, before this
            // method returns.
            action.onGranted();
        } else if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests need an Activity and API 23 or higher. The entry is added before
            // requestPermissions so a result cannot arrive ahead of it.
            String[] request = missing.toArray(new String[missing.size()]);
            synchronized (mPending) {
                mPending.add(new PendingRequest(request, action));
            }
            ActivityCompat.requestPermissions((Activity) context, request, REQUEST_CODE);
        } else {
            // A non-Activity context or an older API gets onDenied at once, with the missing list
            // in request order.
            action.onDenied(missing);
        }
    }

    /**
     * Delivers a permission result to every pending request whose permissions it covers.
     */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // Results are paired by index up to the shorter array, so extra entries are ignored.
        Map<String, Boolean> results = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        List<PendingRequest> answered = new ArrayList<>();
        synchronized (mPending) {
            for (PendingRequest request : mPending) {
                // A request is answered only when every one of its permissions appears in the
                // result. An empty result, as when the system dialog is interrupted, answers none
                // and they stay pending. One result can answer several requests for the same
                // permission.
                if (results.keySet().containsAll(Arrays.asList(request.permissions))) {
                    answered.add(request);
                }
            }
            // Answered entries are removed under the lock, and their actions run after it. An
            // action may then call applyPermission again without changing the list while it is
            // being iterated.
            mPending.removeAll(answered);
        }
        for (PendingRequest request : answered) {
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : request.permissions) {
                // The get cannot return null, because containsAll above ensured every key is
                // present.
                if (!results.get(permission)) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                request.action.onGranted();
            } else {
                // Only the denied ones are passed. For example, results with CAMERA granted and
                // storage denied for a CAMERA-plus-storage request give onDenied with storage.
                request.action.onDenied(denied);
            }
        }
    }

    /**
     * Explains the missing permission and offers to open the app's settings page.
     */
    public void setPermissionDialog(final Context context, String permission) {
        // Cancel only closes the dialog. The positive button opens the system details page for
        // this package.
        new AlertDialog.Builder(context)
                .setTitle("权限设置")
                .setMessage(PermissionHelper.getPermissionMsg(permission))
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // A context that is not an Activity cannot start an activity without the
                        // new-task flag.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
