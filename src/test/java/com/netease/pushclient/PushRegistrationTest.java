package com.netease.pushclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.netease.cbg.common.PushHelper;
import com.netease.cbgbase.router.handler.SystemRouterHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The push client's start, as the app runs it (PushHelper.initPush once the permissions are asked):
 * the client gives the device its push id, and the app's init callback publishes it as the
 * device_token common parameter of its requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationTest {

    @Test
    public void registeredPushIdBecomesTheDeviceToken() {
        PushHelper.initPush(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();

        String deviceId = PushHelper.getDeviceId();
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, SystemRouterHandler.INSTANCE.getCommonParams().get("device_token"));
    }
}
