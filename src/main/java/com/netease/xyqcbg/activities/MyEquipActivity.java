/*
 * Builds a tabbed screen of the user's equips, one MyEquipFragment per tab, held by a ViewPager
 * and mirrored by a TabLayout of custom tab views. onCreate fills the adapter and the parallel
 * tabTitles list, then setupTabs rebuilds the tabs and selects currentTab. pageChangeListener
 * keeps currentTab in step with the pager so that a later rebuild can restore the same page. When
 * user data refreshes, onUserDataUpdate either adds the fourth tab (once the user data flag turns
 * true) and rebuilds, or only rewrites the tab titles.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.content.Context;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.common.BaseFragment;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.TabViewHelper;
import com.netease.xyqcbg.fragments.MyEquipFragment;
import com.netease.xyqcbg.model.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * When thunder is set and canDrop accepts the call, each method below returns the patched result
 * through drop or dropVoid instead of running its own body.
 */
public class MyEquipActivity extends ReceiverActivityBase {
    // Hot-fix hook: when set, a patch may replace the body of the methods below
    public static Thunder thunder;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the page to show; it starts from the intent extra and is later updated by
     * pageChangeListener.
     */
    private int currentTab;

    /** Opens my equips on the tab with this index ("key_current_tab"). */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MyEquipActivity.class);
        intent.putExtra("key_current_tab", tab);
        // A non-Activity context has no task to launch into, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for startActivity in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Implemented by tabSwitchListener and handed only to the first fragment, so that fragment can
     * move the pager to the second tab.
     */
    public interface TabSwitchListener {
        void switchToUnlistedTab();
    }

    /**
     * Parallel to the adapter's fragments: getPageTitle reads entry i for page i, so titles must
     * be added in the same order as addFragment.
     */
    private List<String> tabTitles = new ArrayList<>();

    private ListFragmentAdapter adapter;

    /**
     * Only records the selected page; setupTabs detaches it during a rebuild and attaches it again
     * afterwards.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        public static Thunder thunder;

        @Override
        public void onPageSelected(int position) {
            if (thunder != null) {
                Class[] parameterTypes = {Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, parameterTypes, this, thunder, false, 5048)) {
                    ThunderUtil.dropVoid(new Object[]{new Integer(position)}, parameterTypes, this, thunder, false, 5048);
                    return;
                }
            }
            super.onPageSelected(position);
            currentTab = position;
        }
    };

    private TabSwitchListener tabSwitchListener = new TabSwitchListener() {
        public static Thunder thunder;

        @Override
        public void switchToUnlistedTab() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5049)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5049);
                    return;
                }
            }
            viewPager.setCurrentItem(1);
        }
    };

    /**
     * Always created in onCreate but only added to the adapter when the user data flag is set, so
     * that onUserDataUpdate can add the same instance later.
     */
    private BaseFragment otherFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 5050)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 5050);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_my_equip);
        setupToolbar();
        viewPager = findViewById(R.id.viewpager);
        // With a limit of 3 and at most 4 pages, every page stays loaded whichever one is
        // selected.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tab_layout);
        mMenuHelper.setupMenu();

        adapter = new ListFragmentAdapter(getSupportFragmentManager()) {
            public static Thunder thunder;

            @Override
            public CharSequence getPageTitle(int position) {
                if (thunder != null) {
                    Class[] parameterTypes = {Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, parameterTypes, this, thunder, false, 5047)) {
                        return (CharSequence) ThunderUtil.drop(new Object[]{new Integer(position)}, parameterTypes, this, thunder, false, 5047);
                    }
                }
                String tabText = tabTitles.get(position);
                // The second tab shows a count when one exists; for a title T and a count of 5 it
                // returns "T(5)", and for a count of 0 it returns plain T.
                if (position == 1 && (UserData.get().getStoreEquipNum() > 0)) {
                    return String.format("%s(%s)", tabText, UserData.get().getStoreEquipNum());
                }

                return tabText;
            }
        };

        MyEquipFragment eqFragment;

        // Each fragment gets a comma-separated list made by String.format: "2,3", "1", "4,5,6"
        // and, for otherFragment, "0,7".
        eqFragment = MyEquipFragment.newInstance(String.format("%s,%s", 2, 3),
                        false, false, 1, "上架中");
        adapter.addFragment(eqFragment);
        eqFragment.setPutOnSaleListener(tabSwitchListener);
        eqFragment = MyEquipFragment.newInstance(String.format("%s", 1),
                false, false, 2, "未上架");
        adapter.addFragment(eqFragment);
        eqFragment = MyEquipFragment.newInstance(String.format("%s,%s,%s", 4, 5, 6),
                true, true, 3, "已售出");
        adapter.addFragment(eqFragment);

        // Added after the fragments but before setAdapter, which is early enough, since
        // getPageTitle is first needed when the tabs are set up.
        tabTitles.add("上架中");
        tabTitles.add("未上架");
        tabTitles.add("已售出");
        otherFragment = MyEquipFragment.newInstance(String.format("%s,%s", 0, 7), false, false,
                0, "其他");
        // If this flag is false the pager has three pages; onUserDataUpdate can add the fourth
        // later.
        if (UserData.get().getJsonData().optBoolean("has_back_or_problem_equip")) {
            adapter.addFragment(otherFragment);
            tabTitles.add("其他");
        }

        viewPager.setAdapter(adapter);
        // Defaults to 0 when the extra is absent; setupTabs resets any out-of-range index.
        currentTab = getIntent().getIntExtra("key_current_tab", 0);
        setupTabs();
    }

    private void setupTabs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5051)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5051);
            return;
        }
        // Removing the listener first means repeated calls from onUserDataUpdate never register it
        // twice, because addOnPageChangeListener appends to a list.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager fills in default tabs from the adapter; they are cleared and replaced
        // with custom views, one per page, titled by getPageTitle.
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(TabViewHelper.createTabView(this, "" + adapter.getPageTitle(i), tabLayout)));
        }
        // Keeps the index in range. For example, start(context, 3) with only three tabs gives 3 >
        // 2, so the first tab is shown.
        if (currentTab > (tabTitles.size() - 1)) {
            currentTab = 0;
        }

        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Broadcast action list given to the base class; this screen lists only
     * "local.onsale_changed".
     */
    @Override
    protected String[] getReceiverActions() {
        if(thunder != null) {
            if(ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5052)) {
                return (String[])ThunderUtil.drop(new Object[0], null, this, thunder, false, 5052);
            }
        }
        return new String[]{
                "local.onsale_changed"
        };
    }

    @Override
    protected void refreshUserData() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5053)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5053);
                return;
            }
        }
        UserData.get().requestUpdate((Activity) this);
    }

    public void updateTabTitles() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5054)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5054);
            return;
        }
        // Changes the text inside each existing custom tab view in place, for example to refresh
        // the count on the second tab, without rebuilding the tabs.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_item)).setText(adapter.getPageTitle(i));
        }
    }

    @Override
    public void onUserDataUpdate(WalletInfo ud) {
        if(thunder != null) {
            Class[] parameterTypes = {WalletInfo.class};
            if(ThunderUtil.canDrop(new Object[]{ud}, parameterTypes, this, thunder, false, 5055)) {
                ThunderUtil.dropVoid(new Object[]{ud}, parameterTypes, this, thunder, false, 5055);
                return;
            }
        }
        super.onUserDataUpdate(ud);
        // tabLayout is null until onCreate has found it, so updates that arrive earlier are
        // ignored here.
        if(tabLayout != null) {
            // The contains check keeps otherFragment from being added twice. After it is added,
            // the adapter is notified and the tabs are rebuilt, so the new page gets a tab.
            if(UserData.get().getJsonData().optBoolean("has_back_or_problem_equip") && !adapter.getFragments().contains(otherFragment)) {
                adapter.addFragment(otherFragment);
                tabTitles.add("其他");
                adapter.notifyDataSetChanged();
                setupTabs();
            }else {
                updateTabTitles();
            }
        }
    }
}
