/*
 * Callback receiving a scroll change as new and old x/y positions.
 */
package com.solradex.base.component.widget.pullzoomview;

public interface OnScrollViewChangedListener {

    public void onInternalScrollChanged(int x, int y, int oldX, int oldY);

}
