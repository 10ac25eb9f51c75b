/*
 * Builds the home tab: it inflates the fragment layout, then builds a header view (banner,
 * entrances, announcement, auto topics, decorations, loading and empty states) and a footer view,
 * and wraps the RecyclerView in a PaginatedListView whose loader is an anonymous EquipListLoader.
 * The loader's callbacks switch header and footer views between loading, empty and filled states.
 * The shared flag dataLoaded gates fetching: onLoadSuccess sets it, and the refresh broadcast and
 * onDestroyView clear it. loadEquipList is reached from onViewCreated, setUserVisibleHint and the
 * receiver, and does nothing until initRecyclerView has built the list and loader. Every method
 * first offers its call to the static thunder hook through ThunderUtil and returns that result
 * when canDrop accepts it.
 */
package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.xyqcbg.activities.MyEquipActivity;
import com.netease.cbg.activities.MyRegisterActivity;
import com.netease.cbg.adapter.AutoTopicAdapter;
import com.netease.cbg.adapter.MainHomeAdapterV3;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.QueryUrlHelper;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.data.EquipListLoader;
import com.netease.cbg.events.HomeNavigator;
import com.netease.cbg.helper.AnnouncementHelper;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.helper.DecorateHelper;
import com.netease.cbg.helper.EntranceHelper;
import com.netease.cbg.helper.TitleBarHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.loader.DataLoader;
import com.netease.cbg.models.Equip;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.viewholder.BannerHolder;
import com.netease.cbg.viewholder.common.HeadlineHolder;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.widget.widget.PaginatedListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Home fragment that handles clicks on its own header and footer entries, updates the title bar
 * from the list's scroll offset, and refreshes the title bar's user info when user data changes.
 */
public class MainHomeFragmentV3 extends BaseHomeFragment implements
        View.OnClickListener, HomeNavigator, OnUserDataUpdateListener {

    /**
     * Null until initRecyclerView runs, so loadEquipList and updateTitleBar test it before use.
     */
    private PaginatedListView<Equip> loadMoreAdapter;
    private MainHomeAdapterV3 adapter;
    /**
     * Assigned in initLoader as an EquipListLoader subclass built over adapter; the paginated list
     * pulls pages through it.
     */
    private DataLoader requestLoader;
    private BannerHolder topBannerHolder;

    private RecyclerView recyclerView;
    /**
     * Inflated without a parent and added to the list as its header and footer, so the loader
     * callbacks and click handlers look up their children here rather than in the fragment layout.
     */
    private View topView, bottomView;
    private EntranceHelper entranceHelper;
    private AnnouncementHelper announcementHelper;

    private TitleBarHelper titleHelper;
    /**
     * Shown while the first page loads; hidden by onLoadSuccess, and by onLoadError only when
     * totalCount is 1.
     */
    private View loadingView;

    private AutoTopicHelper autoTopicController;
    /**
     * Kept GONE until a successful load returns an empty or null list.
     */
    private View emptyResultView;
    /**
     * True once a page has loaded, so later visibility changes do not refetch; cleared by the
     * refresh broadcast and by onDestroyView.
     */
    private boolean dataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the static hook is set and ThunderUtil.canDrop accepts these arguments, the view
        // comes from ThunderUtil.drop and the layout below is not inflated.
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, paramTypes, this, thunder, false, 2727)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, paramTypes, this, thunder, false, 2727);
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_home_v3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = {View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, paramTypes, this, thunder, false, 2728)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, paramTypes, this, thunder, false, 2728);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        ViewStub stub_title = view.findViewById(R.id.stub_main_home_title);
        // The title bar lives in a ViewStub; inflating it here means titleHelper exists before
        // initRecyclerView reads its scrollListener.
        titleHelper = new TitleBarHelper(getContext(), stub_title.inflate());
        ActivityHelper.fitStatusBar(findViewById(R.id.status_bar));
        // Registered on every view creation and unregistered in onDestroyView, so each
        // registration is paired with one removal per view lifetime.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
                new IntentFilter(BroadcastActions.homeRefreshAction));
        recyclerView = findViewById(R.id.recycler_view);
        // Both views are inflated with a null root because the paginated list adds them as header
        // and footer, not the fragment layout.
        topView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_home_v3_top, null);
        bottomView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_home_v3_bottom, null);
        autoTopicController = new AutoTopicHelper(getContext(), ((ViewStub) topView.findViewById(R.id.stub_auto_topic)).inflate(),
                new AutoTopicAdapter(getContext()));
        // Refreshed here and again each time the tab becomes visible in setUserVisibleHint.
        autoTopicController.refresh();
        entranceHelper = new EntranceHelper((ViewGroup) topView.findViewById(R.id.layout_main_home_entrance), null);
        entranceHelper.show();
        topBannerHolder = new BannerHolder(topView.findViewById(R.id.layout_top_banner));
        topBannerHolder.refresh();
        loadingView = topView.findViewById(R.id.ll_loading_view);
        emptyResultView = topView.findViewById(R.id.layout_empty_result);
        emptyResultView.setVisibility(View.GONE);
        TextView textView = emptyResultView.findViewById(R.id.textView1);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_not_result, 0, 0);
        // With the custom empty-result option on, the configured text replaces the default
        // not_result string; onLoadSuccess reads the same option to decide whether to hide the
        // list decoration.
        if (mProductFactory.getConfig().customEmptyResult.isEnabled()) {
            textView.setText(mProductFactory.getConfig().emptyResultText.get());
        } else {
            textView.setText(R.string.not_result);
        }
        announcementHelper = new AnnouncementHelper();
        announcementHelper.setContainer(topView.findViewById(R.id.layout_announcement));
        announcementHelper.setTextView((TextView) topView.findViewById(R.id.tv_announcement));
        announcementHelper.setArrowView((ImageView) topView.findViewById(R.id.iv_announcement_arrow));
        announcementHelper.refresh();

        // Order matters: initRecyclerView creates loadMoreAdapter and requestLoader, and
        // loadEquipList returns at once while loadMoreAdapter is still null.
        initRecyclerView();
        loadEquipList();
        initDecorate();
        if (mProductFactory.getConfig().showHeadlineEntrance.isEnabled()) {
            HeadlineHolder headlineHolder = new HeadlineHolder(topView.findViewById(R.id.ll_headline_layout));
            headlineHolder.loadHeadlines();
        }
        // The cast below needs icon_loading_pig to be an animation-list drawable; any other
        // drawable type makes it throw ClassCastException.
        ImageView imageView = topView.findViewById(R.id.iv_loading_pig);
        imageView.setImageResource(R.drawable.icon_loading_pig);
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    /**
     * Shows two left/right pairs of decoration images in the header and replaces the decoration
     * title only when the configured title is non-empty; otherwise the layout's own text stays.
     */
    private void initDecorate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2729)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2729);
            return;
        }
        new DecorateHelper(
                topView.findViewById(R.id.iv_decorate_left),
                topView.findViewById(R.id.iv_decorate_right)
        ).show();
        new DecorateHelper(
                topView.findViewById(R.id.iv_decorate_left2),
                topView.findViewById(R.id.iv_decorate_right2)
        ).show();

        TextView decorateTitle = topView.findViewById(R.id.tv_decorate_title);
        if (!ProductFactory.getInstance().getConfig().decorateTitle.isEmpty()) {
            decorateTitle.setText(ProductFactory.getInstance().getConfig().decorateTitle.get());
        }
    }

    /**
     * Starts the first page request of 15 items when nothing has loaded yet and the list exists,
     * choosing the recommendation endpoint or the standard query URL from product config.
     */
    private void loadEquipList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2730)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2730);
            return;
        }
        // Both guards are needed: setUserVisibleHint can call this before onViewCreated has built
        // the list, when loadMoreAdapter is still null, and once a load succeeds dataLoaded stops
        // later visibility changes from fetching again until a REFRESH broadcast or onDestroyView
        // clears it.
        if (dataLoaded || loadMoreAdapter == null) {
            return;
        }
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("num_per_page", "15");
        String url;
        // Either flag selects the recommendation endpoint and adds view_loc=reco_home; with both
        // off the full query URL comes from QueryUrlHelper and the request carries only
        // num_per_page.
        if (ProductFactory.getInstance().getConfig().isRecommendList.value()
                || ProductFactory.getInstance().getConfig().recommendHomeEnabled.value()) {
            url = ProductFactory.getInstance().getConfig().getRecommdHttpUrl("recommend.py?act=recommd_home");
            requestParams.put("view_loc", "reco_home");
        } else {
            url = mProductFactory.getHttp().getFullUrl(QueryUrlHelper.getNewQueryUrl(mProductFactory.getConfig()));
        }
        CbgHttpRequest request = new CbgHttpRequest(url, requestParams, null);
        // The request goes to the loader first, then the paginated list is reset.
        requestLoader.load(request);
        loadMoreAdapter.reset();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (thunder != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isVisibleToUser)}, paramTypes, this, thunder, false, 2731)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isVisibleToUser)}, paramTypes, this, thunder, false, 2731);
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mView != null) {
            if (autoTopicController != null) {
                // autoTopicController is checked separately because it is assigned partway through
                // onViewCreated.
                autoTopicController.refresh();
            }
            loadEquipList();
        }
    }

    /**
     * Must run after adapter is created, since the loader is constructed over it; initRecyclerView
     * calls it between creating the adapter and handing the loader to the list.
     */
    public void initLoader() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2732)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2732);
            return;
        }
        // Read once here and captured by onLoadSuccess, so a config change after this call does
        // not affect the see-all footer until a new loader is built.
        final boolean hideSeeAll = mProductFactory.getConfig().hideSeeAll.isEnabled();
        requestLoader = new EquipListLoader(getContext(), adapter) {
            public static Thunder thunder;

            @Override
            protected boolean onLoadError(ErrorInfo2 res, int totalCount) {
                if (thunder != null) {
                    Class[] paramTypes = {ErrorInfo2.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{res, new Integer(totalCount)}, paramTypes, this, thunder, false, 2719)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{res, new Integer(totalCount)}, paramTypes, this, thunder, false, 2719);
                    }
                }
                if (totalCount == 1) {
                    topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
                return true;
            }

            @Override
            protected void onLoadSuccess(List<Equip> equipments, JSONObject json) {
                if (thunder != null) {
                    Class[] paramTypes = {List.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{equipments, json}, paramTypes, this, thunder, false, 2720)) {
                        ThunderUtil.dropVoid(new Object[]{equipments, json}, paramTypes, this, thunder, false, 2720);
                        return;
                    }
                }
                super.onLoadSuccess(equipments, json);
                topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.VISIBLE);
                dataLoaded = true;
                // For an empty list the decoration is first made visible above and then hidden
                // again here when custom empty results are on, so it ends GONE in that case and
                // VISIBLE otherwise.
                if (CollectionUtil.isEmpty(equipments)) {
                    emptyResultView.setVisibility(View.VISIBLE);
                    bottomView.findViewById(R.id.layout_bottom_see_all).setVisibility(View.GONE);
                    if (mProductFactory.getConfig().customEmptyResult.isEnabled()) {
                        topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.GONE);
                    }
                } else {
                    emptyResultView.setVisibility(View.GONE);
                    // See-all shows only when results exist and hideSeeAll is off; for example,
                    // three items with hideSeeAll false make it VISIBLE.
                    bottomView.findViewById(R.id.layout_bottom_see_all).setVisibility(hideSeeAll ? View.GONE : View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
            }
        };
        ((EquipListLoader) requestLoader).setHideSeeAll(hideSeeAll);
    }

    /**
     * Wires the list in a fixed order: adapter, paginated wrapper attached to the RecyclerView,
     * header and footer, loader (which needs adapter), then the loader is handed to the list and
     * the title bar listens to scrolling.
     */
    private void initRecyclerView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2733)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2733);
            return;
        }
        adapter = new MainHomeAdapterV3(getContext());
        loadMoreAdapter = new PaginatedListView<>(getContext());
        recyclerView.setAdapter(adapter);

        loadMoreAdapter.attach(recyclerView);
        loadMoreAdapter.addHeaderView(topView);
        loadMoreAdapter.addFooterView(bottomView);
        initLoader();
        loadMoreAdapter.setLoader(requestLoader);
        // titleHelper must already exist, which onViewCreated ensures by creating it before
        // calling this method.
        loadMoreAdapter.addOnScrollListener(titleHelper.scrollListener);
        topView.findViewById(R.id.layout_my_register).setOnClickListener(this);
        topView.findViewById(R.id.layout_my_equip).setOnClickListener(this);
        bottomView.findViewById(R.id.tv_see_all).setOnClickListener(this);

        // Opening an item requires login; activity is taken at click time, while the item at
        // position is read from the adapter only when the runnable runs.
        adapter.setOnItemClickListener(new PaginatedListView.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(RecyclerView parent, View v, final int position, long id) {
                if (thunder != null) {
                    Class[] paramTypes = {RecyclerView.class, View.class, int.class, long.class};
                    if (ThunderUtil.canDrop(new Object[]{parent, v, new Integer(position), new Long(id)}, paramTypes, this,
                            thunder, false, 2722)) {
                        ThunderUtil.dropVoid(new Object[]{parent, v, new Integer(position), new Long(id)}, paramTypes, this,
                                thunder, false, 2722);
                        return;
                    }
                }
                final Activity activity = getActivity();
                runIfLoggedIn(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2721)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2721);
                            return;
                        }
                        EquipInfoActivity.showEquip(activity, adapter.getItem(position), ScanAction.HOME_LIST_ITEM);
                    }
                });
            }
        });
    }

    @Override
    public void refresh() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2734)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2734);
            return;
        }
        super.refresh();

        if (announcementHelper != null) {
            announcementHelper.refresh();
        }
        if (adapter != null) {
            adapter.refresh();
        }
        if (topBannerHolder != null) {
            topBannerHolder.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2735)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2735);
            return;
        }
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        dataLoaded = false;
        topBannerHolder.release();
        if (adapter != null)
            adapter.release();
        if (titleHelper != null && titleHelper.isShowing()) {
            titleHelper.dismiss();
        }
    }

    /**
     * On the home refresh action it clears dataLoaded and reloads at once only while the tab is
     * visible; otherwise the next setUserVisibleHint(true) performs the load.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] paramTypes = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, paramTypes, this, thunder, false, 2723)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, paramTypes, this, thunder, false, 2723);
                    return;
                }
            }
            String action = intent.getAction();
            if (BroadcastActions.homeRefreshAction.equals(action)) {
                dataLoaded = false;
                if (getUserVisibleHint()) {
                    loadEquipList();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 2736)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 2736);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.layout_my_register:
                runIfLoggedIn(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2725)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2725);
                            return;
                        }
                        if (getContext() == null) {
                            return;
                        }
                        StatTracker.getInstance().track(TrackEvent.MY_REGISTER);
                        startActivity(new Intent(getContext(), MyRegisterActivity.class)
                                .putExtra("title", getString(R.string.register_product)));
                    }
                });
                break;

            case R.id.layout_my_equip:
                runIfLoggedIn(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2724)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2724);
                            return;
                        }
                        if (getContext() == null) {
                            return;
                        }
                        StatTracker.getInstance().track(TrackEvent.MY_EQUIP);
                        startActivity(new Intent(getContext(), MyEquipActivity.class));
                    }
                });
                break;
            case R.id.tv_see_all:
                runIfLoggedIn(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2726)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2726);
                            return;
                        }
                        StatTracker.getInstance().track(TrackEvent.SEE_ALL);
                        // Null query params open the full list; openEquipList stores that null
                        // under key_query_params.
                        openEquipList(null, ScanAction.HOME_SEE_ALL);
                    }
                });
                break;

        }
    }

    /**
     * Starts the equipment list with the given query params, the configured filter visibility and
     * the scan action; does nothing once the fragment has no activity.
     */
    public void openEquipList(Bundle params, ScanAction scanAction) {
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{params, scanAction}, paramTypes, this, thunder, false, 2737)) {
                ThunderUtil.dropVoid(new Object[]{params, scanAction}, paramTypes, this, thunder, false, 2737);
                return;
            }
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_query_params", params);
        bundle.putBoolean("key_show_filter", mProductFactory.getConfig().showEquipListFilter.isEnabled());
        bundle.putParcelable("key_scan_action", scanAction);
        EquipListActivity.start(activity, bundle);
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData2) {
        if (thunder != null) {
            Class[] paramTypes = {WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{userData2}, paramTypes, this, thunder, false, 2738)) {
                ThunderUtil.dropVoid(new Object[]{userData2}, paramTypes, this, thunder, false, 2738);
                return;
            }
        }
        super.onUserDataUpdate(userData2);
        if (titleHelper != null) {
            titleHelper.refreshUserInfo();
        }
    }

    @Override
    public void updateTitleBar(Activity activity, boolean immediately) {
        if (thunder != null) {
            Class[] paramTypes = {Activity.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{activity, new Boolean(immediately)}, paramTypes, this, thunder, false, 2739)) {
                ThunderUtil.dropVoid(new Object[]{activity, new Boolean(immediately)}, paramTypes, this, thunder, false, 2739);
                return;
            }
        }
        if (loadMoreAdapter == null || loadMoreAdapter.getRecyclerView() == null) {
            return;
        }
        titleHelper.updateTitleBar(activity, loadMoreAdapter.getRecyclerView().computeVerticalScrollOffset(), immediately);
    }

    /**
     * Shared by every method of this class; while it is null each hook check is skipped and
     * methods run their own body.
     */
    public static Thunder thunder;
}
