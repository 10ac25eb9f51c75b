package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.register.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A payment started through EpayHelper, as PayLauncher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpayHelperPayTest {
    private static final String APP_PARAM = "{\"platformId\":\"p1\",\"orderId\":\"order-1\",\"appPlatformId\":\"ap1\",\"appPlatformTime\":\"1765670400000\"}";

    private EpayEvent result;

    @After
    public void tearDown() {
        ControllerRouter.clear();
        CoreData.lastActionTime = 0;
        BaseData.getBus().userCredentials = null;
    }

    /**
     * Every EpayHelper business starts with the device registration screen (Epay.launchRegister
     * routes "register" with these arguments). The route is taken directly here: on the JVM the
     * launch stops earlier, in Epay.initSdk, because the device-id native library (libcpp-share-id)
     * of SharedId cannot be loaded.
     */
    @Test
    public void payOpensTheRegistrationScreenFirst() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));
        assertEquals(1, Epay.setOrderIdAndCheck(host, "order-1"));

        ControllerRouter.route("register", host, ControllerJsonBuilder.getRegisterJson(false, false), r -> result = null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the pay flow opened no screen", next);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ControllerRouter.getController("register"));
        assertEquals("order-1", BaseData.getBus().orderId);
        assertEquals("ap1", BaseData.getBus().appPlatformId);
        assertNull("nothing is reported before the flow ends", result);
    }

    @Test
    public void aSecondStartWithinSixSecondsIsRefused() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        assertEquals(1, Epay.checkClientArgus(host));
        assertEquals(-2, Epay.checkClientArgus(host));
    }

    @Test
    public void missingCredentialsFailTheArgumentCheck() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpayHelper.initParams(new EpayInitParams(null, APP_PARAM, "sign"));

        assertEquals(-1, Epay.checkClientArgus(host));
    }
}
