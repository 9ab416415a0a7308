/*
 * Single callback fired when a marker move has finished.
 */
package com.solradex.plug.core.listener;

public interface SUserMoveCallback {
    void onFinish();
}
