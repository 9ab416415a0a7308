package com.solradex.base.component.bus;

import android.content.Context;

/**
 * description：
 * 业务入口
 */
public abstract class BusEntry {

    private String host;

    /**
     * The host passed here comes from the bus config XML and is read back through getHost.
     */
    public BusEntry(String host) {
        this.host = host;
    }

    /**
     * @param context  context
     * @param bn       (business name)
     * @param dataJobs (job conditions)
     */
    public abstract Object doDataJob(Context context, String bn, Object... dataJobs);

    /**
     * Called once by LFBusManager right after construction and before registration.
     */
    public abstract void init();

    public String getHost() {
        return host;
    }
}
