/*
 * Android service that does nothing when started and refuses binding.
 */
package com.zenrefen.library.component.player.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the DLNA (multi-screen) discovery service: a device service that can't run here.
 * It starts and stops as the home screen asks and searches for no device.
 */
public class DLNAService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can't bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means that if the system kills the process, the service is not
        // restarted.
        return START_NOT_STICKY;
    }
}
