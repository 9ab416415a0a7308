/*
 * Callback interface that receives a scroll view's current scroll offsets and its previous ones.
 */
package com.solradex.widget.pullzoomview;

public interface OnScrollViewChangedListener {
    void onInternalScrollChanged(int scrollXDistance, int scrollYDistance, int oldx, int oldy);
}
