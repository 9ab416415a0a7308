/*
 * Abstract sensor listener that samples at most once per 400 ms. From the y and x readings it
 * reports a portrait or landscape tilt, and it reports a large jump from the previous accepted
 * sample; subclasses supply the three callbacks.
 */
package com.solradex.widget.video;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 *         重力感应器接口
 */
public abstract class SensorFocusListener implements SensorEventListener {
    private static final String TAG = "SensorFocusListener";

    // 用来存放上次更新的时间
    private long lastUpdateTime;

    // 上次检测时，加速度在x、y、z方向上的分量，用来存放上次检测时的加速度的值
    private float lastX;
    private float lastY;
    private float lastZ;

    public SensorFocusListener() {
        super();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis(); // 现在检测时间
        long timeInterval = currentUpdateTime - lastUpdateTime; // 两次检测的时间间隔
        // lastUpdateTime starts at 0, so the first event always passes; later events within 400 ms
        // are dropped before any state changes.
        if (timeInterval < 400)
            return; // 判断是否达到了检测时间间隔
        lastUpdateTime = currentUpdateTime; // 现在的时间变成last时间

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // y is tested first, so if both |x| and |y| exceed 5 only onRotate2Portrait fires; neither
        // fires if both are at most 5.
        if (Math.abs(y) > 5.0f) {
            onRotate2Portrait();
        } else if (Math.abs(x) > 5.0f) {
            onRotate2Landscape();
        }

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // Distance from the last accepted sample, which is (0, 0, 0) the first time; a delta of
        // (8, 6, 0) gives exactly 10 and does not trigger.
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        if (distance > 10) {
            onOverLength();
        }
    }

    public abstract void onRotate2Landscape();

    public abstract void onRotate2Portrait();

    /**
     * 超过某个长度后
     */
    public abstract void onOverLength();
}
