/*
 * Feeds orientation values from a SensorRotationHelper to a RotationCallback on the main thread,
 * passing true for landscape and false otherwise. start and stop switch the accelerometer listener
 * on and off, and release tears the helper down. A null activity leaves no helper, so start, stop
 * and release need a controller built with a non-null activity.
 */
package com.netease.ccgroomsdk.activity.rotation;

import android.app.Activity;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 包含方向传感器注册回调设置
 */
public class RotationLockController {
    private SensorRotationHelper sensorHelper;

    public RotationLockController(final Activity activity, final RotationCallback callback) {
        if (activity == null) {
            return;
        }
        sensorHelper = new SensorRotationHelper(activity);
        // Repeats are dropped, so a run of portrait readings followed by one landscape reading
        // yields just two callbacks: false, then true.
        sensorHelper.getOrientationStream().observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        applyOrientation((Integer) o);
                    }

                    public void applyOrientation(Integer orientation) {
                        if (callback != null) {
                            callback.onOrientationChanged(DeviceInfo.isLandscapeOrientation(orientation.intValue()));
                        }
                    }
                });
    }

    public void release() {
        sensorHelper.release();
    }

    public void start() {
        sensorHelper.registerSensor();
    }

    public void stop() {
        sensorHelper.unregisterSensor();
    }
}
