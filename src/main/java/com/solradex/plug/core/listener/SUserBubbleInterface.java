/*
 * Moves a marker toward the map detail top, then notifies completion, or resets it.
 */
package com.solradex.plug.core.listener;

public interface SUserBubbleInterface {
    void moveMarkerToMapDetailTop(SUserMoveCallback callback);
    void resetMarkerToOrigin();
}
