/*
 * A plain SurfaceView with the two standard constructors. VideoRecordingManager registers on its
 * holder and shows the camera preview and recording on it.
 */
package com.solradex.widget.video.videoRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview surface of the video recorder; the recorder sizes it to the preview's aspect
 * ratio.
 */
public class AdaptiveSurfaceView extends SurfaceView {

    public AdaptiveSurfaceView(Context context) {
        super(context);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
