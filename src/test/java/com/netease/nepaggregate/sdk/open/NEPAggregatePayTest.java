package com.netease.nepaggregate.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A pay channel whose module is not in the app fails through the caller's callback, tagged with its channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NEPAggregatePayTest {

    @Test
    public void missingWeChatChannelReportsFailure() {
        final List<NEPAggregatePayResult> results = new ArrayList<>();
        new NEPAggregatePay(null).wxPay("order-token", new NEPAggregatePayCallback() {
            @Override
            public void onResult(NEPAggregatePayResult result) {
                results.add(result);
            }
        });

        assertEquals(1, results.size());
        assertEquals(NEPAggregatePayResult.PayCode.ERROR_FAIL, results.get(0).code);
        assertEquals(NEPAggregatePayResult.Channel.CHANNEL_WX, results.get(0).channel);
        assertTrue(results.get(0).errorLog.startsWith("NEPAggregatePay Error:"));
    }
}
