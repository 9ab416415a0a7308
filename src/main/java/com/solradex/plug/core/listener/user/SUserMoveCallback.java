/*
 * A single no-argument callback that signals a marker move has finished.
 */
package com.solradex.plug.core.listener.user;

public interface SUserMoveCallback {

    void onFinish();
}
