/*
 * Turns linear acceleration readings into shake callbacks by comparing each reading with the
 * previous one. The constructor looks up the sensor, and startListening and stopListening register
 * and unregister this object. A shake is a change between consecutive readings whose magnitude
 * lies from 0.15 to 0.5, where the new reading also has a negative component of size at least
 * 0.15. A shake is reported at most once per 2000 ms, and only while a listener is set.
 */
package com.netease.epay.brick.picpick;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

/**
 * 摇一摇，通过{@link Sensor#TYPE_LINEAR_ACCELERATION} 来获取手机是否在摇.
 */
public class ShakeDetector implements SensorEventListener
{

    /**
     * 触发摇一摇的时间间隔,ms
     */
    private static final int ACCEL_EVENT_INTERVAL = 2000;
    /**
     * 触发摇一摇的阈值
     */
    private static final double ACCEL_THRESHOLD_LIMIT = 0.15;
    /**
     * Upper bound on the change between readings; a larger jump is not counted as a shake.
     */
    private static final double ANGER_THRESHOLD_LIMIT = 0.5;

    private SensorManager sensorManager;
    private Sensor linearAccelSensor;

    /**
     * Starts as zeros, so the first event is compared with a zero vector.
     */
    private float[] lastValues = new float[3];

    /**
     * Starts at 0, so the first detected shake always passes the interval check.
     */
    private long lastShakeTime;

    private ShakeListener listener;

    public ShakeDetector(@NonNull final Context context)
    {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager != null)
        {
            this.linearAccelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        }
    }


    /**
     * Returns true at the first component whose absolute value is at least 0.15 and which is
     * negative; {0.1, -0.2, 0.3} gives true, while {-0.1, 0.2, 0.3} gives false because -0.1 is
     * under the threshold.
     */
    private boolean hasNegativeComponent(float[] lastValues)
    {
        for (float lastValue : lastValues)
        {
            if(Math.abs(lastValue) >= ACCEL_THRESHOLD_LIMIT)
            {
                if(lastValue < 0)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the Euclidean distance between readings: from {0,0,0} to {0.2,-0.2,0.1} it is
     * sqrt(0.09) = 0.3, which lies inside [0.15, 0.5], and -0.2 then makes the result true.
     */
    private boolean isShakeMotion(float[] lastValues, float[] currentValues)
    {
        // 数据异常
        if(null == lastValues || null == currentValues
                || lastValues.length != currentValues.length)
        {
            // Null or differently sized arrays are reported as a shake, not rejected.
            return true;
        }

        float squarSum = 0f;

        for (int i = 0; i < lastValues.length; i++)
        {
            squarSum += (lastValues[i] - currentValues[i]) * (lastValues[i] - currentValues[i]);
        }

        double gravity = Math.sqrt(squarSum);
        if(gravity > ANGER_THRESHOLD_LIMIT)
        {
            // 分量感应强度过大
            return false;
        }

        if(gravity < ACCEL_THRESHOLD_LIMIT)
        {
            // 分量感应强度过小
            return false;
        }

        return hasNegativeComponent(currentValues);
    }

    public void startListening()
    {
        if (this.sensorManager != null)
        {
            this.sensorManager.registerListener(this, this.linearAccelSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setListener(ShakeListener listener)
    {
        this.listener = listener;
    }

    public void stopListening()
    {
        if (this.sensorManager != null)
        {
            this.sensorManager.unregisterListener(this, this.linearAccelSensor);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent)
    {
        if (sensorEvent == null || sensorEvent.sensor == null)
        {
            return;
        }

        if (sensorEvent.sensor.getType() != Sensor.TYPE_LINEAR_ACCELERATION)
        {
            return;
        }

        // A copy is kept, so the stored previous reading does not share the event's array.
        float[] currentValues = sensorEvent.values.clone();

        if(null != lastValues)
        {
            if(isShakeMotion(lastValues, currentValues))
            {
                if(null != listener)
                {
                    long currentTime = System.currentTimeMillis();

                    // Throttle: after a callback, further shakes within 2000 ms are dropped and do
                    // not reset the timer.
                    if(currentTime - lastShakeTime > ACCEL_EVENT_INTERVAL)
                    {
                        lastShakeTime = currentTime;
                        listener.onShake();
                    }
                }
            }
        }

        // Updated on every event, shake or not, so each comparison is against the immediately
        // preceding reading.
        lastValues = currentValues;
    }

    interface ShakeListener
    {
        void onShake();
    }
}
