package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A kind of the category tab opens its equip list: the list asks the server for that kind and shows
 * the equips it answers as its rows; a condition chosen in its filter drawer goes into the next list request, which
 * keeps the list's kind and server.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipListActivityTest {

    @Test
    public void kindListShowsTheAnsweredEquips() throws Exception {
        try (CgiServer server = new CgiServer().answer("recommd_by_role",
                "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"equips\":["
                        + "{\"eid\":\"e1\",\"serverid\":12,\"game_ordersn\":\"A1\",\"equip_name\":\"逐月\",\"price\":990000},"
                        + "{\"eid\":\"e2\",\"serverid\":12,\"game_ordersn\":\"A2\",\"equip_name\":\"揽月\",\"price\":120000}]}")) {
            // as CategoryTabFragment.openKindList opens a kind
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipListActivity.class)
                    .putExtra("key_kind_id", "27").putExtra("key_kind_name", "武器")
                    .putExtra("key_parent_kind_id", "1").putExtra("show_quick_buy", false)
                    .putExtra("key_is_fair_show", false);
            EquipListActivity activity = Robolectric.buildActivity(EquipListActivity.class, intent).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview_equip)).getListView();
            waitFor(() -> names(list).size() >= 2);
            assertTrue(server.askedFor("recommd_by_role"), server.askedFor("recommd_by_role").contains("kindid=27"));
            assertEquals("[逐月, 揽月]", names(list).toString());
        }
    }

    @Test
    public void filterDrawerConditionGoesIntoTheListRequest() throws Exception {
        try (CgiServer server = new CgiServer().answer("recommd_by_role",
                "{\"status_code\":\"OK\",\"advance_search_type\":\"overall_equip_search\",\"paging\":{\"is_last_page\":true},"
                        + "\"equips\":[{\"eid\":\"e1\",\"serverid\":12,\"game_ordersn\":\"A1\",\"equip_name\":\"逐月\",\"price\":990000}]}")) {
            GameContext.obtain("xyq").getGameData().saveSelectedServer(new Server(12, "二服"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipListActivity.class)
                    .putExtra("key_kind_id", "27").putExtra("key_kind_name", "武器")
                    .putExtra("key_parent_kind_id", "1").putExtra("show_quick_buy", false);
            EquipListActivity activity = Robolectric.buildActivity(EquipListActivity.class, intent).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview_equip)).getListView();
            waitFor(() -> names(list).size() >= 1);
            assertFalse(server.askedFor("recommd_by_role").contains("can_bargain"));

            activity.findViewById(R.id.txt_filter).performClick();
            View drawer = activity.findViewById(R.id.filterview);
            drawer.findViewById(R.id.view_checkbox).performClick();
            drawer.findViewById(R.id.btn_confirm_filter).performClick();
            waitFor(() -> server.asked.stream().filter(q -> q.contains("act=recommd_by_role")).count() >= 2);
            String filtered = server.asked.stream().filter(q -> q.contains("act=recommd_by_role")).skip(1).findFirst().get();
            assertTrue(filtered, filtered.contains("search_type=overall_equip_search"));
            assertTrue(filtered, filtered.contains("can_bargain=1"));
            // the filtered list stays on the kind, and on the chosen server as the drawer's server scope gives it
            // (serverid, or cross_buy_serverid: the servers it can buy from)
            assertTrue(filtered, filtered.contains("kindid=27"));
            assertTrue(filtered, filtered.contains("serverid=12"));
        }
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Equip) names.add(((Equip) list.getAdapter().getItem(i)).equip_name);
        }
        return names;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
