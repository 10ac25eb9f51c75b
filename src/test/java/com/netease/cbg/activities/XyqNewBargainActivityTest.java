package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.CgiServer;
import com.netease.cbg.models.BargainConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The bargain page (XyqNewBargainActivity) as the equip detail's 还价 opens it (BargainActivity with the
 * equip alone): it asks for the equip's bargain info and shows the equip with the answer's range and quick
 * discounts; a chosen discount is checked and then sent as the bargain, whose answer goes back to the equip.
 */
@RunWith(RobolectricTestRunner.class)
public class XyqNewBargainActivityTest {

    @Test
    public void showsTheEquipAndSendsTheChosenPrice() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_bargain_info", "{\"status_code\":\"OK\",\"fast_discount_options\":[0.9,0.8],"
                        + "\"range_desc\":[\"8000\",\"9900\"],\"hint\":\"\",\"sub_hint\":\"\"}")
                .answer("check_bargain_price", "{\"status_code\":\"OK\",\"is_valid\":true,\"hint\":\"成功率较高\"}")
                .answer("bargain", "{\"status_code\":\"OK\",\"bargainid\":5,\"is_first_bargain\":false}")) {
            Equip equip = new Equip();
            equip.product = "xyq";
            equip.serverid = 12;
            equip.game_ordersn = "A1B2";
            equip.eid = "e1";
            equip.equip_name = "逐月";
            equip.price = 990000;
            equip.bargain_info = new BargainConfig();
            equip.bargain_info.today_remain_bargain_count = 3;
            // as the detail's 还价 opens it: the equip alone
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainActivity.class)
                    .putExtra("key_equip", (android.os.Parcelable) equip);
            BargainActivity activity = Robolectric.buildActivity(BargainActivity.class, intent).setup().get();
            Button discount = activity.findViewById(R.id.btn_select_discount_1);
            waitFor(() -> discount.getVisibility() == View.VISIBLE);

            String asked = server.askedFor("get_bargain_info");
            assertTrue(asked, asked.contains("equip_serverid=12") && asked.contains("game_ordersn=A1B2"));
            assertEquals("逐月", ((TextView) activity.findViewById(R.id.tv_equip_name)).getText().toString());
            EditText price = activity.findViewById(R.id.et_price);
            assertEquals("还价区间为8000-9900元", price.getHint().toString());
            assertEquals("9折", discount.getText().toString());

            discount.performClick();
            waitFor(() -> activity.findViewById(R.id.btn_sure_bargain).isEnabled());
            assertEquals("8910.00", price.getText().toString());
            assertTrue(server.askedFor("check_bargain_price").contains("bargain_price=891000"));
            activity.findViewById(R.id.btn_sure_bargain).performClick();
            waitFor(activity::isFinishing);

            String bargain = server.askedFor("bargain");
            assertTrue(bargain, bargain.contains("price=8910.00") && bargain.contains("obj_serverid=12") && bargain.contains("eid=e1"));
            assertEquals("总剩余还价次数2，请耐心等待卖家的操作结果", shadowOf(activity).getResultIntent().getStringExtra("key_msg"));
        }
    }

    @Test
    public void checksATypedPriceInWholeFen() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_bargain_info", "{\"status_code\":\"OK\",\"range_desc\":[\"8000\",\"9900\"],\"hint\":\"\",\"sub_hint\":\"\"}")
                .answer("check_bargain_price", "{\"status_code\":\"OK\",\"is_valid\":true,\"hint\":\"\"}")) {
            Equip equip = new Equip();
            equip.product = "xyq";
            equip.serverid = 12;
            equip.game_ordersn = "A1B2";
            equip.price = 990000;
            equip.bargain_info = new BargainConfig();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainActivity.class)
                    .putExtra("key_equip", (android.os.Parcelable) equip);
            BargainActivity activity = Robolectric.buildActivity(BargainActivity.class, intent).setup().get();
            EditText price = activity.findViewById(R.id.et_price);
            waitFor(() -> server.askedFor("get_bargain_info") != null);

            price.setText("8888.88");
            waitFor(() -> server.askedFor("check_bargain_price") != null);
            String checked = server.askedFor("check_bargain_price");
            assertTrue(checked, checked.contains("bargain_price=888888"));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("not in time", done.getAsBoolean());
    }
}
