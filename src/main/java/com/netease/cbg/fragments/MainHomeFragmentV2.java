/*
 * Builds a home screen around one RecyclerView whose header holds announcements, a banner,
 * entrances and topics, whose body is a paged list of Equip items, and whose footer holds a
 * see-all link. onViewCreated inflates the title bar and runs initViews, which builds the header
 * and footer, the pager, the adapter and the list loader in that order; it then binds listeners
 * and requests the first page. requestHomeData picks a recommended or default query URL, gives it
 * to the loader and refreshes the pager. The dataLoaded flag is set by the loader callback and
 * cleared by a local refresh broadcast or view teardown, and it keeps visibility changes from
 * reloading the list. Each method first consults its own class's static Thunder field; when
 * ThunderUtil.canDrop agrees, it hands its arguments to ThunderUtil.drop or dropVoid and returns
 * without running its own body.
 */
package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.netease.cbg.adapter.MainHomeAdapter;
import com.netease.cbg.adapter.TopicListAdapter;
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
import com.netease.cbg.product.dhxy.BuyerSellerTabEntranceHelper;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.viewholder.BannerHolder;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.cbgbase.widget.widget.PaginatedListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click target for header and footer shortcuts, answers title-bar updates through
 * HomeNavigator, and refreshes the title bar's user display on wallet updates.
 */
public class MainHomeFragmentV2 extends BaseHomeFragment implements View.OnClickListener, HomeNavigator,
        OnUserDataUpdateListener {

    /**
     * Feeds the local topic grid; its items are JSONObjects whose "params" object becomes the
     * equipment-list query when one is tapped.
     */
    private TopicListAdapter topicAdapter;
    /**
     * Checked at the top of every method of this class; while it is null, each method runs its own
     * body.
     */
    public static Thunder patchThunder;
    private GridView topicGrid;
    private ViewGroup localTopicLayout;
    private TitleBarHelper titleBarHelper;
    private LinearLayout spacerLayout;
    /**
     * Set only when a list response arrives and cleared by the refresh broadcast or when the view
     * is destroyed. While true,
     * requestHomeData does nothing, so becoming visible again does not reload the list.
     */
    private boolean dataLoaded = false;
    /**
     * topView and bottomView are inflated without a parent and attached as the pager's header and
     * footer, so their children are reached through these views and not through the fragment's
     * findViewById.
     */
    private View topView, bottomView, emptyResultView, loadingView;
    /**
     * Created in initViews, so a null value means the view has not been built yet; requestHomeData
     * and updateTitleBar return early in that case.
     */
    private PaginatedListView<Equip> equipPager;

    /**
     * Holds an EquipListLoader subclass built in initDataLoader; requestHomeData swaps its request
     * before each refresh.
     */
    private DataLoader equipListLoader;
    private AnnouncementHelper announcementHelper;
    private DecorateHelper decorateHelper;
    private MainHomeAdapter homeAdapter;
    /**
     * Registered in initViews and unregistered in onDestroyView, so it only acts while a view
     * exists.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public static Thunder patchThunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (patchThunder != null && ThunderUtil.canDrop(new Object[]{context, intent},
                    new Class[]{Context.class, Intent.class}, this, patchThunder, false, 2702)) {
                ThunderUtil.dropVoid(new Object[]{context, intent}, new Class[]{Context.class, Intent.class},this,
                        patchThunder, false, 2702);
                return;
            }
            String action = intent.getAction();
            if (BroadcastActions.homeRefreshAction.equals(action)) {
                // Clearing the flag lets the next requestHomeData go through; when the fragment is
                // hidden, the reload waits until setUserVisibleHint(true) calls requestHomeData.
                dataLoaded = false;
                if (getUserVisibleHint()) {
                    requestHomeData();
                }
            }
        }
    };
    private EntranceHelper entranceHelper;
    private RecyclerView recyclerView;
    private AutoTopicHelper autoTopicHelper;
    private BannerHolder topBannerViewHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState},
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, this,
                patchThunder, false, 2703)) {
            return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState},
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, this, patchThunder,
                    false, 2703);
        }
        // The title bar is not part of this layout directly; it comes from a ViewStub inflated in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_main_home_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (patchThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, new Class[]{View.class, Bundle.class},
                    this, patchThunder, false, 2704)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, new Class[]{View.class, Bundle.class},
                        this, patchThunder, false, 2704);
                return;
            }
        }

        super.onViewCreated(view, savedInstanceState);

        // titleBarHelper must exist before bindListeners, which passes its scrollListener to the
        // pager, so this has to run before initViews and bindListeners.
        ViewStub stub = view.findViewById(R.id.stub_main_home_title);
        View inflated = stub.inflate();
        titleBarHelper = new TitleBarHelper(getContext(), inflated);

        ActivityHelper.fitStatusBar(findViewById(R.id.status_bar));
        setupToolbar();
        initViews();
        // announcementHelper is created inside initViews, so this load has to come after it.
        announcementHelper.load();
        bindListeners();

        // With auto topics on, the static local topic layout is hidden and AutoTopicHelper, built
        // in initViews under the same flag, fills its own stub; otherwise the configured local
        // topics fill the grid.
        if (ProductFactory.getCurrent().getConfig().showAutoTopic) {
            localTopicLayout.setVisibility(View.GONE);
            autoTopicHelper.refresh();
        } else {
            showLocalTopicList();
        }
        // Loads the first page; nothing happens if dataLoaded is still set.
        requestHomeData();
    }

    /**
     * Builds the header, footer, pager and helpers. Order matters: topView and bottomView have to
     * exist before initRecyclerView adds them to the pager, and equipPager has to exist before
     * initRecyclerView gives it the RecyclerView and loader.
     */
    public void initViews() {
        if (patchThunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 2705)) {
                ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2705);
                return;
            }
        }

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
                new IntentFilter(BroadcastActions.homeRefreshAction));

        recyclerView = findViewById(R.id.recycler_view);

        // Passing a null parent means these roots get no layout params from a container; the pager
        // attaches them later.
        topView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_home_v2_top, null);
        bottomView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_home_v2_bottom, null);

        equipPager = new PaginatedListView<>(getContext());


        initRecyclerView();

        topicGrid = topView.findViewById(R.id.gv_topic);
        localTopicLayout = topView.findViewById(R.id.layout_local_topic);

        decorateHelper = new DecorateHelper((ImageView) topView.findViewById(R.id.iv_decorate_left),
                (ImageView) topView.findViewById(R.id.iv_decorate_right));
        decorateHelper.show();
        announcementHelper = new AnnouncementHelper();
        announcementHelper.setContainerView(topView.findViewById(R.id.layout_announcement));
        announcementHelper.setTextView((TextView) topView.findViewById(R.id.tv_announcement));
        announcementHelper.setArrowView((ImageView) topView.findViewById(R.id.iv_announcement_arrow));
        entranceHelper = new EntranceHelper(topView.findViewById(R.id.layout_main_home_entrance),
                topView.findViewById(R.id.layout_main_home_entrance_outer));

        topBannerViewHolder = new BannerHolder(topView.findViewById(R.id.layout_top_banner));
        topBannerViewHolder.load();
        // The two flags combine. Example: with both off, the register layout is hidden and a
        // clickable "more" layout appears, and the entrance is shown. With both on, the register
        // layout and the "more" layout are both hidden, the buyer/seller tab helper takes its
        // place, and the entrance view is hidden.
        if (!mProductFactory.getConfig().showRegisterAndAllEquip.isEnabled()) {
            topView.findViewById(R.id.layout_register_and_all_equip).setVisibility(View.GONE);
            topView.findViewById(R.id.layout_more_equip).setVisibility(View.VISIBLE);
            topView.findViewById(R.id.layout_more_equip).setOnClickListener(this);
        } else {
            topView.findViewById(R.id.layout_more_equip).setVisibility(View.GONE);
        }
        if (ProductFactory.getCurrent().getConfig().showBuyerSellerTab.isEnabled()) {
            topView.findViewById(R.id.layout_register_and_all_equip).setVisibility(View.GONE);
            // The helper is not kept in a field; only its constructor runs here.
            new BuyerSellerTabEntranceHelper(topView.findViewById(R.id.layout_buyer_seller_tab), ProductFactory.getCurrent());
            entranceHelper.getView().setVisibility(View.GONE);
        } else {
            entranceHelper.show();
        }
        // The empty view starts hidden; onEquipsLoaded shows it when a page comes back with no
        // items.
        emptyResultView = topView.findViewById(R.id.layout_empty_result);
        emptyResultView.setVisibility(View.GONE);

        TextView tvNewEquips = topView.findViewById(R.id.tv_new_equips);
        // Keeps the layout's default title unless the product config supplies a non-empty one.
        if (!ProductFactory.getCurrent().getConfig().newEquipsTitle.isEmpty()) {
            tvNewEquips.setText(ProductFactory.getCurrent().getConfig().newEquipsTitle.getValue());
        }

        // The empty message uses the configured text when customEmptyResult is on, and the string
        // resource otherwise.
        TextView tvEmpty = emptyResultView.findViewById(R.id.textView1);
        tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_not_result, 0, 0);
        if (mProductFactory.getConfig().customEmptyResult.isEnabled()) {
            tvEmpty.setText(mProductFactory.getConfig().emptyResultText.getValue());
        } else {
            tvEmpty.setText(R.string.not_result);
        }

        topicAdapter = new TopicListAdapter(getActivity());
        topicGrid.setAdapter(topicAdapter);
        // A transparent selector stops the grid from drawing its default highlight on tapped
        // topics.
        topicGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        spacerLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        spacerLayout.setLayoutParams(params);

        // autoTopicHelper stays null when auto topics are off, which is why setUserVisibleHint
        // null-checks it.
        if (ProductFactory.getCurrent().getConfig().showAutoTopic) {
            autoTopicHelper = new AutoTopicHelper(getContext(),
                    ((ViewStub) topView.findViewById(R.id.stub_auto_topic)).inflate(), new AutoTopicAdapter(getContext()));
        }

        // The loading view with its animated drawable stays visible until handleResult (load type
        // 1) or onEquipsLoaded hides it.
        loadingView = topView.findViewById(R.id.ll_loading_view);
        ImageView ivLoadingPig = topView.findViewById(R.id.iv_loading_pig);
        ivLoadingPig.setImageResource(R.drawable.icon_loading_pig);
        ((AnimationDrawable) ivLoadingPig.getDrawable()).start();
    }

    /**
     * Wires the pager to the RecyclerView with the header and footer, then builds the loader;
     * initDataLoader needs homeAdapter, so the adapter is created first.
     */
    private void initRecyclerView() {
        if (patchThunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 2706)) {
                ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2706);
                return;
            }

        }

        homeAdapter = new MainHomeAdapter(getContext());
        recyclerView.setAdapter(homeAdapter);
        equipPager.setRecyclerView(recyclerView);
        equipPager.addHeaderView(topView);
        equipPager.addFooterView(bottomView);

        initDataLoader();
        equipPager.setDataLoader(equipListLoader);
    }


    /**
     * Builds the loader as an anonymous EquipListLoader over homeAdapter, whose callbacks switch
     * the header's decoration, loading and empty views and set dataLoaded.
     */
    public void initDataLoader() {
        if (patchThunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false,
                    2707)) {
                ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2707);
                return;
            }

        }
        // Read once here and captured by the callback below, so later config changes do not reach
        // an already built loader.
        final boolean hideSeeAll = mProductFactory.getConfig().hideSeeAll.isEnabled();
        equipListLoader = new EquipListLoader(getContext(), homeAdapter) {
            public static Thunder patchThunder;

            @Override
            protected boolean handleResult(ErrorInfo2 result, int loadType) {
                if (patchThunder != null && ThunderUtil.canDrop(new Object[]{result, loadType},
                        new Class[]{ErrorInfo2.class, Integer.TYPE}, this, patchThunder, false,
                        2693)) {
                    return (boolean) ThunderUtil.drop(new Object[]{result, loadType},
                            new Class[]{ErrorInfo2.class, Integer.TYPE}, this, patchThunder,
                            false, 2693);
                }
                if (loadType == 1) {
                    topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
                return true;
            }

            @Override
            protected void onEquipsLoaded(List<Equip> equipList, JSONObject responseJson) {
                if (patchThunder != null && ThunderUtil.canDrop(new Object[]{equipList, responseJson},
                        new Class[]{List.class, JSONObject.class}, this, patchThunder, false,
                        2694)) {
                    ThunderUtil.dropVoid(new Object[]{equipList, responseJson},
                            new Class[]{List.class, JSONObject.class}, this, patchThunder, false,
                            2694);
                    return;
                }
                super.onEquipsLoaded(equipList, responseJson);
                topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.VISIBLE);
                // Set even for an empty page, so a result with no items is not re-requested on the
                // next visibility change either.
                dataLoaded = true;
                if (CollectionUtil.isEmpty(equipList)) {
                    emptyResultView.setVisibility(View.VISIBLE);
                    bottomView.findViewById(R.id.layout_bottom_see_all).setVisibility(View.GONE);
                    if (mProductFactory.getConfig().customEmptyResult.isEnabled()) {
                        topView.findViewById(R.id.layout_equip_list_decorate).setVisibility(View.GONE);
                    }
                } else {
                    emptyResultView.setVisibility(View.GONE);
                    bottomView.findViewById(R.id.layout_bottom_see_all).setVisibility(hideSeeAll ? View.GONE : View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
            }
        };
        ((EquipListLoader) equipListLoader).setSeeAllHidden(hideSeeAll);
    }

    /**
     * Loads the first page of the home list at most once per dataLoaded cycle. It asks for 15
     * items per page and uses either the recommendation endpoint, tagged with view_loc=reco_home,
     * or the product's default new-items query URL.
     */
    private void requestHomeData() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null,
                this, patchThunder,
                false, 2708)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2708);
            return;
        }
        if (dataLoaded) {
            return;
        }
        // equipPager is only null before initViews has run, for example when visibility changes
        // before the view exists.
        if (equipPager == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("num_per_page", "15");
        String carUrl;
        // Recommended list when either recommendation switch is on, otherwise the default list
        if (ProductFactory.getCurrent().getConfig().recommendHomeEnabled.getValue()
                || ProductFactory.getCurrent().getConfig().isRecommendList.getValue()) {
            // The recommendation URL comes from the config's own builder; the default branch turns
            // a query path into a full URL through the product's HTTP helper.
            carUrl = ProductFactory.getCurrent().getConfig().getRecommdHttpUrl("recommend.py?act=recommd_home");
            params.put("view_loc", "reco_home");
        } else {
            carUrl = mProductFactory.getHttp().getFullUrl(QueryUrlHelper.getNewQueryUrl(mProductFactory.getConfig()));
        }
        // The request is replaced on each call, so the pager's refresh always uses the URL chosen
        // at that moment.
        CbgHttpRequest request = new CbgHttpRequest(carUrl, params, null);
        equipListLoader.setRequest(request);
        equipPager.refresh();
    }

    /**
     * Shows the grid with the product's local topic list; the grid is made non-focusable so it
     * does not take focus inside the scrolling list.
     */
    private void showLocalTopicList() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this,
                patchThunder, false, 2709)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2709);
            return;
        }
        topicGrid.setVisibility(View.VISIBLE);
        topicGrid.setFocusable(false);

        topicAdapter.setDatas(mProductFactory.getConfig().getLocalTopics());
        topicAdapter.notifyDataSetChanged();

    }

    /**
     * Attaches header, footer, topic and list-item listeners, then passes the title bar's scroll
     * listener to the pager; it needs initViews and the title bar setup to have run first.
     */
    private void bindListeners() {

        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2710)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2710);
            return;
        }
        topView.findViewById(R.id.layout_my_register).setOnClickListener(this);
        topView.findViewById(R.id.layout_my_equip).setOnClickListener(this);
        bottomView.findViewById(R.id.tv_see_all).setOnClickListener(this);
        topicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static Thunder patchThunder;

            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
                if (patchThunder != null && ThunderUtil.canDrop(new Object[]{adapterView, view, position,
                        new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                        this, patchThunder, false, 2696)) {
                    ThunderUtil.dropVoid(new Object[]{adapterView, view, position,
                            new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                            this, patchThunder, false, 2696);
                    return;
                }
                // Opening a topic is gated behind login; the tap is dropped or deferred as
                // runIfLoggedIn decides.
                runIfLoggedIn(new Runnable() {
                    public static Thunder patchThunder;

                    @Override
                    public void run() {
                        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this,
                                patchThunder, false,
                                2695)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2695);
                            return;
                        }
                        // The adapter item is read when the runnable runs, using the position
                        // captured at tap time.
                        JSONObject object = topicAdapter.getItem(position);
                        openTopic(object);
                        StatTracker.getInstance().track(TrackEvent.HOME_TOPIC);
                    }
                });
            }
        });
        homeAdapter.setOnItemClickListener(new PaginatedListView.OnItemClickListener() {
            public static Thunder patchThunder;

            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {

                if (patchThunder != null && ThunderUtil.canDrop(new Object[]{recyclerView, itemView, position,
                        new Long(id)}, new Class[]{RecyclerView.class, View.class, Integer.TYPE, Long.TYPE},
                        this, patchThunder, false, 2698)) {
                    ThunderUtil.dropVoid(new Object[]{recyclerView, itemView, position,
                            new Long(id)}, new Class[]{RecyclerView.class, View.class, Integer.TYPE, Long.TYPE},
                            this, patchThunder, false, 2698);
                    return;
                }
                // The activity is captured at tap time and passed to showEquip, which runs later
                // inside the runnable.
                final Activity activity = getActivity();
                runIfLoggedIn(new Runnable() {
                    public static Thunder patchThunder;

                    @Override
                    public void run() {
                        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 2697)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2697);
                            return;
                        }
                        EquipInfoActivity.showEquip(activity, homeAdapter.getEquip(position), ScanAction.HOME_EQUIP);
                    }
                });
            }
        });
        equipPager.setScrollListener(titleBarHelper.scrollListener);
    }

    /**
     * Lets the title bar follow the list's current vertical scroll offset; it does nothing before
     * the pager and its RecyclerView exist.
     */
    @Override
    public void updateTitleBar(Activity activity, boolean fromTop) {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[]{activity, new Boolean(fromTop)},
                new Class[]{Activity.class, Boolean.TYPE}, this, patchThunder, false, 2711)) {
            ThunderUtil.dropVoid(new Object[]{activity, new Boolean(fromTop)}, new Class[]{Activity.class,
                            Boolean.TYPE}, this, patchThunder, false, 2711);
            return;
        }
        if (equipPager == null || equipPager.getRecyclerView() == null) {
            return;
        }
        titleBarHelper.updateByScroll(activity, equipPager.getRecyclerView().computeVerticalScrollOffset(), true);
    }

    /**
     * Turns the topic's "params" JSON object into a Bundle and opens the equipment list with it as
     * the query. A topic without a "params" object raises JSONException, which is caught and shown
     * as a toast.
     */
    private void openTopic(JSONObject topicObject) {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[]{topicObject}, new Class[]{JSONObject.class},
                this, patchThunder, false, 2712)) {
            ThunderUtil.dropVoid(new Object[]{topicObject}, new Class[]{JSONObject.class}, this
                    , patchThunder, false, 2712);
            return;
        }
        Bundle args = null;
        try {
            args = JsonUtil.toBundle(topicObject.getJSONObject("params"));
            openEquipList(args, ScanAction.HOME_TOPIC);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(getContext(), "专题配置错误");
        }

    }

    /**
     * Reloads the adapter, announcements and banner after the base refresh; each is null-checked
     * because refresh may come before the view is built. It does not reset dataLoaded, so the
     * paged list request is not repeated here.
     */
    @Override
    public void refresh() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this,
                patchThunder, false, 2713)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2713);
            return;
        }
        super.refresh();
        if (homeAdapter != null) {
            homeAdapter.refresh();
        }
        if (announcementHelper != null) {
            announcementHelper.load();
        }
        if (topBannerViewHolder != null) {
            topBannerViewHolder.load();
        }
    }

    @Override
    public void onClick(View view) {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class},
                this, patchThunder, false, 2714)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, patchThunder,
                    false, 2714);
            return;
        }
        // The register, my-equip and footer see-all actions require login; the "more" layout,
        // present only when showRegisterAndAllEquip is off, opens the full list without that
        // check.
        switch (view.getId()) {
            case R.id.layout_my_register:
                runIfLoggedIn(new Runnable() {
                    public static Thunder patchThunder;

                    @Override
                    public void run() {
                        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this,
                                patchThunder, false, 2700)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2700);
                            return;
                        }
                        StatTracker.getInstance().track(TrackEvent.HOME_MY_REGISTER);
                        if (getContext() != null) {
                            startActivity(new Intent(getContext(), MyRegisterActivity.class)
                                    .putExtra("title", getString(R.string.register_product)));
                        }
                    }
                });
                break;
            case R.id.layout_my_equip:
                runIfLoggedIn(new Runnable() {
                    public static Thunder patchThunder;

                    @Override
                    public void run() {
                        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this,
                                patchThunder, false, 2699)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2699);
                            return;
                        }
                        // The runnable may run after the fragment is detached, so it stops when
                        // there is no context.
                        if (getContext() == null) return;
                        StatTracker.getInstance().track(TrackEvent.HOME_MY_EQUIP);
                        startActivity(new Intent(getContext(), MyEquipActivity.class));
                    }
                });
                break;
            case R.id.tv_see_all:
                runIfLoggedIn(new Runnable() {
                    public static Thunder patchThunder;

                    @Override
                    public void run() {
                        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 2701)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2701);
                            return;
                        }
                        StatTracker.getInstance().track(TrackEvent.HOME_SEE_ALL);
                        openEquipList(null, ScanAction.HOME_SEE_ALL);
                    }
                });
                break;
            case R.id.layout_more_equip:
                StatTracker.getInstance().track(TrackEvent.HOME_SEE_ALL);
                openEquipList(null, ScanAction.HOME_SEE_ALL);
                break;
        }
    }

    /**
     * Opens the equipment list with the given query, which is null for see-all; the filter flag
     * and scan action travel in the same bundle. It does nothing when the fragment has no
     * activity.
     */
    public void openEquipList(Bundle queryParams, ScanAction scanAction) {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[]{queryParams, scanAction},
                new Class[]{Bundle.class, ScanAction.class}, this, patchThunder, false, 2715)) {
            ThunderUtil.dropVoid(new Object[]{queryParams, scanAction},
                    new Class[]{Bundle.class, ScanAction.class}, this, patchThunder, false, 2715);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_query_params", queryParams);
        bundle.putBoolean("key_show_filter", mProductFactory.getConfig().showEquipListFilter.isEnabled());
        bundle.putParcelable("key_scan_action", scanAction);
        EquipListActivity.start(activity, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(isVisibleToUser)},
                new Class[]{Boolean.TYPE}, this, patchThunder, false, 2716)) {
            ThunderUtil.dropVoid(new Object[]{new Boolean(isVisibleToUser)},
                    new Class[]{Boolean.TYPE}, this, patchThunder, false, 2716);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // mView being non-null means the view is built, so requestHomeData and the auto-topic
        // refresh have their views; the list reloads only if dataLoaded was cleared.
        if (isVisibleToUser && mView != null) {
            if (autoTopicHelper != null) {
                autoTopicHelper.refresh();
            }
            requestHomeData();
        }
    }

    /**
     * Tears down what initViews and onViewCreated set up. It unregisters the refresh receiver,
     * clears dataLoaded so a rebuilt view loads again, releases the banner and adapter, and closes
     * the title bar if it is showing.
     */
    @Override
    public void onDestroyView() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this,
                patchThunder, false, 2717)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2717);
            return;
        }
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        dataLoaded = false;
        topBannerViewHolder.release();
        if (homeAdapter != null) {
            homeAdapter.release();
        }
        if (titleBarHelper != null) {
            if (titleBarHelper.isShowing()) {
                titleBarHelper.dismiss();
            }
        }
    }

    /**
     * After the base handling, tells the title bar to refresh its user display; titleBarHelper is
     * null until the view is created.
     */
    @Override
    public void onUserDataUpdate(WalletInfo data) {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[]{data}, new Class[]{WalletInfo.class}, this,
                patchThunder, false, 2718)) {
            ThunderUtil.dropVoid(new Object[]{data}, new Class[]{WalletInfo.class}, this,
                    patchThunder, false, 2718);
            return;
        }
        super.onUserDataUpdate(data);
        if (titleBarHelper != null) {
            titleBarHelper.refreshUser();
        }
    }
}
