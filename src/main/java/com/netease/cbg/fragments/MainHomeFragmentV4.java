/*
 * Shows the home screen: a RecyclerView-backed paginated list of equips, with a header view
 * (entrance grid, banner, auto-topic strip, headlines, loading animation and empty-result view)
 * and a footer with a see-all link. refreshEquipList builds the HTTP request for the list, and the
 * EquipListLoader built in initDataLoader feeds the adapter and decides which parts of the header
 * show once a page arrives. The shared flag isDecorateShown blocks further reloads after a usable
 * page has set up the header; the home-refresh broadcast and a server change in onActivityResult
 * clear it before reloading. onViewCreated has to inflate topView and bottomView and create
 * titleHelper before initEntranceGrid and initAdapters use them. initAdapters has to run before
 * refreshEquipList, which does nothing while equipList is null. Picking a server goes from
 * onServerClick to AreaSelectActivity under request code 257 and comes back through
 * onActivityResult, which saves the choice and reloads.
 */
package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.adapter.AutoTopicAdapter;
import com.netease.cbg.adapter.MainHomeAdapterV3;
import com.netease.cbg.adapter.EntranceAdapter;
import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.MessageManager;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.QueryUrlHelper;
import com.netease.cbg.events.HomeNavigator;
import com.netease.cbg.helper.TitleBarHelper;
import com.netease.cbg.helper.DecorateHelper;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.viewholder.BannerHolder;
import com.netease.cbg.viewholder.common.HeadlineHolder;
import com.netease.cbg.loader.DataLoader;
import com.netease.cbg.data.EquipListLoader;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.util.MainThreadHandler;
import com.netease.cbgbase.widget.widget.PaginatedListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself with MessageManager as a user-data listener, and registers refreshReceiver with
 * the local broadcast manager, for the whole lifetime of the fragment, not just of its view.
 */
public class MainHomeFragmentV4 extends BaseHomeFragment
        implements View.OnClickListener, HomeNavigator,
        TitleBarHelper.OnTitleActionListener, OnUserDataUpdateListener {
    private View topView;
    private View bottomView;
    private PaginatedListView<Equip> equipList;
    private View loadingView;
    private TitleBarHelper titleHelper;
    private BannerHolder topBanner;
    private MainHomeAdapterV3 adapter;
    private DataLoader dataLoader;

    private GridView entranceGrid;
    private EntranceAdapter entranceAdapter;
    /**
     * Set to true by onDataLoaded once a page has made the list decoration visible; while it is
     * true, refreshEquipList returns without loading, so clear it before any reload that must
     * really happen.
     */
    private boolean isDecorateShown = false;
    private View emptyResultView;
    private AutoTopicHelper autoTopicHelper;
    private View autoTopicView;
    private RecyclerView recyclerView;

    /**
     * Listens only for homeRefreshAction; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the static thunder field is set and ThunderUtil.canDrop accepts these
            // arguments, ThunderUtil.dropVoid handles the call and the rest of the method is
            // skipped. Every method below opens with the same guard, using drop and returning its
            // result when the method returns a value.
            if (thunder != null) {
                Class[] parameterTypes = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, parameterTypes, this, thunder, false, 2740)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, parameterTypes, this, thunder, false, 2740);
                    return;
                }
            }
            String action = intent.getAction();
            if (BroadcastActions.homeRefreshAction.equals(action)) {
                // Clears the flag first, otherwise refreshEquipList would return at once.
                isDecorateShown = false;
                // A hidden fragment does not reload here; it reloads when setUserVisibleHint(true)
                // arrives later.
                if (getUserVisibleHint()) {
                    refreshEquipList();
                }
                // The helper is null until onViewCreated has run, and the broadcast can arrive
                // before that. Topics are always cleared, then refetched and shown only for a
                // logged-in user when the config allows them; otherwise the strip is hidden.
                if (autoTopicHelper != null) {
                    autoTopicHelper.clear();
                }
                if (autoTopicHelper != null && AppContext.getInstance().isLoggedIn()
                        && mProductFactory.getConfig().showAutoTopic) {
                    autoTopicHelper.refresh();
                    if (autoTopicView != null) {
                        autoTopicView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (autoTopicView != null) {
                        autoTopicView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 2746)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 2746);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Paired with the unregister calls in onDestroy, so the listener and receiver outlive view
        // recreation.
        MessageManager.getInstance().register(this);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                refreshReceiver, new IntentFilter(BroadcastActions.homeRefreshAction));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState},
                    parameterTypes, this, thunder, false, 2747)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState},
                        parameterTypes, this, thunder, false, 2747);
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_home_v4, container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, parameterTypes, this, thunder, false, 2748)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, parameterTypes, this, thunder, false, 2748);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        recyclerView = findViewById(R.id.recycler_view);
        // Header and footer are inflated without a parent; initAdapters later adds them to the
        // paginated list, and the banner, grid and loading setup below look up their children.
        topView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_home_v4_top, null);
        bottomView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_home_v3_bottom, null);

        ViewStub stub = view.findViewById(R.id.stub_main_home_title);
        // titleHelper must exist before initAdapters, which adds its scrollListener to the list.
        titleHelper = new TitleBarHelper(getActivity(), stub.inflate());

        ActivityHelper.fitStatusBar(findViewById(R.id.status_bar));
        titleHelper.init();
        titleHelper.setServerName(getServerName());
        titleHelper.setOnTitleActionListener(this);

        initEntranceGrid();
        topBanner = new BannerHolder(topView.findViewById(R.id.layout_top_banner));
        topBanner.setAutoScroll(true);
        topBanner.setLoop(true);
        topBanner.load();

        loadingView = topView.findViewById(R.id.ll_loading_view);

        ImageView pig = (ImageView) topView.findViewById(R.id.iv_loading_pig);
        pig.setImageResource(R.drawable.icon_loading_pig);
        // The cast needs icon_loading_pig to be an animation-list drawable, or it throws here.
        AnimationDrawable animation = (AnimationDrawable) pig.getDrawable();
        animation.start();

        emptyResultView = topView.findViewById(R.id.layout_empty_result);
        emptyResultView.setVisibility(View.GONE);

        // Must come before refreshEquipList, which returns while equipList is still null.
        initAdapters();

        TextView tvNewEquips = (TextView) topView.findViewById(R.id.tv_new_equips);
        String newEquips = mProductFactory.getConfig().newEquipsTitle.getValue();
        // The configured title may hold HTML markup; when it is empty, the text from the layout
        // stays.
        if (!TextUtils.isEmpty(newEquips)) {
            tvNewEquips.setText(Html.fromHtml(newEquips));
        }

        // The first load always goes through, because isDecorateShown starts out false.
        refreshEquipList();
        initDecorate();

        // Reuses the stub variable for a second stub that lives inside topView, not in the
        // fragment layout.
        stub = (ViewStub) topView.findViewById(R.id.stub_auto_topic);
        autoTopicHelper = new AutoTopicHelper(getContext(), stub.inflate(),
                new AutoTopicAdapter(getContext()));
        autoTopicView = topView.findViewById(R.id.grid_auto_topic);
        if (AppContext.getInstance().isLoggedIn() && mProductFactory.getConfig().showAutoTopic) {
            autoTopicView.setVisibility(View.VISIBLE);
            autoTopicHelper.refresh();
        } else {
            autoTopicView.setVisibility(View.GONE);
        }

        if (mProductFactory.getConfig().showHeadlineEntrance.isEnabled()) {
            HeadlineHolder headline = new HeadlineHolder(topView.findViewById(R.id.ll_headline_layout));
            headline.loadHeadlines();
        }
    }

    @Override
    public void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2749)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2749);
            return;
        }
        super.onResume();
        // Re-reads the name on each resume so that the title shows the current server selection.
        titleHelper.setServerName(getServerName());
    }

    @Override
    public void onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2750)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2750);
            return;
        }
        super.onDestroy();
        MessageManager.getInstance().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        // The null check covers a fragment destroyed before onViewCreated created the helper.
        if (titleHelper != null && titleHelper.isShowing()) {
            titleHelper.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (thunder != null) {
            Class[] parameterTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isVisibleToUser}, parameterTypes, this, thunder, false, 2751)) {
                ThunderUtil.dropVoid(new Object[]{isVisibleToUser}, parameterTypes, this, thunder, false, 2751);
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint can arrive before the view exists, so it only triggers a reload once
        // mView is set.
        if (isVisibleToUser && mView != null) {
            refreshEquipList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] parameterTypes = {int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, parameterTypes, this, thunder, false, 2752)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, resultCode, data}, parameterTypes, this, thunder, false, 2752);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 257 is the request code used by onServerClick. Missing int extras come back as -1. If
        // data is null, the first getIntExtra throws, the catch prints it, and nothing is saved or
        // reloaded.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            try {
                mProductFactory.getServerSelection().setAreaId(data.getIntExtra("area_id", -1))
                        .setAreaName(data.getStringExtra("area_name"))
                        .setServerId(data.getIntExtra("server_id", -1))
                        .setServerName(data.getStringExtra("server_name"))
                        .save();
                titleHelper.setServerName(getServerName());
                if (mProductFactory.getConfig().syncAccountOnServerChange.isEnabled()) {
                    // Only with syncAccountOnServerChange enabled, hasAccount is recomputed for
                    // the new server as account count greater than zero.
                    mProductFactory.getLiveStates().hasAccount.setValue(mProductFactory.getAccountInfo().getCount() > 0);
                }
                // Resets the flag so that the reload below is not skipped, letting the header be
                // decided again for the new server.
                isDecorateShown = false;
                if (getUserVisibleHint()) {
                    refreshEquipList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private String getServerName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2753)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2753);
        }
        int serverId = mProductFactory.getServerSelection().getServerId();
        String serverName = mProductFactory.getServerSelection().getServerName();
        // A server id of 0 means nothing is chosen yet, so the title shows the fixed prompt label
        // instead of the stored name.
        return serverId == 0 ? "选择服务器" : serverName;
    }

    private void initDecorate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2754)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2754);
            return;
        }
        DecorateHelper iDecorateHelper = new DecorateHelper(
                (ImageView) topView.findViewById(R.id.iv_decorate_left),
                (ImageView) topView.findViewById(R.id.iv_decorate_right));
        iDecorateHelper.show();
    }

    private void refreshEquipList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2755)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2755);
            return;
        }
        // Once a usable page has set up the header, repeated visibility changes do not refetch the
        // list.
        if (isDecorateShown) {
            return;
        }
        // equipList is null until initAdapters has run, for example when a broadcast or visibility
        // hint comes before onViewCreated.
        if (equipList == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // Pages hold 15 items. The serverid parameter is only sent for a positive id, so 0 or a
        // negative id leaves it out.
        params.put("num_per_page", "15");
        params.put("exclude_kindid", mProductFactory.getConfig().homeExcludeKindIds.getValue());
        params.put("pass_fair_show", mProductFactory.getConfig().homePassFairShow.getValue());
        if (mProductFactory.getServerSelection().getServerId() > 0) {
            params.put("serverid", mProductFactory.getServerSelection().getServerId() + "");
        }

        String url = "";
        // Either recommend flag switches to the recommend endpoint and adds view_loc; otherwise
        // the query URL built from the product config is used.
        if (ProductFactory.getCurrentProduct().getConfig().recommendHomeEnabled.getValue()
                || ProductFactory.getCurrentProduct().getConfig().isRecommendList.getValue()) {
            url = ProductFactory.getCurrentProduct().getConfig().getRecommdHttpUrl("recommend.py?act=recommd_home");
            params.put("view_loc", "reco_home");
        } else {
            url = mProductFactory.getHttp().getFullUrl(QueryUrlHelper.getNewQueryUrl(mProductFactory.getConfig()));
        }
        // The new request replaces the loader's previous one, and equipList.refresh() then reloads
        // the list with it.
        CbgHttpRequest request = new CbgHttpRequest(url, params, null);
        dataLoader.setRequest(request);
        equipList.refresh();
    }

    private void initAdapters() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2756)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2756);
            return;
        }
        adapter = new MainHomeAdapterV3(getContext());

        // loadMore is only passed on to the base class when the loader already holds at least one
        // item, so calls against an empty list are dropped.
        equipList = new PaginatedListView<Equip>(getContext()) {
            public static Thunder thunder;

            @Override
            public void loadMore() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2741)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2741);
                    return;
                }
                if (CollectionUtil.size(MainHomeFragmentV4.this.dataLoader.getDatas()) > 0) {
                    super.loadMore();
                }
            }
        };
        // The adapter is set before attach; the header and footer are then added to the list that
        // wraps the RecyclerView.
        recyclerView.setAdapter(adapter);
        equipList.attach(recyclerView);
        equipList.addHeaderView(topView);
        equipList.addFooterView(bottomView);

        // initDataLoader hands the loader the adapter created above, so it must run after that
        // line and before setDataLoader.
        initDataLoader();
        equipList.setDataLoader(dataLoader);
        // The title bar reacts to list scrolling through titleHelper, which onViewCreated created
        // first.
        equipList.addOnScrollListener(titleHelper.scrollListener);

        bottomView.findViewById(R.id.tv_see_all).setOnClickListener(this);

        // A tapped row opens the details of the equip at the adapter position, tagged as a
        // home-list view.
        adapter.setOnItemClickListener(new PaginatedListView.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                if (thunder != null) {
                    Class[] parameterTypes = {RecyclerView.class, View.class, int.class, long.class};
                    if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, parameterTypes,
                            this, thunder, false, 2742)) {
                        ThunderUtil.dropVoid(new Object[]{parent, view, position, id},
                                parameterTypes, this, thunder, false, 2742);
                        return;
                    }
                }
                EquipInfoActivity.showEquip(getActivity(), adapter.getItem(position), ScanAction.HOME_LIST);
            }
        });
    }

    @Override
    public void refresh() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2757)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2757);
            return;
        }
        super.refresh();

        // Both null checks cover a refresh that comes before onViewCreated has built the adapter
        // and banner.
        if (adapter != null) {
            adapter.refresh();
        }

        if (topBanner != null) {
            topBanner.load();
        }
    }

    public void initDataLoader() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2758)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2758);
            return;
        }
        // limitList comes from hideSeeAll; it hides the see-all footer, marks the loader as
        // limited and takes part in the empty-page retry rule below.
        final boolean limitList = mProductFactory.getConfig().hideSeeAll.isEnabled();
        dataLoader = new EquipListLoader(getContext(), adapter) {
            public static Thunder thunder;

            @Override
            protected boolean onError(ErrorInfo2 r, int page) {
                if (thunder != null) {
                    Class[] parameterTypes = {ErrorInfo2.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{r, page}, parameterTypes, this, thunder, false, 2744)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{r, page},
                                parameterTypes, this, thunder, false, 2744);
                    }
                }
                // When nothing has loaded yet, hides the decoration and the loading view so the
                // spinner does not stay up. Returns true in every case.
                if (CollectionUtil.isEmpty(getDatas())) {
                    topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
                return true;
            }

            @Override
            protected void onDataLoaded(int page, List<Equip> newEquips, JSONObject content) {
                if (thunder != null) {
                    Class[] parameterTypes = {int.class, List.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{page, newEquips, content}, parameterTypes, this, thunder, false, 2745)) {
                        ThunderUtil.dropVoid(new Object[]{page, newEquips, content},
                                parameterTypes, this, thunder, false, 2745);
                        return;
                    }
                }
                // The base call runs first, so getDatas() already includes the new page in the
                // checks below.
                super.onDataLoaded(page, newEquips, content);
                if (!isDecorateShown) {
                    // The page counts as invalid only when there are no more pages, no items have
                    // loaded at all, and limitList is true. Example: with limitList true and an
                    // empty first page without more, the decoration is not set up and a retry is
                    // posted. With limitList false, the same page shows the empty-result view
                    // instead.
                    boolean isDataInvalid = !hasMore(newEquips, content) && CollectionUtil.size(getDatas()) <= 0 && limitList;
                    if (!isDataInvalid) {
                        topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.VISIBLE);
                        // Setting the flag here is what makes later refreshEquipList calls return
                        // early.
                        isDecorateShown = true;
                        if (CollectionUtil.isEmpty(getDatas())) {
                            emptyResultView.setVisibility(View.VISIBLE);
                            bottomView.findViewById(R.id.layout_bottom_see_all).setVisibility(View.GONE);
                            // With customEmptyResult enabled, an empty result shows only the
                            // empty-result view, without the list decoration.
                            if (mProductFactory.getConfig().customEmptyResult.isEnabled()) {
                                topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.GONE);
                            }
                        } else {
                            emptyResultView.setVisibility(View.GONE);
                            bottomView.findViewById(R.id.layout_bottom_see_all)
                                    .setVisibility(limitList ? View.GONE : View.VISIBLE);
                        }
                        loadingView.setVisibility(View.GONE);
                    } else {
                        // 数据为空时稍后重试加载
                        MainThreadHandler.getHandler().postDelayed(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder != null && ThunderUtil.canDrop(new Object[0],
                                        null, this, thunder, false, 2743)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2743);
                                    return;
                                }
                                loadNextPage();
                            }
                        }, 1000L);
                    }
                }
            }
        };
        ((EquipListLoader) dataLoader).setLimited(limitList);
    }

    private void initEntranceGrid() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2759)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2759);
            return;
        }
        entranceGrid = (GridView) topView.findViewById(R.id.gv_home_entrance);
        entranceAdapter = new EntranceAdapter(getContext());
        // The column count and entries come from the product config; an empty entry list hides the
        // grid entirely.
        entranceGrid.setNumColumns(mProductFactory.getConfig().homeEntranceColumns.getValue());
        entranceGrid.setAdapter(entranceAdapter);
        entranceAdapter.setDatas(ProductFactory.getCurrentProduct().getConfig().homeEntrance.getList());
        if (entranceAdapter.isEmpty()) {
            entranceGrid.setVisibility(View.GONE);
        } else {
            entranceGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 2760)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 2760);
                return;
            }
        }
        // The only click registered here is the footer's see-all link. It opens the full list with
        // its filter set by config and server selection enabled, then records the event.
        if (v.getId() == R.id.tv_see_all) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_show_filter", mProductFactory.getConfig().showEquipListFilter.isEnabled());
            bundle.putBoolean("key_show_select_server", true);
            EquipListActivity.start(getActivity(), null, "商品列表", bundle);
            StatTracker.getInstance().track(TrackEvent.HOME_SEE_ALL);
        }
    }

    @Override
    public void onServerClick() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2761)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2761);
            return;
        }
        // The request code 257 ties this to onActivityResult. The current selection is passed
        // along so the picker can start from it.
        Intent intent = new Intent(getContext(), AreaSelectActivity.class);
        intent.putExtra("product", mProductFactory.getIdentifier());
        intent.putExtra("selected_servers", mProductFactory.getServerSelection().getSelectedServers());

        startActivityForResult(intent, 257);
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        if (thunder != null) {
            Class[] parameterTypes = {WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{userData}, parameterTypes, this, thunder, false, 2762)) {
                ThunderUtil.dropVoid(new Object[]{userData}, parameterTypes, this, thunder, false, 2762);
                return;
            }
        }
        // The null checks cover user-data updates that arrive after onCreate has registered the
        // listener but before the view exists.
        if (entranceAdapter != null) {
            entranceAdapter.notifyDataSetChanged();
        }
        if (titleHelper != null) {
            titleHelper.refresh();
        }
    }

    @Override
    public void updateTitleBar(Activity activity, boolean positive) {
        if (thunder != null) {
            Class[] parameterTypes = {Activity.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{activity, positive}, parameterTypes, this, thunder, false, 2763)) {
                ThunderUtil.dropVoid(new Object[]{activity, positive}, parameterTypes, this, thunder, false, 2763);
                return;
            }
        }
        // Nothing to update before initAdapters has attached the list to its RecyclerView.
        if (equipList == null || equipList.getRecyclerView() == null) {
            return;
        }
        // The title bar's look follows the list's current vertical scroll offset.
        titleHelper.updateByScroll(activity, equipList.getRecyclerView().computeVerticalScrollOffset(), positive);
    }

    /**
     * Read by every guard in the outer class; while it is null, each method runs its normal body.
     */
    public static Thunder thunder;
}
