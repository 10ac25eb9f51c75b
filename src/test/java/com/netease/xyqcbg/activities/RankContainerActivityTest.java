package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.fragments.MyCollectFragment;
import com.netease.xyqcbg.model.CollectEquip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "我的收藏": the favourites screen opens on its collection page among its three tabs and asks for the collection; from
 * the "我的" tab it shows the collected rows, a row opens its equip and a row's 删除 takes it out of the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class RankContainerActivityTest {

    @Test
    public void myCollectOpensOnTheCollectionTab() throws Exception {
        try (CgiServer server = new CgiServer()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankContainerActivity.class)
                    .putExtra("key_is_collect_data_load", true).putExtra("tab_index_select", 1)
                    .putExtra("is_single_page", false);
            RankContainerActivity activity = Robolectric.buildActivity(RankContainerActivity.class, intent).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tab_browse_collect);
            String[] titles = {"收藏榜", "我的收藏", "我的足迹"};
            assertEquals(3, tabs.getTabCount());
            for (int i = 0; i < titles.length; i++) {
                assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tab)).getText().toString());
            }
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_browse_collect)).getCurrentItem());
            for (int i = 0; i < 250 && server.askedFor("collect_list") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.asked.toString(), server.askedFor("collect_list") != null);
        }
    }

    @Test
    public void myCollectShowsTheCollectedRowsWhichOpenAndDelete() throws Exception {
        try (CgiServer server = new CgiServer().answer("collect_list", "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},"
                + "\"equip_list\":[{\"product\":\"xyq\",\"eid\":\"e1\",\"game_ordersn\":\"C1\",\"serverid\":1,"
                + "\"equip_name\":\"碧海潮生\",\"server_name\":\"紫禁城\",\"price\":88800,\"equip_status\":2}]}")) {
            Intent started = MeTab.tap(server, R.id.item_my_collect);
            RankContainerActivity activity = Robolectric.buildActivity(RankContainerActivity.class, started).setup().get();
            FlowListView collected = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyCollectFragment) collected = (FlowListView) fragment.getView();
            }
            ListView list = collected.getListView();
            MeTab.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof CollectEquip);

            assertTrue(server.asked.toString(), server.askedFor("collect_list") != null);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("碧海潮生", ((TextView) row.findViewById(R.id.txt_equip_name)).getText().toString());
            assertEquals("紫禁城", ((TextView) row.findViewById(R.id.tv_header_left)).getText().toString());

            row.findViewById(R.id.container).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(EquipDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("e1", detail.getStringExtra("key_param_eid"));
            // once deleted, the server lists it no more
            server.answer("collect_list", "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"equip_list\":[]}");
            row.findViewById(R.id.layout_delete_collect).performClick();
            MeTab.waitFor(() -> server.askedFor("del_collect") != null && (list.getAdapter().getCount() == list.getHeaderViewsCount()
                    || !(list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof CollectEquip)));
            assertTrue(server.askedFor("del_collect"), server.askedFor("del_collect").contains("order_sn=C1"));
        } finally {
            MeTab.logOut();
        }
    }
}
