package com.netease.nepaggregate.sdk.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A UnionPay payment (as the wallet's pay page starts it): the bridge page opens the UnionPay control, whose answer (not paid, the service is not rebuilt) ends the payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnionPayFlowTest {
    private NEPAggregatePayResult result;

    @Test
    public void theUnionPayAnswerEndsTheBridgeAndReachesTheCaller() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new NEPAggregatePay(host).unionPay("{\"orderInfo\":\"tn-1\"}", r -> result = r);
        Intent bridge = shadowOf(host).getNextStartedActivity();
        assertEquals(UnionPayActivity.class.getName(), bridge.getComponent().getClassName());

        ActivityController<UnionPayActivity> page = Robolectric.buildActivity(UnionPayActivity.class, bridge).setup();
        Intent control = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), control.getComponent().getClassName());
        assertEquals("tn-1", control.getStringExtra(PayActivity.EXTRA_ORDER_INFO));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, control).setup().get();
        shadowOf(page.get()).receiveResult(control, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        assertNotNull(result);
        assertEquals(NEPAggregatePayResult.PayCode.ERROR_FAIL, result.code);
        assertEquals(NEPAggregatePayResult.Channel.CHANNEL_UNION, result.channel);
        assertTrue(page.get().isFinishing());
    }
}
