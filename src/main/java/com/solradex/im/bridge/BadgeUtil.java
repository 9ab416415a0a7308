/*
 * Publishes the IM unread count as a launcher icon badge by sending the badge-count broadcast. The
 * broadcast names this package and its launcher activity class, so launchers that listen for it
 * can find the right icon.
 */
package com.solradex.im.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solradex.plug.core.Plugs;

/**
 * The unread count on the launcher icon, for launchers that read the badge broadcast.
 */
public class BadgeUtil {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBageCount(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        // Without a launcher component there is no icon to badge, so nothing is sent.
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // The count is read fresh from the IM plug on every call, so each broadcast carries the
        // current total.
        intent.putExtra("badge_count", Plugs.getInstance().createImPlug().getUnreadImMsgNum(context));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        // A launcher that does not listen for this action ignores it, and the icon stays
        // unchanged.
        context.sendBroadcast(intent);
    }
}
