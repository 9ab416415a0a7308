/*
 * Shared system reactions. The one here sends a sign-out request to the home activity from any
 * module, starting it from the application context.
 */
package com.solradex.base.ops;

import android.content.Context;
import android.content.Intent;

import com.solradex.base.common.LFBaseApplication;

/**
 * System-level reactions shared by the modules.
 */
public class LFSystemOps {

    /**
     * The login token is no longer valid: the home page (ACTION_KEY 5) signs the user out and
     * shows msg, or its default text when msg is empty.
     */
    public static void handleTokenInvalid(String msg) {
        // The application context is used so callers need no activity, and this is why the
        // new-task flag is required.
        Context context = LFBaseApplication.getInstance();
        Intent intent = new Intent();
        // The home activity is named by a string. Renaming that class breaks this only at run
        // time.
        intent.setClassName(context.getPackageName(), "com.solradex.user.home.LFUserHomeActivity");
        intent.putExtra("ACTION_KEY", 5);
        intent.putExtra("MSG_KEY", msg);
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing home activity and hands
        // it this intent through onNewIntent instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
