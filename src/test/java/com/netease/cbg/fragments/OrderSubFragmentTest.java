package com.netease.cbg.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.fragment.OrderContainerFragment;
import com.netease.cbg.models.Order;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cancelling an order on a tab of the order page: the request goes through the shared order call
 * (OrderApi, user_trade.py?act=cancel_order) and, once the server says OK, the other order lists
 * hear "local.order_changed" carrying the tab's page tag (as xyqcbg's OrderFragment reads it).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSubFragmentTest {

    @Test
    public void cancelTellsTheOtherOrderListsWithItsPageTag() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = "{\"status_code\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Bundle args = new Bundle();
            args.putBoolean("key_show_in_home", false);
            args.putString("product", "xyq");
            ContainerActivity.showFragment(RuntimeEnvironment.getApplication(), OrderContainerFragment.class, args);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            OrderSubFragment tab = (OrderSubFragment) pager.getAdapter().instantiateItem(pager, 0);
            tab.product.getBaseConfig().cgiRootUrlAndroid = "http://localhost:" + server.getAddress().getPort();

            final Intent[] heard = new Intent[1];
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    heard[0] = intent;
                }
            }, new IntentFilter("local.order_changed"));

            Order order = new Order();
            order.orderid_to_epay = "epay-order-1";
            tab.cancelOrder(order);
            for (int i = 0; i < 250 && heard[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertNotNull(heard[0]);
            assertEquals(tab.getPageTag(), heard[0].getStringExtra("key_page_tag"));
            boolean cancelAsked = false;
            for (String uri : asked) {
                cancelAsked |= uri.contains("user_trade.py") && uri.contains("act=cancel_order")
                        && uri.contains("orderid_to_epay=epay-order-1");
            }
            assertTrue(asked.toString(), cancelAsked);
        } finally {
            server.stop(0);
        }
    }
}
