package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.model.ActionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The link "inner-action://open_order_detail" of a multi-game order: the order detail page asks the
 * order's game for it by its epay id and server and shows the order's equip.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void orderLinkOpensTheDetailOfTheOrder() throws Exception {
        try (CgiServer server = new CgiServer()) {
            server.answer("get_order_detail", "{\"status_code\":\"OK\",\"order\":{\"orderid_to_epay\":\"ep7\",\"price\":250000,"
                    + "\"status\":1,\"status_desc\":\"待支付\",\"equip\":{\"format_equip_name\":\"碧血\",\"area_name\":\"华东区\","
                    + "\"server_name\":\"钱塘\",\"serverid\":12,\"price\":250000}}}");
            GameContext game = ProductFactory.forProduct("tx3");
            String root = game.getBaseConfig().cgiRootUrlAndroid;
            game.getBaseConfig().cgiRootUrlAndroid = ProductFactory.forProduct("xyq").getBaseConfig().cgiRootUrlAndroid;
            try {
                Activity web = Robolectric.buildActivity(Activity.class).setup().get();
                assertTrue(ActionDispatcher.getInstance().dispatch(web,
                        new ActionEvent("inner-action://open_order_detail?product=tx3&orderid_to_epay=ep7&serverid=12")));
                Intent started = shadowOf(web).getNextStartedActivity();
                assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());

                OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
                View main = detail.findViewById(R.id.layout_main);
                for (int i = 0; i < 250 && main.getVisibility() != View.VISIBLE; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String asked = server.askedFor("get_order_detail");
                assertTrue(server.asked.toString(), asked != null && asked.contains("orderid_to_epay=ep7") && asked.contains("serverid=12"));
                assertEquals(View.VISIBLE, main.getVisibility());
                List<String> texts = new ArrayList<>();
                collectTexts(detail.getWindow().getDecorView(), texts);
                assertTrue(texts.toString(), texts.contains("碧血"));
            } finally {
                game.getBaseConfig().cgiRootUrlAndroid = root;
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
