/*
 * Drives a product home screen: it wires up a top banner, a server selector, search and message
 * entries, a kind tab area, an optional fair-show entry and a short "guess you like" list, and it
 * fades a second toolbar in as the page scrolls. Setup runs across lifecycle calls in order.
 * onCreate fetches the shared GameContext and registers the refresh receiver, onViewCreated looks
 * up views and binds listeners, and onActivityCreated builds the kind tabs before the fair-show
 * check and the first list request. The chosen server lives in the GameContext's server selection,
 * and picking an area comes back through onActivityResult, which saves it and relabels both server
 * views. The scroll offset drives both the toolbar alpha and the status bar mode, and
 * statusBarDark caches the last mode applied.
 */
package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.CbgApp;
import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.activities.FairshowActivity;
import com.netease.cbg.activities.MessageCategoryActivity;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.KindTabHelper;
import com.netease.cbg.common.MessageManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.events.HomeNavigator;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.viewholder.BannerHolder;
import com.netease.xyqcbg.widget.ScrollViewCompat;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This one object is the click listener for every clickable view bound in bindListeners, and also
 * the item listener for the guess list. onClick tells the sources apart by view id, so a new
 * clickable view needs its own case there as well as a setOnClickListener call.
 */
public class ProductHomeFragment extends BaseHomeFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, HomeNavigator {
    /**
     * 150 dp converted to pixels with the application context, once, when the class is loaded.
     * Example: on a density-3 screen this is 450 px. onScrolled and updateStatusBar both divide
     * the scroll offset by it.
     */
    private static final int scrollThreshold = DensityUtil.dip2px(CbgApp.getContext(), 150.0F);

    private ScrollViewCompat scrollView;
    private TextView selectServerView;
    private TextView selectServerView2;
    private ListView guessListView;
    private TextView guessMoreView;
    private View guessContainer;
    private View guessAllView;
    //scrollTopBar
    private View searchBox;
    private View searchBox2;
    private View toolbar2;
    private ImageView menuMsg;
    private ImageView menuMsg2;
    private View statusBarView;
    private View toolBarBg;
    private TextView centerTitle;
    //tools
    private View fairShowLayout;
    private View tx3Tip;

    /**
     * Built in onViewCreated. Until then it is null, which is why refreshBanner checks it before
     * calling refresh.
     */
    private BannerHolder topBanner;
    private ImageView redPointMsg;
    private KindTabHelper kindHelper;
    /**
     * The shared product object from ProductFactory.getInstance(). It supplies the config flags,
     * the product key, the display name, the HTTP client and the server selection used throughout.
     */
    private GameContext productFactory;
    private EquipAdapter guessAdapter;
    /**
     * The status bar mode last applied by updateStatusBar. Starting at true means the first
     * non-forced update at scroll offset 0, which computes false, does switch the mode.
     */
    private boolean statusBarDark = true;
    /**
     * When this static field is set, each method first offers its call to ThunderUtil. Each
     * anonymous callback class has its own static thunder field that plays the same part.
     */
    public static Thunder thunderSwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This guard opens every method in the file. If the switch is non-null and
        // ThunderUtil.canDrop accepts the arguments, the call is passed to ThunderUtil.dropVoid
        // (or to drop, whose result is returned) and the body below does not run.
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunderSwitch, false, 2915)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunderSwitch, false, 2915);
                return;
            }
        }
        // super.onCreate runs first. productFactory must be set here because onViewCreated and
        // every later method read it without a null check.
        super.onCreate(savedInstanceState);
        productFactory = ProductFactory.getInstance();
        // This is paired with the unregister in onDestroy. While the fragment exists, a
        // home refresh broadcast reloads the "guess you like" list.
        LocalBroadcastHelper.registerAction(getContext(), localReceiver, BroadcastActions.homeRefreshAction);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunderSwitch, false, 2916)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunderSwitch, false, 2916);
            }
        }
        // The layout is inflated without a parent, so the root's layout params come from the host
        // rather than from container.
        return inflater.inflate(R.layout.fragment_product_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, argTypes, this, thunderSwitch, false, 2917)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, argTypes, this, thunderSwitch, false, 2917);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        // Pads the status bar view to fit the system status bar before the other header views are
        // looked up.
        ActivityHelper.fitStatusBar(findViewById(R.id.status_bar));

        scrollView = view.findViewById(R.id.scroll_view);

        fairShowLayout = view.findViewById(R.id.layout_fair_show);
        selectServerView = view.findViewById(R.id.txt_select_server);
        selectServerView2 = view.findViewById(R.id.txt_select_server2);
        guessListView = view.findViewById(R.id.lv_guess_you_like);
        guessMoreView = view.findViewById(R.id.tv_guess_you_like_more);
        guessContainer = view.findViewById(R.id.ll_con_guess_like);
        //操作栏
        toolbar2 = findViewById(R.id.layout_toolbar2);
        guessAllView = view.findViewById(R.id.ll_all_guess_like_view);

        searchBox = findViewById(R.id.txt_main_search_box);
        searchBox2 = findViewById(R.id.txt_main_search_box2);
        statusBarView = findViewById(R.id.status_bar_view);
        toolBarBg = findViewById(R.id.view_tool_bar_bg);
        centerTitle = findViewById(R.id.tv_center_title);
        tx3Tip = findViewById(R.id.layout_tx3_tip);
        // Sets the title to the game's display name. updateHeaderViews then decides whether this
        // title or the search boxes are shown.
        centerTitle.setText(productFactory.getGameDisplayName());

        topBanner = new BannerHolder(findViewById(R.id.layout_top_banner));

        menuMsg = findViewById(R.id.iv_menu_msg);
        menuMsg2 = findViewById(R.id.iv_menu_msg2);
        redPointMsg = findViewById(R.id.iv_red_point_msg);
        // These four calls depend on the views found above, so they must stay after the lookups.
        // bindListeners in particular calls methods on those fields directly.
        updateServerName();
        refreshBanner();
        updateHeaderViews();
        bindListeners();
    }

    /**
     * Re-fetches banner content. It is called from onViewCreated and again from refresh, and it
     * does nothing when the banner holder has not been built yet.
     */
    private void refreshBanner() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2918)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2918);
                return;
            }
        }
        if (topBanner != null) {
            topBanner.refresh();
        }
    }

    /**
     * Every listener set here goes to a view looked up in onViewCreated, so this must only run
     * after those lookups.
     */
    private void bindListeners() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2919)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2919);
                return;
            }
        }
        selectServerView.setOnClickListener(this);
        selectServerView2.setOnClickListener(this);
        guessMoreView.setOnClickListener(this);
        guessListView.setOnItemClickListener(this);
        // Every scroll change forwards only the new vertical offset to onScrolled. The horizontal
        // and old offsets are ignored.
        scrollView.setCompatOnScrollChangeListener(new ScrollViewCompat.OnScrollChangeListener() {
            public static Thunder thunder;

            @Override
            public void onScrollChange(final View v, final int scrollX, final int scrollY, final int oldX, final int oldY) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, int.class, int.class, int.class, int.class};
                    if(ThunderUtil.canDrop(new Object[]{v,new Integer(scrollX),new Integer(scrollY),new Integer(oldX),new Integer(oldY)}, argTypes, this, thunder, false, 2909)) {
                        ThunderUtil.dropVoid(new Object[]{v,new Integer(scrollX),new Integer(scrollY),new Integer(oldX),new Integer(oldY)}, argTypes, this, thunder, false, 2909);
                        return;
                    }
                }
                onScrolled(scrollY);
            }
        });
        // Both search boxes are looked up again by id here rather than through the searchBox
        // fields, and both are routed to onClick.
        findViewById(R.id.txt_main_search_box2).setOnClickListener(this);
        findViewById(R.id.txt_main_search_box).setOnClickListener(this);
        menuMsg2.setOnClickListener(this);
        menuMsg.setOnClickListener(this);
    }

    /**
     * Applies per-product header options from the config: whether search or a centered title is
     * shown, and whether the tip row for server type 2 appears.
     */
    private void updateHeaderViews() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2920)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2920);
                return;
            }
        }
        // With home search on, both search boxes show and the title is removed. Otherwise the
        // boxes become INVISIBLE, which keeps their layout space, and the title is shown.
        if (productFactory.getConfig().showHomeSearch) {
            searchBox.setVisibility(View.VISIBLE);
            searchBox2.setVisibility(View.VISIBLE);
            centerTitle.setVisibility(View.GONE);
        } else {
            searchBox.setVisibility(View.INVISIBLE);
            searchBox2.setVisibility(View.INVISIBLE);
            centerTitle.setVisibility(View.VISIBLE);
        }
        // The tip row and its click handler exist only when the app's server type is 2. For any
        // other value the row is GONE and no listener is set.
        if (AppType.getInstance().getServerType() == 2){
            tx3Tip.setVisibility(View.VISIBLE);
            tx3Tip.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(final View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if(ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 2910)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 2910);
                            return;
                        }
                    }
                    try {
                        // Opens the tip page in WebActivity, passing the configured URL under
                        // "key_param_url". Any exception, including one from reading the config
                        // value, is only printed, and nothing opens.
                        startActivity(new Intent(getContext(), WebActivity.class).putExtra("key_param_url", productFactory.getConfig().tx3TipUrl.value()));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            tx3Tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2921)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2921);
                return;
            }
        }
        // The server name is refreshed on every resume as well as after area selection. The red
        // dot is refreshed against the current unread message count.
        super.onResume();
        updateServerName();
        updateRedPoint();
    }

    /**
     * Shows the message red dot only while MessageManager reports more than zero unread messages.
     * Example: 3 unread shows it, 0 hides it with GONE.
     */
    private void updateRedPoint() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2922)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2922);
                return;
            }
        }
        // The red dot is found in onViewCreated, so a call before then, such as an early
        // onUserDataUpdate, returns without touching the view.
        if (redPointMsg == null) return;
        redPointMsg.setVisibility(MessageManager.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the same server label into both server views, so the two stay in step.
     */
    public void updateServerName() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2923)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2923);
                return;
            }
        }
        selectServerView.setText(getServerText());
        selectServerView2.setText(getServerText());
    }

    @Override
    public void onDestroy() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2924)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2924);
                return;
            }
        }
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy, which ends the reload-on-broadcast
        // link that onCreate set up.
        LocalBroadcastHelper.unregisterReceiver2(getActivity(), localReceiver);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunderSwitch, false, 2925)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunderSwitch, false, 2925);
                return;
            }
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mView and the kind layout already exist here.
        mView.findViewById(R.id.txt_tip_select_kind).setVisibility(View.VISIBLE);
        kindHelper = new KindTabHelper(mActivity, productFactory);
        // The kind tabs are built before showFairShowEntry because that method asks this helper
        // whether a fair-show exists. Called without a helper, it would show nothing.
        kindHelper.setup(0, "", "", false).attachTo(findViewById(R.id.layout_kind_data));
        showFairShowEntry();
        // This is the first request for the list. Later reloads come from the home refresh
        // broadcast.
        loadGuessYouLike();
    }

    /**
     * Maps the vertical scroll offset to the opacity of the status bar background, the toolbar
     * background and the second toolbar, then re-checks the status bar mode.
     */
    private void onScrolled(int scrollY) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{scrollY}, argTypes, this, thunderSwitch, false, 2926)) {
                ThunderUtil.dropVoid(new Object[]{scrollY}, argTypes, this, thunderSwitch, false, 2926);
                return;
            }
        }
        // Clamps the offset to the threshold so the ratio below stays within 0..1 for offsets of 0
        // or more.
        scrollY = scrollY > scrollThreshold ? scrollThreshold : scrollY;
        // Math.round turns the ratio into 0 or 1, so the three views switch rather than fade
        // gradually. Example: with a threshold of 450 px, an offset of 200 gives 0.44, which
        // rounds to 0. An offset of 225 gives 0.5, which rounds to 1.
        ActivityHelper.setAlpha(Math.round(1.0f * scrollY / scrollThreshold), new View[]{statusBarView, toolBarBg, toolbar2});
        // Passes force as false, so the status bar mode is only changed when the computed mode
        // differs from statusBarDark.
        updateStatusBar(mActivity, false);
    }

    /**
     * Sets the status bar to dark mode once the page has scrolled at least half the threshold,
     * which matches the point where onScrolled makes the toolbars opaque. It does nothing before
     * the scroll view exists.
     */
    @Override
    public void updateStatusBar(final Activity activity, final boolean force) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{Activity.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{activity, force}, argTypes, this, thunderSwitch, false, 2927)) {
                ThunderUtil.dropVoid(new Object[]{activity, force}, argTypes, this, thunderSwitch, false, 2927);
                return;
            }
        }
        if (scrollView == null) {
            return;
        }
        // The offset is not clamped here, but any ratio of 0.5 or more rounds to at least 1.
        // Example: with a threshold of 450 px, offsets of 225 and 2000 both give dark mode.
        final boolean isDark = Math.round(1.0f * scrollView.getScrollY() / scrollThreshold) >= 1;
        // This skips repeated calls with the same mode during scrolling. A caller passing force as
        // true re-applies the mode even when it is unchanged.
        if (isDark != statusBarDark || force) {
            //状态栏
            ActivityHelper.setStatusBarDarkMode(activity, isDark);
            statusBarDark = isDark;
        }
    }

    /**
     * Any home refresh broadcast reloads the "guess you like" list, because onCreate registered
     * this receiver with that action.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Context.class, Intent.class};
                if(ThunderUtil.canDrop(new Object[]{context,intent}, argTypes, this, thunder, false, 2914)) {
                    ThunderUtil.dropVoid(new Object[]{context,intent}, argTypes, this, thunder, false, 2914);
                    return;
                }
            }
            loadGuessYouLike();
        }
    };

    /**
     * Requests up to five recommended items for the selected server and fills the guess list with
     * at most four of them. The section is hidden when the app context is not available or the
     * product config turns the feature off.
     */
    public void loadGuessYouLike() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2928)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2928);
                return;
            }
        }
        // When the app context is not available, the section is hidden (if its view exists) and no
        // request is sent.
        if (!AppContext.getInstance().isAvailable()) {
            if (guessAllView != null) {
                guessAllView.setVisibility(View.GONE);
            }
            return;
        } else if (!ProductFactory.getInstance().getConfig().isGuessYouLike) {
            guessAllView.setVisibility(View.GONE);
            return;
        }

        // The server id is sent as text, so an unset selection goes out as whatever id the
        // selection holds, such as 0.
        Map<String, String> params = new HashMap<>();

        params.put("channel", "ANDNETEASE");
        params.put("page", "1");
        params.put("serverid", productFactory.getServerSelection().getServerId() + "");
        // Five items are asked for although at most four are shown. A fifth item in the reply is
        // what makes the "more" button appear.
        params.put("count", "5");
        params.put("product", productFactory.getProductKey());

        // The callback runs later, possibly after this request was started by the refresh
        // broadcast. It writes into the view fields found in onViewCreated.
        ProductFactory.getInstance().getHttpClient().request("guess_your_like.py", params, new JsonResponseCallback(getActivity()) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if(ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunder, false, 2911)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunder, false, 2911);
                        return;
                    }
                }
                try {
                    List<Equip> list = Equip.parseListFromRequest(jsonObject);
                    //展示“猜你喜欢”更多按钮
                    if (list != null && list.size() > 4) {
                        guessMoreView.setVisibility(View.VISIBLE);
                        list = list.subList(0, 4);
                    } else {
                        guessMoreView.setVisibility(View.GONE);
                    }
                    // A new adapter replaces the old one on each successful reply. An empty or
                    // null list leaves the section's earlier visibility and contents unchanged. A
                    // JSONException while parsing is only printed.
                    if (list != null && list.size() > 0) {
                        guessAdapter = new EquipAdapter(getContext());
                        guessAdapter.setDatas(list);
                        guessListView.setAdapter(guessAdapter);
                        guessContainer.setVisibility(View.VISIBLE);
                        guessAllView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the fair-show entry and makes it open FairshowActivity, but only when the kind helper
     * reports a fair-show. Otherwise the layout keeps its inflated visibility and has no click
     * handler.
     */
    private void showFairShowEntry() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2929)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2929);
                return;
            }
        }
        // kindHelper is built in onActivityCreated. A call before that returns here.
        if (kindHelper == null || !kindHelper.hasFairShow()) {
            return;
        }
        fairShowLayout.setVisibility(View.VISIBLE);
        fairShowLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(final View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if(ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 2912)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 2912);
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), FairshowActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the result of the area picker that onClick starts with request code 257. Other
     * request codes are ignored after the superclass has seen them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, argTypes, this, thunderSwitch, false, 2930)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, resultCode, data}, argTypes, this, thunderSwitch, false, 2930);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // area selection started from onClick
            case 257:
                // Only a RESULT_OK reply changes the selection. A cancelled picker keeps the
                // current server.
                if(resultCode == Activity.RESULT_OK){
                    try {
                        // The area and server ids default to -1 when the extras are absent, and
                        // the selection is saved before both labels are refreshed. Any exception
                        // in this chain is printed, and the labels are not refreshed.
                        productFactory.getServerSelection()
                                .setAreaId(data.getIntExtra("area_id", -1))
                                .setAreaName(data.getStringExtra("area_name"))
                                .setServerId(data.getIntExtra("server_id", -1))
                                .setServerName(data.getStringExtra("server_name"))
                                .save();
                        updateServerName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the saved server name, or a fixed prompt asking the user to choose a server when the
     * selected server id is 0.
     */
    private String getServerText() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2931)) {
                return (String) ThunderUtil.drop(new Object[]{}, argTypes, this, thunderSwitch, false, 2931);
            }
        }
        int serverID = productFactory.getServerSelection().getServerId();
        String serverName = productFactory.getServerSelection().getServerName();
        // Only 0 selects the prompt. Example: id 0 shows the prompt, while id 12 shows the saved
        // name. An id of -1 also shows the saved name.
        return serverID == 0 ? "选择服务器" : serverName;
    }

    /**
     * Routes taps from the server labels, the "more" link, the message icons and the search boxes.
     * Any other id falls through with no action.
     */
    @Override
    public void onClick(final View view) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderSwitch, false, 2932)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderSwitch, false, 2932);
                return;
            }
        }
        switch (view.getId()) {
            // Both server labels open the area picker with the product key and the current
            // selected servers. The result comes back to onActivityResult under request code 257.
            case R.id.txt_select_server:
            case R.id.txt_select_server2: {
                Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putExtra("product", productFactory.getProductKey());
                intent.putExtra("selected_servers", productFactory.getServerSelection().getSelectedServers());
                startActivityForResult(intent, 257);
                break;
            }
            // Opens the full guess list through EquipListActivity with the "guess you like" scan
            // action and header ordering turned on.
            case R.id.tv_guess_you_like_more: {
                Bundle extras = new Bundle();
                extras.putParcelable("key_scan_action", ScanAction.GUESS_YOU_LIKE);
                extras.putBoolean("key_show_header_order", true);
                Bundle qParam = new Bundle();
                // The server filter is added only for a real server id. With -1 or 0, qParam stays
                // empty and the list is not limited to one server.
                if (productFactory.getServerSelection().getServerId() != -1 && productFactory.getServerSelection().getServerId() != 0) {
                    qParam.putInt("serverid", productFactory.getServerSelection().getServerId());
                }
                extras.putParcelable("key_query_params", qParam);
                // The product key is built into the request path, while the server id goes
                // separately in the query params bundle.
                EquipListActivity.start(getActivity(), String.format("guess_your_like.py?product=%s", productFactory.getProductKey()), "猜你喜欢", extras);
            }
            break;
            // Both message icons go through the host activity's checkAndLogin with a runnable that
            // opens MessageCategoryActivity. The cast means the host context must be a
            // CbgBaseActivity, or a ClassCastException is thrown.
            case R.id.iv_menu_msg:
            case R.id.iv_menu_msg2:
                ((CbgBaseActivity) getContext()).checkAndLogin(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            Class[] argTypes = null;
                            if(ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 2913)) {
                                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 2913);
                                return;
                            }
                        }
                        Intent intent = new Intent(getContext(), MessageCategoryActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                break;
            // Both search boxes open SearchActivity with no extras.
            case R.id.txt_main_search_box2:
            case R.id.txt_main_search_box:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Opens the tapped recommended item in EquipInfoActivity. It passes the item itself, the scan
     * action with the item's tag, its storage type and the current product key.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, argTypes, this, thunderSwitch, false, 2933)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, argTypes, this, thunderSwitch, false, 2933);
                return;
            }
        }
        // The position indexes into the adapter built by the last successful guess request, so the
        // list and the adapter must stay in step.
        Equip equip = guessAdapter.getItem(position);
        Intent intent = new Intent(getContext(), EquipInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("equip_info", equip);
        intent.putExtras(bundle);
        intent.putExtra("key_scan_action", (Parcelable) ScanAction.GUESS_YOU_LIKE);
        intent.putExtra("key_scan_action_tag", equip.tag);
        intent.putExtra("storage_type", equip.storage_type);
        intent.putExtra("product", ProductFactory.getInstance().getProductKey());
        getContext().startActivity(intent);
    }

    /**
     * Runs the base refresh and then re-fetches the banner. The guess list is not reloaded here,
     * only by the broadcast receiver.
     */
    @Override
    public void refresh() {
        if (thunderSwitch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderSwitch, false, 2934)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunderSwitch, false, 2934);
                return;
            }
        }
        super.refresh();
        refreshBanner();
    }

    /**
     * After the base class handles the new wallet data, the message red dot is re-checked, so a
     * change in the user's data can show or hide it.
     */
    @Override
    public void onUserDataUpdate(final WalletInfo user) {
        if (thunderSwitch != null) {
            Class[] argTypes = new Class[]{WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{user}, argTypes, this, thunderSwitch, false, 2935)) {
                ThunderUtil.dropVoid(new Object[]{user}, argTypes, this, thunderSwitch, false, 2935);
                return;
            }
        }
        super.onUserDataUpdate(user);
        updateRedPoint();
    }
}
