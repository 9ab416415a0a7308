/*
 * VideoRecordingManager queries these callbacks in surfaceCreated: first onPrepareRecording, then,
 * only when it returns false, getPreviewSize and getDisplayRotation.
 */
package com.solradex.widget.video.videoRecord;

import android.hardware.Camera;

/**
 * What the recording screen tells VideoRecordingManager: sizes and rotation to use.
 */
public abstract class VideoRecordingHandler {

    /**
     * Called once the camera is open, before its preview starts (the sizes can be chosen from
     * it); true when it set the preview up itself.
     */
    public abstract boolean onPrepareRecording();

    public abstract Camera.Size getVideoSize();

    /**
     * Null keeps the camera's current preview size.
     */
    public abstract Camera.Size getPreviewSize();

    /** Display rotation, as Surface.ROTATION_*. */
    public abstract int getDisplayRotation();
}
