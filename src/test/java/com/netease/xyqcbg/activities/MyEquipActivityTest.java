package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "我的商品" of the "我的" tab: my equips open on the on-sale tab, which asks all_equips of status 2,3 and shows the equips. */
@RunWith(RobolectricTestRunner.class)
public class MyEquipActivityTest {

    @Test
    public void myEquipsShowTheEquipsOnSale() throws Exception {
        try (CgiServer server = new CgiServer().answer("all_equips",
                "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"equip_list\":[{\"eid\":\"E1\",\"serverid\":1,"
                        + "\"equip_name\":\"逐月\",\"server_name\":\"紫禁城\",\"price\":990000,\"equip_status\":2}]}")) {
            Intent started = MeTab.tap(server, R.id.item_my_equips);
            MyEquipActivity activity = Robolectric.buildActivity(MyEquipActivity.class, started).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview)).getListView();
            MeTab.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Equip);

            assertTrue(server.asked.toString(), server.askedFor("all_equips").contains("status=2%2C3"));
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("逐月", ((TextView) row.findViewById(R.id.txt_equip_name)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.btn_offsale).getVisibility());
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void equipsSentBackOrInQuestionGetTheOtherTab() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_user_data",
                "{\"status_code\":\"OK\",\"has_back_or_problem_equip\":true}")) {
            Intent started = MeTab.tap(server, R.id.item_my_equips);
            MyEquipActivity activity = Robolectric.buildActivity(MyEquipActivity.class, started).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tab_layout);

            assertEquals(4, tabs.getTabCount());
            assertEquals("其他", ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_tab_item)).getText().toString());
        } finally {
            MeTab.logOut();
        }
    }
}
