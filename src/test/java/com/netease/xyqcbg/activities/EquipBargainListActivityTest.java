package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.cbg.models.Equip;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My equip on sale: its "收到的还价" lists the offers, and the seller accepts one. */
@RunWith(RobolectricTestRunner.class)
public class EquipBargainListActivityTest {

    @Test
    public void sellerAcceptsAReceivedOffer() throws Exception {
        try (CgiServer server = new CgiServer().answer("all_equips",
                "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"equip_list\":[{\"eid\":\"E1\",\"serverid\":1,"
                        + "\"game_ordersn\":\"sn-1\",\"equip_name\":\"逐月\",\"price\":990000,\"equip_status\":2,\"accept_bargain\":true}]}")
                .answer("equip_bargain_msg_list", "{\"status_code\":\"OK\",\"bargain_list\":[{\"bargainid\":31,\"status\":0,"
                        + "\"bargain_price_desc\":\"¥8000\",\"last_status_modify_time\":\"2026-12-15 10:00\"}]}")) {
            Intent started = MeTab.tap(server, R.id.item_my_equips);
            MyEquipActivity mine = Robolectric.buildActivity(MyEquipActivity.class, started).setup().get();
            ListView list = ((FlowListView) mine.findViewById(R.id.flow_listview)).getListView();
            MeTab.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Equip);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            row.findViewById(R.id.btn_my_bargain).performClick();

            Intent opened = shadowOf(mine).getNextStartedActivity();
            EquipBargainListActivity page = Robolectric.buildActivity(EquipBargainListActivity.class, opened).setup().get();
            LinearLayout rows = page.findViewById(R.id.layout_page_items);
            MeTab.waitFor(() -> rows.getChildCount() == 1);
            rows.getChildAt(0).findViewById(R.id.btn_accept_bargain).performClick();
            MeTab.waitFor(() -> server.askedFor("resp_bargain") != null);

            String answer = server.askedFor("resp_bargain");
            assertTrue(answer, answer.contains("bargainid=31") && answer.contains("resp_status=1"));
        } finally {
            MeTab.logOut();
        }
    }
}
