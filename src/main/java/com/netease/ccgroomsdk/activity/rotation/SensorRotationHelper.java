/*
 * Turns accelerometer readings into screen orientation constants and publishes them on a
 * PublishSubject, but only while the system auto-rotate setting is on and allowRotation holds. The
 * constructor caches the auto-rotate setting and registers a ContentObserver on the main looper
 * that refreshes the cache whenever the setting changes. registerSensor and unregisterSensor
 * switch the accelerometer listener on and off. release also removes the observer, drops the
 * sensor references and completes the stream, so the helper cannot be started again after it.
 */
package com.netease.ccgroomsdk.activity.rotation;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SensorRotationHelper implements SensorEventListener {
    private Activity activity;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    private boolean systemAutoRotate = false;
    /**
     * This is always true here, so only the system setting decides whether anything is emitted.
     */
    private boolean allowRotation = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Subscribers get only values emitted after they subscribe; readings taken while nobody is
     * subscribed are lost.
     */
    private PublishSubject<Integer> orientationSubject = PublishSubject.create();

    private ContentObserver rotationObserver = new ContentObserver(mainHandler) {
        @Override
        public void onChange(boolean selfChange) {
            refreshSystemAutoRotate();
        }
    };

    SensorRotationHelper(Activity versusRoomActivity) {
        this.activity = versusRoomActivity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        registerRotationObserver();
    }

    private void registerRotationObserver() {
        refreshSystemAutoRotate();

        // 注册系统自动旋转设置监听
        ContentResolver contentResolver = activity.getContentResolver();
        Uri setting = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        contentResolver.registerContentObserver(setting, false, rotationObserver);
    }

    private void refreshSystemAutoRotate() {
        systemAutoRotate = readSystemAutoRotate();
    }

    /**
     * A missing setting reads as 0, which counts as auto-rotate off and stops all emissions.
     */
    private boolean readSystemAutoRotate() {
        int value = Settings.System.getInt(
                CCGRoomSDKMgr.mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        return value == 1;
    }

    private boolean isRotationAllowed() {
        return systemAutoRotate && allowRotation;
    }

    void registerSensor() {
        // The fastest rate delivers many readings per second; repeats are filtered by the
        // subscriber in RotationLockController, not here.
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    public void release() {
        unregisterSensor();
        activity.getContentResolver().unregisterContentObserver(rotationObserver);
        accelerometer = null;
        sensorManager = null;
        orientationSubject.onComplete();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the x and y components are used, and each is rounded to the nearest whole m/s²
        // before the comparisons.
        float ax1 = event.values[SensorManager.DATA_X];
        float ay1 = event.values[SensorManager.DATA_Y];

        int ax = Math.round(ax1);
        int ay = Math.round(ay1);

        // 重力分量达到 8 或 9 时才认为设备已转到对应方向
        if (isRotationAllowed()) {
            // A non-negative y larger than x means portrait; otherwise the sign of x picks
            // landscape or reverse landscape. For example, x=-8.2 and y=1.1 round to -8 and 1; y
            // is smaller and x is negative, so reverse landscape is emitted. A rounded x of 5 in
            // that branch emits nothing.
            if (ay >= 0
                    && Math.abs(ay) > Math.abs(ax)) {
                if (ay >= 8) {
                    if (ay == 8) {
                        orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (ay == 9) {
                        orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            } else if (ax >= 0) {
                if (ax >= 8) {
                    if (ax == 8) {
                        orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (ax == 9) {
                        orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            } else {
                if (ax <= -8) {
                    if (ax == -8) {
                        orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (ax == -9) {
                        orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        }
    }

    /**
     * RotationLockController subscribes to this stream.
     */
    Observable<Integer> getOrientationStream() {
        return orientationSubject;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
