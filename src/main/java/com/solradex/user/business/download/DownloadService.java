/*
 * Bound-only service. Every client that binds gets the same DownloadBinder, created once with the
 * service, and starts its downloads through it.
 */
package com.solradex.user.business.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound by the screens that offer the app update; the binder starts downloads that report in a
 * notification.
 */
public class DownloadService extends Service {

    private final DownloadBinder mBinder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
