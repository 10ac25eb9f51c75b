package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.dialog.ShareDialog;
import com.netease.ps.unisharer.CopyUrlShareTarget;
import com.netease.ps.unisharer.ShareTarget;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.model.ActionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The link "inner-action://open_order_detail" of a multi-game order: the order detail page asks the
 * order's game for it by its epay id and server and shows the order's equip; its 找人代付 hands the order's
 * pay code and link on through the share chooser (its copy-link channel).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void orderLinkOpensTheDetailOfTheOrder() throws Exception {
        try (CgiServer server = new CgiServer()) {
            server.answer("gen_pay_for_other_sn", "{\"status_code\":\"OK\",\"pay_for_other_sn\":\"PF7\",\"url\":\"https://pay.example/PF7\"}");
            server.answer("get_order_detail", "{\"status_code\":\"OK\",\"order\":{\"orderid_to_epay\":\"ep7\",\"price\":250000,"
                    + "\"status\":1,\"pay_for_other\":true,\"status_desc\":\"待支付\",\"equip\":{\"format_equip_name\":\"碧血\",\"area_name\":\"华东区\","
                    + "\"server_name\":\"钱塘\",\"serverid\":12,\"price\":250000}}}");
            GameContext game = ProductFactory.forProduct("tx3");
            String root = game.getBaseConfig().cgiRootUrlAndroid;
            game.getBaseConfig().cgiRootUrlAndroid = ProductFactory.forProduct("xyq").getBaseConfig().cgiRootUrlAndroid;
            // and its "app-api/" paths (the friend-pay code)
            Field apiRootField = ProductConfig.class.getDeclaredField("rootUrlAndroid");
            apiRootField.setAccessible(true);
            Object apiRoot = apiRootField.get(game.getBaseConfig());
            apiRootField.set(game.getBaseConfig(), game.getBaseConfig().cgiRootUrlAndroid);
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

                // 找人代付 of a pending order: the friend-pay page asks for the order's pay code and hands it on through the share chooser.
                detail.findViewById(R.id.btn_substitute_pay).performClick();
                OrderSubstitutePaymentActivity friendPay = Robolectric.buildActivity(OrderSubstitutePaymentActivity.class,
                        shadowOf(detail).getNextStartedActivity()).setup().get();
                TextView share = friendPay.findViewById(R.id.btn_page_action);
                assertEquals("分享给好友代付", share.getText().toString());
                share.performClick();
                for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof ShareDialog); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(server.askedFor("gen_pay_for_other_sn").contains("orderid_to_epay=ep7"));
                texts.clear();
                collectTexts(friendPay.findViewById(R.id.layout_page_items), texts);
                assertTrue(texts.toString(), texts.contains("代付码：PF7"));
                // the panel's copy-link channel hands the pay link on
                android.widget.GridView channels = ShadowDialog.getLatestDialog().findViewById(R.id.share);
                for (int i = 0; i < channels.getAdapter().getCount(); i++) {
                    if (((ShareTarget) channels.getAdapter().getItem(i)).getProvider() instanceof CopyUrlShareTarget) {
                        channels.performItemClick(null, i, i);
                    }
                }
                ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
                assertEquals("https://pay.example/PF7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            } finally {
                game.getBaseConfig().cgiRootUrlAndroid = root;
                apiRootField.set(game.getBaseConfig(), apiRoot);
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
