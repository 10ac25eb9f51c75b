package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.standin.EpayServerStandIn;
import com.netease.xyqcbg.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet's withdrawal page hands over to Epay (its device registration first) and closes itself; when the pay
 * server refuses the registration, Epay closes with the refusal's message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsToEpayActivityTest {
    private EpayServerStandIn server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
    }

    @Test
    public void confirmOpensEpayAndCloses() throws Exception {
        server = new EpayServerStandIn().start();
        WithdrawalsToEpayActivity activity = Robolectric.buildActivity(WithdrawalsToEpayActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(activity, server.url());
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent epay = shadowOf(activity).getNextStartedActivity();
        assertNotNull(epay);
        assertTrue(epay.getComponent().getClassName(), epay.getComponent().getClassName().startsWith("com.netease.epay.sdk."));
        assertTrue(activity.isFinishing());

        Activity register = Robolectric.buildActivity(Class.forName(epay.getComponent().getClassName()).asSubclass(Activity.class), epay)
                .setup().get();
        for (int i = 0; i < 250 && !register.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(register.isFinishing());
        assertEquals(EpayServerStandIn.REFUSED_MSG, ShadowToast.getTextOfLatestToast());
    }
}
