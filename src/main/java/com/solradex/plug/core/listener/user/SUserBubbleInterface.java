/*
 * Moves a marker, reporting completion through SUserMoveCallback, or resets it.
 */
package com.solradex.plug.core.listener.user;

public interface SUserBubbleInterface {

    void moveMarkerToMapDetailTop(SUserMoveCallback callback);
    void resetMarkerToOrigin();
}
