package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.standin.StandIns;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.xyqcbg.widget.PriceTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Pages of the "我的" tab's entries: 藏宝阁精灵 opens its web page (the XYQ config's sprite_url); 选择游戏 the game picker; 指定给我的 lists the equips appointed to the role with their prices; 退出登录 shows the tab signed out at once, without the wallet balance. */
@RunWith(RobolectricTestRunner.class)
public class MeTabPagesTest {

    @Test
    public void spriteOpensItsWebPage() throws Exception {
        try (CgiServer server = new CgiServer()) {
            Intent started = MeTab.tap(server, R.id.item_sprite);
            WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
            assertNotNull(page.findViewById(R.id.web_view));
            assertEquals("藏宝阁精灵", page.getTitle().toString());
            assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().matches("http://[^/]+/sprite")); // the config's sprite_url
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void selectGameShowsThePickerWithTheNamedGame() throws Exception {
        try (CgiServer server = new CgiServer()) {
            Intent started = MeTab.tap(server, R.id.item_select_game);
            assertEquals("梦幻西游", ((HorizontalItem) MeTab.home.findViewById(R.id.item_select_game)).getTextView().getText().toString());
            NewMainActivity picker = Robolectric.buildActivity(NewMainActivity.class, started).setup().get();
            assertFalse(picker.isFinishing());
            RecyclerView games = picker.findViewById(R.id.recycler_view_games);
            games.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            games.layout(0, 0, 720, 1280);
            assertEquals("梦幻西游", ((TextView) games.getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void appointedListsTheEquipsWithTheirPrices() throws Exception {
        try (CgiServer server = new CgiServer().answer("appointed_equips", "{\"status_code\":\"OK\",\"equips\":[{\"game_ordersn\":\"A1\","
                + "\"equip_name\":\"定海\",\"price\":88800,\"area_name\":\"东南区\",\"server_name\":\"紫禁城\"}]}")) {
            Intent started = MeTab.tap(server, R.id.item_appointed);
            AppointedActivity page = Robolectric.buildActivity(AppointedActivity.class, started).setup().get();
            LinearLayout rows = page.findViewById(R.id.layout_page_items);
            MeTab.waitFor(() -> rows.getChildCount() > 0);
            assertEquals("定海  ¥888.00\n东南区-紫禁城", ((TextView) rows.getChildAt(0)).getText().toString());
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void signOutClearsTheMeTab() throws Exception {
        StandIns standIns = new StandIns();
        try {
            MeTab.tap(standIns, R.id.tv_urs);
            TextView balance = ((PriceTextView) MeTab.home.findViewById(R.id.tv_wallet_balance)).getTextPriceInt();
            assertEquals("1000", balance.getText().toString()); // the data's account
            MeTab.home.findViewById(R.id.btn_logout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // 确定
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            MeTab.waitFor(() -> MeTab.home.findViewById(R.id.layout_not_login).isShown());
            assertFalse(MeTab.home.findViewById(R.id.tv_urs).isShown());
            assertFalse(MeTab.home.findViewById(R.id.btn_logout).isShown());
            assertFalse(balance.getText().toString().contains("1000"));
        } finally {
            MeTab.logOut();
            standIns.stop();
        }
    }
}
