/*
 * Shows the user's orders on two pager tabs: a grouped fragment for in-server orders and an order
 * fragment for cross-server orders, each loaded from its own request path. The tabs use custom
 * views from createTabView. The page to open comes from the "key_current_tab" extra, and an ad
 * banner appears only when the intent carries a non-empty "KEY_AD_URL".
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.fragments.OrderFragment;
import com.netease.xyqcbg.fragments.OrderGroupFragment;
import com.netease.xyqcbg.statis.action.ScanAction;

public class MyOrderActivity extends XyqBaseActivity {
    // Hot-fix hook: when set, a patch may replace the body of the methods below
    public static Thunder thunder;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View bannerLayout;
    private ImageView adBanner;

    /**
     * Read from the intent extra with a default of 0 and used once to select the initial page.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 5056)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 5056);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setupToolbar();
        getSupportActionBar().setTitle("");
        String adUrl = getIntent().getStringExtra("KEY_AD_URL");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        bannerLayout = findViewById(R.id.layout_banner);
        adBanner = findViewById(R.id.ad_banner);
        mMenuHelper.setupMenu();
        currentTab = getIntent().getIntExtra("key_current_tab", 0);
        ListFragmentAdapter adapter = new ListFragmentAdapter(getSupportFragmentManager());
        // The adapter order fixes the tab order: index 0 is the grouped in-server list and index 1
        // is the cross-server list.
        adapter.addFragment(OrderGroupFragment.newInstance("user_info.py?act=all_orders",
                ResourceUtil.getString(R.string.all_order_in), ScanAction.MY_ORDER));
        adapter.addFragment(OrderFragment.newInstance("user_info.py?act=cross_server_orders",
                ResourceUtil.getString(R.string.all_order_cross), ScanAction.MY_ORDER));
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after this call or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentTab);
        // getTabAt(0) and getTabAt(1) depend on exactly two fragments having been added above.
        tabLayout.getTabAt(0).setCustomView(createTabView(ResourceUtil.getString(R.string.all_order_in)));
        tabLayout.getTabAt(1).setCustomView(createTabView(ResourceUtil.getString(R.string.all_order_cross)));
        // With no URL, the banner layout keeps whatever visibility the layout file gives it, and
        // no image is loaded.
        if (!TextUtils.isEmpty(adUrl)) {
            bannerLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(adBanner, adUrl);
        }
    }

    private View createTabView(String title) {
        if (thunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{title}, clsArr, this, thunder, false, 5057)) {
                return (View) ThunderUtil.drop(new Object[]{title}, clsArr, this, thunder, false, 5057);
            }
        }
        // Inflated with tabLayout as parent so its layout params resolve, but not attached;
        // setCustomView does the attaching.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_tab_item, tabLayout, false);
        ((TextView) tabView.findViewById(R.id.tv_tab_item)).setText(title);
        return tabView;
    }
}
