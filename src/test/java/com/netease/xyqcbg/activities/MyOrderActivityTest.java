package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** "我的订单": the orders screen opens on the in-server orders, asks all_orders and shows their rows. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void myOrdersShowTheOrdersOfTheServer() throws Exception {
        try (CgiServer server = new CgiServer().answer("all_orders",
                "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"orders\":[{\"game_ordersn\":\"B7\","
                        + "\"equip_name\":\"揽月\",\"server_name\":\"紫禁城\",\"price\":120000,\"order_status\":1}]}")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
            MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview)).getListView();
            for (int i = 0; i < 250 && !(list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Order); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.asked.toString(), server.askedFor("all_orders") != null);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("揽月", ((TextView) row.findViewById(R.id.tv_equip_name)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pay_order).getVisibility());
        }
    }
}
