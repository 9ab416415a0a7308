/*
 * Selects which camera to open, back or front.
 */
package com.solradex.widget.qrcode.camera.open;

/**
 *
 *         打开哪个摄像头
 */
public enum CameraFacing {
    BACK, FRONT
}
