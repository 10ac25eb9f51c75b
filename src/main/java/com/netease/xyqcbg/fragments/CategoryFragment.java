/*
 * Home tab that shows one page per category kind: a strip of kind names above a pager, plus a
 * search entry and a message menu. onViewCreated finds the views, restores the selected index and
 * calls loadData. loadData reads kinds from the app's category config, builds tabs and pages,
 * wires the listeners and marks the data as loaded. A static-file update resets the index to 0 and
 * runs loadData again. Nearly every method with a body first offers the call to its static thunder
 * hook through ThunderUtil.canDrop and skips its own body when the hook accepts.
 */
package com.netease.xyqcbg.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.R;
import com.netease.cbg.activities.MessageCategoryActivity;
import com.netease.cbg.activities.SearchActivity;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.common.MessageMenuHelper;
import com.netease.cbg.models.Kind;
import com.netease.xyqcbg.statis.action.StatActions;
import com.netease.xyqcbg.widget.JellyTabLayout;
import com.netease.xyqcbg.widget.MessageMenuView;
import com.netease.xyqcbg.widget.NoSwipeViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CategoryFragment extends BaseHomeFragment {
    public static Thunder thunder3;
    /**
     * Each tab rebuild sets this to the first kind's name, and the tab listener sets it to the
     * tapped tab's name; it is static, so every instance shares it and it outlives the fragment.
     */
    public static String selectedKindName;
    /**
     * Written only by the tab listener: true when the last selected position was 0.
     */
    public static boolean firstTabSelected;

    private NoSwipeViewPager2 tabViewPager;
    private JellyTabLayout kindTabLayout;
    private MessageMenuView messageMenuView;
    private View searchLayout;
    private List<Kind> kinds;
    /**
     * Stays false until the first loadData finishes; setUserVisibleHint checks it so that it does
     * not touch the message menu before the views are found.
     */
    private boolean dataLoaded = false;
    /**
     * Saved under "tab_select_index" in onSaveInstanceState and read back in onViewCreated before
     * loadData, so the rebuilt strip reselects it.
     */
    private int selectedTabIndex = 0; // 当前选中的 tab 索引

    @Override
    public void onResume() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 6891)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 6891);
            return;
        }

        super.onResume();
        // Refreshes the message menu each time the tab comes back to the foreground.
        MessageMenuHelper.refresh(messageMenuView);
    }

    public static CategoryFragment newInstance() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, null, thunder3, true, 6892)) {
            // When the hook accepts, the instance it returns is used instead of a new one.
            return (CategoryFragment) ThunderUtil.drop(new Object[0], null, null, thunder3, true, 6892);
        }

        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (thunder3 != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, paramTypes, this, thunder3, false, 6893)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, paramTypes, this, thunder3, false, 6893);
            }
        }

        // With attachToRoot false the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder3 != null) {
            Class[] paramTypes = {View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, paramTypes, this, thunder3, false, 6894)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, paramTypes, this, thunder3, false, 6894);
                return;
            }
        }

        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.adjustStatusBar(findViewById(R.id.status_bar));
        searchLayout = view.findViewById(R.id.layout_search);
        kindTabLayout = (JellyTabLayout) view.findViewById(R.id.layout_kind_tab);
        messageMenuView = (MessageMenuView) findViewById(R.id.message_menu_view);
        messageMenuView.getMessageView().setImageResource(R.drawable.icon_menu_msg_gray);

        tabViewPager = (NoSwipeViewPager2) view.findViewById(R.id.viewpager_tab_category);

        // The saved index must be read before loadData, because setupTabLayout selects
        // selectedTabIndex while it builds the tabs. With no saved state the index keeps its field
        // value, which is 0 on a new instance.
        if (savedInstanceState != null) {
            selectedTabIndex = savedInstanceState.getInt("tab_select_index");
        }

        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (thunder3 != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{outState}, paramTypes, this, thunder3, false, 6895)) {
                ThunderUtil.dropVoid(new Object[]{outState}, paramTypes, this, thunder3, false, 6895);
                return;
            }
        }

        super.onSaveInstanceState(outState);
        outState.putInt("tab_select_index", selectedTabIndex);
    }

    private void loadData() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 6896)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 6896);
            return;
        }

        // A missing kind list becomes an empty one, so setup builds no tabs and no pages instead
        // of failing on null.
        kinds = cbgApp.getCategoryConfig().getKinds();
        if (kinds == null) {
            kinds = new ArrayList<>();
        }
        setupContent();
        setupListeners();
        dataLoaded = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (thunder3 != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isVisibleToUser}, paramTypes, this, thunder3, false, 6897)) {
                ThunderUtil.dropVoid(new Object[]{isVisibleToUser}, paramTypes, this, thunder3, false, 6897);
                return;
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated while messageMenuView is still null. dataLoaded
        // is set only after the views have been found and set up.
        if (isVisibleToUser && dataLoaded) {
            MessageMenuHelper.refresh(messageMenuView);
        }
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        if (thunder3 != null) {
            Class[] paramTypes = {WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{userData}, paramTypes, this, thunder3, false, 6898)) {
                ThunderUtil.dropVoid(new Object[]{userData}, paramTypes, this, thunder3, false, 6898);
                return;
            }
        }

        super.onUserDataUpdate(userData);

        // User data can change before the view exists, hence the null check.
        if (messageMenuView != null) {
            MessageMenuHelper.refresh(messageMenuView);
        }
    }

    private void setupContent() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 6899)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 6899);
            return;
        }

        try {
            if (false) {
                throw (JSONException) null;
            }
            // Tabs are built before the pager, and both follow the order of kinds, so tab position
            // i and page i always show the same kind.
            setupTabLayout();
            setupViewPager();
        } catch (JSONException e) {
            // A JSON error while building shows a long toast instead of propagating.
            Toast.makeText(getContext(), "tab错误", Toast.LENGTH_LONG).show();
        }
    }

    private void setupViewPager() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 6900)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 6900);
            return;
        }

        if (kinds == null) {
            return;
        }

        List<Fragment> fragments = new ArrayList<>();
        // The pages live in the child fragment manager, so they are tied to this fragment's
        // lifecycle.
        ListFragmentAdapter pagerAdapter = new ListFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < kinds.size(); i++) {
            // Each page gets its own index and the whole list; for example, three kinds make pages
            // 0, 1 and 2 for kinds 0, 1 and 2.
            fragments.add(CategoryTabFragment.newInstance(i, kinds));
        }
        pagerAdapter.setFragments(fragments);
        tabViewPager.setAdapter(pagerAdapter);
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static Thunder thunder;

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (thunder != null) {
                    Class[] paramTypes = {int.class};
                    if (ThunderUtil.canDrop(new Object[]{i}, paramTypes, this, thunder, false, 6886)) {
                        ThunderUtil.dropVoid(new Object[]{i}, paramTypes, this, thunder, false, 6886);
                        return;
                    }
                }

                // A page change, including one made from code, selects the tab at the same
                // position, so the strip follows the pager.
                kindTabLayout.setTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabViewPager.setPageMargin(ResourceUtil.getDimen(R.dimen.list_item_height_L));
    }

    private void setupListeners() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 6901)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 6901);
            return;
        }

        searchLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 6887)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 6887);
                        return;
                    }
                }

                // Opens search and then records a category-page click labelled "search".
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                StatTracker.getInstance().track(StatActions.CATEGORY_PAGE_CLICK.copy().withLabel("search"));
            }
        });

        MessageMenuHelper.refresh(messageMenuView);
        messageMenuView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 6888)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 6888);
                        return;
                    }
                }

                // Without a login the tap starts the login flow instead of opening messages; the
                // click is tracked in both cases.
                if (!AppContext.getInstance().isLoggedIn()) {
                    LoginManager.login((Context) mActivity);
                } else {
                    Intent intent = new Intent(mActivity, MessageCategoryActivity.class);
                    mActivity.startActivity(intent);
                }
                StatTracker.getInstance().track(StatActions.MESSAGE_CLICK);
            }
        });
    }

    private void setupTabLayout() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 6902)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 6902);
            return;
        }

        if (kinds == null) {
            return;
        }

        // Clearing first keeps a rebuild after a static-file update from adding a second set of
        // tabs.
        kindTabLayout.removeAllTabs();
        for (int i = 0; i < kinds.size(); i++) {
            Kind kind = kinds.get(i);
            // The first kind's name becomes the default selection every time the tabs are built,
            // even if a different index is selected afterwards.
            if (i == 0) {
                selectedKindName = kind.kind_name;
            }
            JellyTabLayout.Tab tab = new JellyTabLayout.Tab(getBaseActivity());
            tab.setTabName(kind.kind_name);
            kindTabLayout.addTab(tab);
        }
        kindTabLayout.setOnTabSelectedListener(new JellyTabLayout.OnTabSelectedListener() {
            public static Thunder thunder;

            @Override
            public void onTabSelected(JellyTabLayout.Tab tab, int position) {
                if (thunder != null) {
                    Class[] paramTypes = {JellyTabLayout.Tab.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{tab, position}, paramTypes, this, thunder, false, 6889)) {
                        ThunderUtil.dropVoid(new Object[]{tab, position}, paramTypes, this, thunder, false, 6889);
                        return;
                    }
                }

                // The name is tracked as the label of the kind-tab click.
                selectedKindName = tab.getTabName();
                StatTracker.getInstance().track(StatActions.KIND_TAB_CLICK.copy().withLabel(selectedKindName));
                // false makes the pager jump straight to the page without a smooth scroll.
                tabViewPager.setCurrentItem(position, false);
                firstTabSelected = position == 0;
                // Example: tapping the third tab gives position 2, so firstTabSelected becomes
                // false and selectedTabIndex becomes 2, which onSaveInstanceState then stores.
                selectedTabIndex = position;
            }
        });
        // The listener is set before this call, so any callback caused by selecting the restored
        // index goes through it and updates the pager and the static fields.
        kindTabLayout.setTabSelected(selectedTabIndex);
    }

    @Override
    public void onStaticFileUpdate() {
        if (thunder3 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 6903)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 6903);
            return;
        }

        // BaseHomeFragment already calls this on the main thread; posting again runs the rebuild
        // as a separate message after the current one finishes.
        HandlerUtil.getMainHandler().post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6890)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6890);
                    return;
                }

                try {
                    // The index goes back to 0 so that the rebuilt strip selects the first tab,
                    // whatever was selected before.
                    selectedTabIndex = 0;
                    loadData();
                } catch (Exception e) {
                    // Any exception from the rebuild is printed and not rethrown, so the posted
                    // message ends quietly.
                    e.printStackTrace();
                }
            }
        });
    }

}
