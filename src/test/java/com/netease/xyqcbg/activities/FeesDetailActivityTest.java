package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The auction fee comparison: each column lists the price, its fees and the income, and the
 * auction column is marked when it earns more; data without the fee fields closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeesDetailActivityTest {

    @Test
    public void comparesAuctionWithNormalSale() {
        String data = "{\"price\":100000,\"auction_suc_seller_poundage_list\":[{\"name\":\"手续费\",\"value\":5000}],"
                + "\"auction_suc_seller_income_fen\":95000,\"auction_init_price_fen\":90000,"
                + "\"auction_contrast_normal_poundage_list\":[{\"name\":\"手续费\",\"value\":4500}],"
                + "\"auction_contrast_normal_income_fen\":85500}";
        FeesDetailActivity activity = start(data);

        LinearLayout auction = activity.findViewById(R.id.layout_auction);
        assertEquals(3, auction.getChildCount());
        assertEquals("竞拍价格：", label(auction, 0));
        assertEquals("手续费", label(auction, 1));
        assertEquals("可得货款", label(auction, 2));
        assertEquals("寄售价格：", label(activity.findViewById(R.id.layout_normal_sell), 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_victory).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_more_fees).getVisibility());
    }

    @Test
    public void closesOnDataWithoutFees() {
        FeesDetailActivity activity = start("{\"price\":100000}");

        assertTrue(activity.isFinishing());
        assertEquals("数据错误", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
    }

    private static FeesDetailActivity start(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeesDetailActivity.class)
                .putExtra("extra_json_data", data);
        return Robolectric.buildActivity(FeesDetailActivity.class, intent).setup().get();
    }

    private static String label(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tv_item)).getText().toString();
    }
}
