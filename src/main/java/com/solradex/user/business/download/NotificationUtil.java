/*
 * Keeps one progress notification per download id. createProgressNotification stores a builder
 * under the id and shows it at 0 of 100. updateNotification changes only the progress of that
 * stored builder and reposts it. cancelNotification drops the builder and removes the
 * notification. The manager and builders are static and shared by all downloads, so create must
 * come first for an id; updates for an id never created, or already cancelled, are ignored.
 */
package com.solradex.user.business.download;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

/**
 * The progress notifications of the downloads, one per download id.
 */
class NotificationUtil {

    private static final String CHANNEL_ID = "download";

    /**
     * Set on every create. It is still null before the first one, which cancelNotification checks
     * for.
     */
    private static NotificationManager sManager;

    private static final SparseArray<NotificationCompat.Builder> sBuilders = new SparseArray<>();

    static void createProgressNotification(Application application, String title, String content, int id) {
        sManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, notifications need a channel. This one is registered again on
            // each create, named by that download's title.
            sManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        // Replaces any builder already stored under the same id.
        sBuilders.put(id, builder);
        sManager.notify(id, builder.build());
    }

    static void updateNotification(int id, float percent) {
        NotificationCompat.Builder builder = sBuilders.get(id);
        if (builder == null) {
            return;
        }
        // Percent is capped at 100 and truncated: 42.7 becomes 42, and 130 becomes 100.
        builder.setProgress(100, (int) Math.min(percent, 100), false);
        sManager.notify(id, builder.build());
    }

    static void cancelNotification(int id) {
        // After removal, later updates for this id find no builder and return early.
        sBuilders.remove(id);
        if (sManager != null) {
            sManager.cancel(id);
        }
    }
}
