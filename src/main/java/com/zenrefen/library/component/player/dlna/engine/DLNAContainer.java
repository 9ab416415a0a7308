/*
 * Process-wide singleton that holds a device list, with clear guarded by the instance lock.
 */
package com.zenrefen.library.component.player.dlna.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DLNA engine's device registry: it keeps the screen-casting devices found so
 * far. No device discovery runs on this build (see DLNAService), so the list stays empty.
 */
public class DLNAContainer {

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private final List<Object> mDevices = new ArrayList<>();

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    /** Forgets every device found before. */
    public synchronized void clear() {
        mDevices.clear();
    }
}
