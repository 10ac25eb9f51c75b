package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.xyqcbg.R;
import com.netease.xyqcbg.pay.PayItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The mall order's pay screen lists the order's ways to pay (its bound card, a new card, WeChat),
 * asks for a choice before paying, and refuses to pay once the time left to pay has run out.
 */
@RunWith(RobolectricTestRunner.class)
public class JinyiWalletPayActivityTest {

    @Test
    public void listsPayWaysAndRefusesWithoutChoiceOrAfterTimeOut() throws Exception {
        JSONObject payInfo = new JSONObject("{\"price_fen\":1200,"
                + "\"wxpay_pay_info\":{\"pay_method_visible\":true,\"pay_method_available\":true},"
                + "\"pure_pay_info\":{\"cards\":[{\"bank_name\":\"招商银行\",\"card_no_tail\":\"1234\",\"quick_pay_id\":\"q1\"}],"
                + "\"min_order_remain_seconds\":60}}");
        PayItem item = new PayItem("yhp-order-1", "xyq");
        item.setPayInfo(payInfo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JinyiWalletPayActivity.class)
                .putExtra(WalletPayActivity.KEY_PAY_ITEM, item);
        JinyiWalletPayActivity activity = Robolectric.buildActivity(JinyiWalletPayActivity.class, intent).setup().get();

        assertEquals("￥12", ((TextView) activity.findViewById(R.id.tv_pay_price)).getText().toString());
        RadioGroup ways = activity.findViewById(R.id.rg_pay_types);
        assertEquals(3, ways.getChildCount());
        // WeChat comes from the pay info itself; the cards come from pure_pay_info after it
        assertEquals("微信支付", ((TextView) ways.getChildAt(0)).getText().toString());
        assertEquals("招商银行(1234)", ((TextView) ways.getChildAt(1)).getText().toString());
        assertEquals("使用新卡支付", ((TextView) ways.getChildAt(2)).getText().toString());

        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先选择支付方式", latestToast());

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付时间已过，请重新下单～", latestToast());
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
