/*
 * Abstract SensorEventListener that samples events at most once every 400 ms and reports
 * orientation and shake to subclasses. A y component above 5 in absolute value reports portrait,
 * otherwise an x above 5 reports landscape. The change against the previous sample is measured as
 * a vector length, and a length above 10 calls onOverLength.
 */
package com.solradex.widget.photo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 *  检测摇晃的SensorEventListener
 */

public abstract class LFBaseSensorFocusListener implements SensorEventListener {

    private static final String TAG = "LFBaseSensorFocusListener";

    //上一次检测时间
    private long lastUpdateTime;
    // 上一次检测时的加速度
    private float lastX;
    private float lastY;
    private float lastZ;


    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long diffTime = currentTime - lastUpdateTime;

        // 间隔小于400ms过滤掉
        if (diffTime < 400) {
            return;
        }
        // lastUpdateTime starts at 0, so the first event always passes the filter.
        lastUpdateTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // y is tested first, so when both axes exceed 5, only portrait is reported.
        if (Math.abs(y) > 5) {
            onRotate2Portrait();
        } else if (Math.abs(x) > 5) {
            onRotate2Landscape();
        }

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // The first sample is compared with zeros; a resting reading of (0, 9.8, 0) gives 9.8,
        // which stays below the threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        if (speed > 10) {
            onOverLength();
        }
    }

    public abstract void onRotate2Landscape();

    public abstract void onRotate2Portrait();

    public abstract void onOverLength();

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
