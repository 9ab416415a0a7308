/*
 * Turns sensor readings into three callbacks, handling at most one event per 400 ms. A y value
 * beyond ±5 reports portrait; otherwise an x value beyond ±5 reports landscape. Separately, a
 * straight-line distance above 10 between this sample and the previous handled one reports a large
 * movement. For example, (0, 9.8, 0) then (9.8, 0, 0) gives about 13.86, firing both landscape and
 * onOverLength.
 */
package com.solradex.base.component.photo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class LFBaseSensorFocusListener implements SensorEventListener{

    private static final String TAG = LFBaseSensorFocusListener.class.getSimpleName();
    /**
     * Starts at 0, so the first event is always handled and is compared against the origin.
     */
    private long lastUpdateTime;
    private float lastX,lastY,lastZ;

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastUpdateTime >= 400){
            lastUpdateTime = currentTime;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if(Math.abs(y) > 5){
                onRotate2Portrait();
            }else if(Math.abs(x) > 5){
                onRotate2Landscape();
            }
            /*以下为位移算法*/
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
            if(distance > 10){
                onOverLength();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //转为竖屏
    public abstract void onRotate2Portrait();

    //转为横屏
    public abstract void onRotate2Landscape();

    //超出距离
    public abstract void onOverLength();
}
