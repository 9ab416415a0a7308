/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.EMEventListener, which no registry serves: the
 * listener for chat events.
 */
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
