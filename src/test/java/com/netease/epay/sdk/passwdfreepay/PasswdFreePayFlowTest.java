package com.netease.epay.sdk.passwdfreepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A password-free payment as the app starts it (EpayHelper.passwdFreePay), against the pay server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswdFreePayFlowTest {
    private static final String APP_PARAM = "{\"platformId\":\"p1\",\"orderId\":\"order-9\",\"appPlatformId\":\"ap1\",\"appPlatformTime\":\"1765670400000\"}";
    private EpayServerStandIn server;
    private EpayEvent result;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
        CoreData.lastActionTime = 0;
        BaseData.getBus().userCredentials = null;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theServerRefusesAndTheAppHearsUnpaid() throws Exception {
        server = new EpayServerStandIn().start();
        // this test's own answer: the device registers; the payment itself keeps the stand-in's refusal
        server.answer("device_regist.htm", "000000", "成功", new JSONObject("{\"sessionId\":\"s-1\",\"accountId\":\"acc-1\"}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        new EpayHelper(event -> result = event).passwdFreePay(host, "order-9");

        Intent register = shadowOf(host).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        Activity registerScreen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        waitFor(() -> shadowOf(registerScreen).peekNextStartedActivity() != null);
        Intent entrance = shadowOf(registerScreen).getNextStartedActivity();
        assertNotNull("registration did not go on to the payment", entrance);
        assertEquals(CommonEntranceActivity.class.getName(), entrance.getComponent().getClassName());

        Robolectric.buildActivity(CommonEntranceActivity.class, entrance).setup();
        waitFor(() -> result != null);

        assertEquals("order-9", server.lastParams("passwd_free_pay.htm").optString("orderId"));
        assertNotNull("the app was not told how the payment ended", result);
        assertFalse(result.isSucc);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
        assertEquals(EpayServerStandIn.REFUSED_MSG, ShadowToast.getTextOfLatestToast());
    }
}
