package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's withdrawal page hands over to Epay's withdrawal page and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsToEpayActivityTest {

    @Test
    public void confirmOpensEpayAndCloses() {
        WithdrawalsToEpayActivity activity = Robolectric.buildActivity(WithdrawalsToEpayActivity.class).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent epay = shadowOf(activity).getNextStartedActivity();
        assertNotNull(epay);
        assertTrue(epay.getComponent().getClassName(), epay.getComponent().getClassName().startsWith("com.netease.epay.sdk."));
        assertTrue(activity.isFinishing());
    }
}
