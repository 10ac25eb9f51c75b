package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A payment started as PayLauncher starts it, against the pay server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpayPayServerTest {
    private static final String APP_PARAM = "{\"platformId\":\"p1\",\"orderId\":\"order-2\",\"appPlatformId\":\"ap1\",\"appPlatformTime\":\"1765670400000\"}";

    private EpayServerStandIn server;
    private EpayEvent result;

    @Before
    public void setUp() throws Exception {
        server = new EpayServerStandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
        CoreData.lastActionTime = 0;
        BaseData.getBus().userCredentials = null;
    }

    /** The whole launch runs (device id included); the server refuses, and the app hears the refusal, never a success. */
    @Test
    public void payEndsUnpaidWhenTheServerRefuses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        new EpayHelper(event -> result = event).ecardPay(host, "order-2", 0);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the pay flow opened no screen", next);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(RegisterActivity.class, next).setup();
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(server.calls().contains("device_regist.htm"));
        assertEquals("order-2", server.lastParams("device_regist.htm").optString("orderId"));
        assertNotNull("the app was not told how the payment ended", result);
        assertFalse(result.isSucc);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
    }
}
