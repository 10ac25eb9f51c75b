/*
 * Shows a two-page auction screen: a ViewPager holds the bidding and open-buy equipment fragments,
 * and a TabLayout is kept in step with it. Tapping a tab moves the pager. Swiping or scrolling the
 * pager moves the tab indicator and the selected tab. Each direction checks the current position
 * first, so the two listeners don't keep re-triggering each other. Analytics events are sent only
 * when a tab tap actually changes the page.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.adapter.TabPagerAdapter;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.fragment.auction.BiddingEquipsFragment;
import com.netease.xyqcbg.fragment.auction.OpenBuyEquipsFragment;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.xyqcbg.stats.events.StatsEvents;

public class AuctionHouseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_house);
        setupToolbar();
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        viewPager = (ViewPager) findView(R.id.viewpager);

        // Fragment order must match the order of the tabs added below: index 0 is bidding and
        // index 1 is open-buy.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BiddingEquipsFragment());
        adapter.addFragment(new OpenBuyEquipsFragment());
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText("竞拍中的商品"));
        tabLayout.addTab(tabLayout.newTab().setText("抢付商品"));
        bindTabListener(tabLayout);
        viewPager.addOnPageChangeListener(this);

    }

    private void bindTabListener(TabLayout tabLayout) {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When the change came from a swipe, onPageSelected has already moved the pager,
                // so this check skips both the page change and the tracking event. As a result,
                // only tab taps are tracked.
                if (viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                    switch (tab.getPosition()) {
                        case 0:
                            TrackerManager.getInstance().track(StatsEvents.AUCTION_TAB_BIDDING);
                            break;
                        case 1:
                            TrackerManager.getInstance().track(StatsEvents.AUCTION_TAB_OPEN_BUY);
                            break;
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the indicator along with the swipe offset; false leaves the selected tab text
        // alone until onPageSelected fires.
        tabLayout.setScrollPosition(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Skips select() when the tab already matches, for example after a tab tap has moved the
        // pager.
        if (tabLayout.getSelectedTabPosition() != position) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
