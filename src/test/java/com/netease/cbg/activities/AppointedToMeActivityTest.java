package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.CgiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 指定给我的商品 lists the equips appointed to the user. */
@RunWith(RobolectricTestRunner.class)
public class AppointedToMeActivityTest {

    @Test
    public void listsTheAppointedEquips() throws Exception {
        try (CgiServer server = new CgiServer().answer("appointed_equips", "{\"status_code\":\"OK\",\"equips\":["
                + "{\"serverid\":12,\"game_ordersn\":\"sn-2\",\"equip_name\":\"逐月\",\"price\":990000}]}")) {
            AppointedToMeActivity page = Robolectric.buildActivity(AppointedToMeActivity.class).setup().get();
            LinearLayout rows = page.findViewById(R.id.layout_page_items);
            for (int i = 0; i < 250 && rows.getChildCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, rows.getChildCount());
            assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("逐月"));
        }
    }
}
