/*
 * Two static lookups over a Camera's parameters. The video lookup falls back to the preview sizes
 * when the camera reports no video sizes.
 */
package com.solradex.widget.video.videoRecord;

import android.hardware.Camera;

import java.util.List;

/**
 * Sizes a camera supports.
 */
public class CameraHelper {

    /** Video sizes; a camera that reports none records at its preview sizes. */
    public static List<Camera.Size> getCameraSupportedVideoSizes(Camera camera) {
        // No camera yields null rather than an empty list, so callers must check.
        if (camera == null) {
            return null;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        return sizes != null ? sizes : parameters.getSupportedPreviewSizes();
    }

    public static List<Camera.Size> getCameraSupportedPreviewSizes(Camera camera) {
        return camera == null ? null : camera.getParameters().getSupportedPreviewSizes();
    }
}
