package com.netease.cbg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The no-price item page (as SimilarityEquipViewHolder opens it in ContainerActivity): it asks for
 * the item by eid and, once the answer parses, shows the item's head with its area and server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoPriceEquipFragmentTest {

    @Test
    public void showsTheItemItAskedForByEid() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString()
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("{\"status_code\":\"OK\",\"equip\":{\"eid\":\"e1\",\"serverid\":12,"
                    + "\"equip_name\":\"逐月\",\"level_desc\":\"109级\",\"area_name\":\"东南区\","
                    + "\"server_name\":\"紫禁城\",\"desc_sumup_short\":\"双加\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // the page's game, held here: GameContext keeps its instances only weakly
        GameContext xyq = ProductFactory.forProduct("xyq");
        String root = xyq.getBaseConfig().cgiRootUrlAndroid;
        xyq.getBaseConfig().cgiRootUrlAndroid = "http://localhost:" + server.getAddress().getPort();
        try {
            Bundle args = new Bundle();
            args.putString("product", "xyq");
            args.putString("key_eid", "e1");
            args.putInt("key_server_id", 12);
            ContainerActivity.showFragment(RuntimeEnvironment.getApplication(), NoPriceEquipFragment.class, args);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
            View content = activity.findViewById(R.id.scroll_view);
            for (int i = 0; i < 250 && content.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(asked.toString(), !asked.isEmpty()
                    && asked.get(0).contains("act=get_equip_by_eid") && asked.get(0).contains("eid=e1"));
            assertEquals(ShadowToast.getTextOfLatestToast(), View.VISIBLE, content.getVisibility());
            assertEquals("逐月", ((TextView) activity.findViewById(R.id.tv_equip_name)).getText().toString());
            assertEquals("东南区-紫禁城", ((TextView) activity.findViewById(R.id.tv_area_server)).getText().toString());
        } finally {
            xyq.getBaseConfig().cgiRootUrlAndroid = root;
            server.stop(0);
        }
    }
}
