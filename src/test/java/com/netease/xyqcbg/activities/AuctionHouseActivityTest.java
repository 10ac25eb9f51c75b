package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.Equip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The auction house's two tabs (bidding, open buy) and their pages follow each other; a page lists the equips its auction list answers. */
@RunWith(RobolectricTestRunner.class)
public class AuctionHouseActivityTest {

    @Test
    public void tabsAndPagesFollowEachOther() {
        AuctionHouseActivity activity = Robolectric.buildActivity(AuctionHouseActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);

        assertEquals(2, tabs.getTabCount());
        assertEquals("竞拍中的商品", tabs.getTabAt(0).getText().toString());
        assertEquals("抢付商品", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void biddingPageListsTheAnsweredEquips() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_bidding_equips", "{\"status_code\":\"OK\",\"equip_list\":["
                + "{\"eid\":\"e1\",\"serverid\":12,\"equipid\":7,\"equip_name\":\"逐月\",\"server_name\":\"紫禁城\",\"price\":990000}]}")) {
            AuctionHouseActivity activity = Robolectric.buildActivity(AuctionHouseActivity.class).setup().get();
            FlowListView list = activity.findViewById(R.id.flow_listview);
            MeTab.waitFor(() -> list.getItem(0) != null);
            Equip equip = (Equip) list.getItem(0);
            assertEquals("逐月", equip.equip_name);
            assertEquals("紫禁城", equip.server_name);
            assertEquals(7, equip.equipid);
            assertEquals(View.GONE, list.findViewById(R.id.comm_fl_layout_loading_more).getVisibility()); // no 正在加载… below the page
        }
    }
}
