package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The auction house's two tabs (bidding, open buy) and their pages follow each other. */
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
}
