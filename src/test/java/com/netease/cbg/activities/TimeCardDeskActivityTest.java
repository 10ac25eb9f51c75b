package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.TimeCardType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The time-card desk: a new_bill answer that is not status 200 ends the pay chain there, with the
 * server's message shown and the pay button usable again.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCardDeskActivityTest {

    @Test
    public void failedBillEndsTheChainWithTheServerMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeCardDeskActivity.class)
                .putExtra(TimeCardDeskActivity.KEY_AMOUNT, 30)
                .putExtra(TimeCardDeskActivity.KEY_CARD_TYPE, new TimeCardType(TimeCardType.VALUE_NORMAL, "普通点卡", TimeCardType.KEY_NORMAL));
        TimeCardDeskActivity activity = Robolectric.buildActivity(TimeCardDeskActivity.class, intent).setup().get();
        assertEquals("30点", ((TextView) activity.findViewById(R.id.tv_time_card_amount)).getText().toString());
        View payButton = activity.findViewById(R.id.btn_time_card_pay);
        payButton.setEnabled(false);

        String url = TimeCardDeskActivity.buildEcardUrl("/script/interface/new_bill");
        new EcardOrderResponseHandler(activity, url, url)
                .onResponse(new JSONObject("{\"status\":500,\"msg\":\"点卡库存不足\"}"));

        assertTrue(payButton.isEnabled());
        assertEquals("点卡库存不足", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
    }
}
