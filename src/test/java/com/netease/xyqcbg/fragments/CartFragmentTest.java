package com.netease.xyqcbg.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.activities.ContainerActivity;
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

/** The cart page (CartFragment as a page of its own): it asks for the cart's orders and shows them. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    @Test
    public void cartPageShowsTheCartsOrders() throws Exception {
        try (CgiServer server = new CgiServer().answer("shopcart",
                "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"orders\":[{\"game_ordersn\":\"A2\","
                        + "\"equip_name\":\"揽月\",\"server_name\":\"紫禁城\",\"price\":120000,\"order_status\":1}]}")) {
            CartFragment.open(RuntimeEnvironment.getApplication());
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview)).getListView();
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Order);

            assertTrue(server.asked.toString(), server.askedFor("shopcart") != null);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("揽月", ((TextView) row.findViewById(R.id.tv_equip_name)).getText().toString());
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
