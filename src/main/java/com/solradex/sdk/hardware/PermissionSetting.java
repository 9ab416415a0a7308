/*
 * Static helper that opens the app's system details page; a null activity does nothing.
 */
package com.solradex.sdk.hardware;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page where the user can grant the app a refused permission.
 */
public class PermissionSetting {

    public static void goToSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        // The package URI names this app's own package, so the details page shown is for this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
