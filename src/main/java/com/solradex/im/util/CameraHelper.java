/*
 * Implements Camera.PreviewCallback; its onPreviewFrame receives each frame's bytes and camera and
 * does nothing with them.
 */
package com.solradex.im.util;

import android.hardware.Camera;

public class CameraHelper implements Camera.PreviewCallback {

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }
}
