package com.netease.xyqcbg.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.HeadlineListActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.adapter.MainHomeEquipAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab asks the server for its recommended equips and shows those it answers as its rows; it shows
 * the entrances of the advertise feed when the feed arrives; its headline row shows the answered headlines.
 */
@RunWith(RobolectricTestRunner.class)
public class XyqMainHomeFragmentTest {

    @Test
    public void homeTabShowsTheAnsweredRecommendations() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("recommd_home",
                "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"equips\":["
                        + "{\"eid\":\"e1\",\"serverid\":12,\"game_ordersn\":\"A1\",\"equip_name\":\"逐月\",\"price\":990000},"
                        + "{\"eid\":\"e2\",\"serverid\":12,\"game_ordersn\":\"A2\",\"equip_name\":\"揽月\",\"price\":120000}]}")) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            for (int i = 0; i < 250 && names(home).size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[逐月, 揽月]", names(home).toString());
        }
    }

    /** A next page that fails is asked for again when the list is scrolled to its end once more, and its rows then show. */
    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("recommd_home", "{\"status_code\":\"OK\",\"equips\":["
                + "{\"eid\":\"e1\",\"serverid\":12,\"game_ordersn\":\"A1\",\"equip_name\":\"逐月\",\"price\":990000}]}")) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            for (int i = 0; i < 250 && names(home).size() < 1; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            server.answer("recommd_home", "{\"status_code\":\"ERR\",\"msg\":\"系统繁忙\"}");
            for (int i = 0; i < 250 && pagesAsked(server, 2) < 1; i++) {
                scrolledToEnd(home);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the failed page's answer has gone out before the server answers the next one
            Thread.sleep(200);
            server.answer("recommd_home", "{\"status_code\":\"OK\",\"is_last_page\":true,\"equips\":["
                    + "{\"eid\":\"e2\",\"serverid\":12,\"game_ordersn\":\"A2\",\"equip_name\":\"揽月\",\"price\":120000}]}");
            for (int i = 0; i < 250 && names(home).size() < 2; i++) {
                scrolledToEnd(home);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(server.asked.toString(), 0, pagesAsked(server, 3));
            assertEquals("[逐月, 揽月]", names(home).toString());
        }
    }

    /** The list's scroll comes to rest at its end, as after the user's swipe. */
    private static void scrolledToEnd(HomeActivity home) {
        RecyclerView rows = home.findViewById(R.id.nested_child_recycler_view);
        rows.smoothScrollBy(0, 1);
        rows.stopScroll();
    }

    private static long pagesAsked(CgiServer server, int page) {
        return server.asked.stream().filter(q -> q.contains("act=recommd_home") && q.contains("&page=" + page + "&")).count();
    }

    /** On a first start (no feed saved yet) the home shows the entrances of the app's advertise feed once it arrives. */
    @Test
    public void homeShowsAnEntranceFromTheFeedOnFirstStart() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        GlobalManualConfig global = GlobalManualConfig.getInstance();
        String root = global.cgiRootUrl;
        // the game's feed loader is made anew for this app, on this test's server (as on a first start)
        Field feed = GameContext.class.getDeclaredField("searchHistoryStore");
        feed.setAccessible(true);
        try (CgiServer server = new CgiServer().answer("xyq.json",
                "{\"entrance_config_v2\":[{\"name\":\"我要卖\",\"action\":\"inner-action://publish_equips\"}]}")) {
            GameContext xyq = ProductFactory.forProduct("xyq");
            global.cgiRootUrl = xyq.getBaseConfig().cgiRootUrlAndroid;
            feed.set(xyq, null);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            GridView grid = home.findViewById(R.id.gv_home_entrance);
            for (int i = 0; i < 250 && (grid == null || grid.getAdapter() == null || grid.getAdapter().isEmpty()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                grid = home.findViewById(R.id.gv_home_entrance);
            }
            assertEquals("我要卖", ((HomeEntrance) grid.getAdapter().getItem(0)).name);
            // the feed of the app named by the global config's ad_products_app_name
            assertTrue(server.asked.toString(), server.asked.stream().anyMatch(q -> q.startsWith("/app_advertise/cbg/xyq.json")));
        } finally {
            global.cgiRootUrl = root;
            feed.set(ProductFactory.forProduct("xyq"), null);
        }
    }

    /** On a first start the home shows the gold hall once the advertise feed brings its banners. */
    @Test
    public void homeShowsTheGoldHallFromTheFeedOnFirstStart() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        GlobalManualConfig global = GlobalManualConfig.getInstance();
        String root = global.cgiRootUrl;
        Field feed = GameContext.class.getDeclaredField("searchHistoryStore");
        feed.setAccessible(true);
        try (CgiServer server = new CgiServer().answer("xyq.json",
                "{\"home_banner\":[{\"id\":\"g1\",\"title\":\"金榜\",\"icon\":\"http://127.0.0.1/g1.png\"}]}")) {
            GameContext xyq = ProductFactory.forProduct("xyq");
            global.cgiRootUrl = xyq.getBaseConfig().cgiRootUrlAndroid;
            feed.set(xyq, null);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View goldHall = (View) home.findViewById(R.id.banner_gold_hall).getParent();
            for (int i = 0; i < 250 && goldHall.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, goldHall.getVisibility());
        } finally {
            global.cgiRootUrl = root;
            feed.set(ProductFactory.forProduct("xyq"), null);
        }
    }

    /** The bundled config turns headlines on: the home shows the answered headline, a tap opens the headline list. */
    @Test
    public void homeHeadlineOpensTheHeadlines() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("center_first", "{\"status_code\":\"OK\",\"article_top\":["
                + "{\"card_type\":1,\"card_meta\":{\"title\":\"本周成交榜\",\"image\":[]}}]}")) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ViewFlipper flipper = home.findViewById(R.id.flipper_headline);
            for (int i = 0; i < 250 && flipper.getChildCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView title = flipper.getChildAt(0).findViewById(R.id.tv_title);
            assertEquals("本周成交榜", title.getText().toString());
            flipper.getChildAt(0).performClick();
            assertEquals(HeadlineListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static List<String> names(HomeActivity home) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = home.findViewById(R.id.nested_child_recycler_view);
        MainHomeEquipAdapter adapter = rows == null ? null : (MainHomeEquipAdapter) rows.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).equip_name);
        return names;
    }
}
