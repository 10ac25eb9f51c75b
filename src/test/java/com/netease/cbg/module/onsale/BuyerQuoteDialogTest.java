package com.netease.cbg.module.onsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer's quote dialog takes a percent of the expected price: a percent whose price falls
 * below the seller's lowest accepted price keeps confirm off and says why; one inside the range
 * turns confirm on, and confirm hands over the percent and its price in fen.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerQuoteDialogTest {

    @Test
    public void quoteBelowTheSellersFloorIsRefusedAndOneInRangeIsSent() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        QuoteBusinessBean bean = new QuoteBusinessBean();
        bean.setEquipPrice(10000L);
        QuoteBusinessBean.QuotePriceRange range = new QuoteBusinessBean.QuotePriceRange();
        range.setMinPrice(8500L);
        range.setMaxPrice(10000L);
        bean.setQuotePriceRange(range);
        long[] confirmed = new long[2];
        BuyerQuoteDialog dialog = new BuyerQuoteDialog(bean, activity, (percent, price) -> {
            confirmed[0] = percent;
            confirmed[1] = price;
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = dialog.findViewById(R.id.et_price);
        TextView confirm = dialog.findViewById(R.id.btn_dialog_positive);
        TextView hint = dialog.findViewById(R.id.tv_input_price_hint);
        input.setText("80");
        assertFalse(confirm.isEnabled());
        assertEquals("卖家不接受当前价格85%以下的报价", hint.getText().toString());

        input.setText("90");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals(90L, confirmed[0]);
        assertEquals(9000L, confirmed[1]);
    }
}
