package com.solradex.fresco.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Defines controller for the zoom, pan gestures: touch event handling, managing image and view
 * bounds, and providing the transformation.
 */
public interface ZoomableController {

    /**
     * Listener which will be called when zoom transformation changes.
     */
    interface Listener {

        /**
         * Called whenever the transform changes.
         *
         * @param transform the new zoom transform
         */
        void onTransformChanged(Matrix transform);
    }

    /**
     * Sets whether zooming and panning is enabled or not.
     *
     * @param enabled true if zooming is enabled, false otherwise
     */
    void setEnabled(boolean enabled);

    /**
     * Returns whether zooming and panning functionality is enabled or not.
     *
     * @return true if zooming is enabled, false otherwise
     */
    boolean isEnabled();

    /**
     * Notifier method which should be called whenever you get touch events.
     *
     * @param event the touch event
     * @return whether the zoomable controller handles the event or not.
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * Gets the current zoom scale factor.
     *
     * @return current scale factor
     */
    float getScaleFactor();

    /**
     * Gets the current zoom transformation.
     *
     * @return the current zoom transformation
     */
    Matrix getTransform();

    /**
     * Sets the image bounds. Should be called whenever the hierarchy (or the underlying image) changes.
     *
     * @param imageBounds the new image bounds
     */
    void setImageBounds(RectF imageBounds);

    /**
     * Sets the view bounds. Should be called whenever the layout is updated.
     *
     * @param viewBounds the new view bounds
     */
    void setViewBounds(RectF viewBounds);

    /**
     * Sets the zoomable controller listener.
     *
     * @param listener the new zoomable controller listener.
     */
    void setListener(Listener listener);

}
