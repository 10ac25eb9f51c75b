/*
 * Builds the "me" home tab: the logged-in role header, the wallet balance, and a grid of entries
 * for orders, equipment, collections, coupons, subscriptions and similar pages. onViewCreated
 * looks up every view, wires the click listeners, registers the fragment as a UserData observer
 * and for the "local.user_data_loaded" broadcast, then binds the current data once; onDestroyView
 * undoes both registrations. The dataLoaded flag links the refresh paths: the broadcast and data
 * updates clear it, and refreshIfVisible rebinds only while it is false and the fragment is both
 * visible and resumed. Taps on most entries go to the single onClick switch, which gates most
 * destinations behind checkLogin. Each method, including the anonymous callbacks, first offers its
 * call to a static Thunder hook and skips its own body when ThunderUtil accepts it.
 */
package com.netease.xyqcbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.netease.cbg.activities.DebugActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.advert.WalletAdHelper;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.helper.NewWalletHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.listeners.UserDataObserver;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.userdata.UserDataLoader;
import com.netease.cbg.models.GameInfo;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.ChannelHelper;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.utils.ResUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import com.netease.ps.gamecenter.GameCenterActivity;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.AppointedActivity;
import com.netease.xyqcbg.activities.BargainRecordActivity;
import com.netease.cbg.activities.MessageCategoryActivity;
import com.netease.xyqcbg.activities.MyCouponActivity;
import com.netease.xyqcbg.activities.MyEquipActivity;
import com.netease.xyqcbg.activities.MyOrderActivity;
import com.netease.xyqcbg.activities.MySubscribeActivity;
import com.netease.xyqcbg.activities.NewWalletActivity;
import com.netease.xyqcbg.activities.RankContainerActivity;
import com.netease.xyqcbg.activities.RankingListActivity;
import com.netease.xyqcbg.activities.RoleSwitchActivity;
import com.netease.xyqcbg.activities.SettingActivity;
import com.netease.xyqcbg.activities.TimeCardPayActivity;
import com.netease.xyqcbg.activities.WithdrawalsToEpayActivity;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.callback.LoginCallback;
import com.netease.cbgbase.utils.ListUtil;
import com.netease.xyqcbg.common.EquipDetailLauncher;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.common.MobileServerHelper;
import com.netease.xyqcbg.common.OnlineServiceHelper;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.dialog.MeGuideDialog;
import com.netease.xyqcbg.dialog.WalletHelpPopup;
import com.netease.xyqcbg.dialog.WalletTipPopup;
import com.netease.xyqcbg.settings.SettingsKeys;
import com.netease.xyqcbg.setting.SubscribeSetting;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.UserData;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.statis.action.StatActions;
import com.netease.xyqcbg.widget.AdvertiseBanner;
import com.netease.xyqcbg.widget.VerticalItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the entry items, as a UserData observer, as a wallet data
 * update listener and as the pull-to-refresh listener, so one instance receives all of these
 * events.
 */
public class MeFragment extends BaseHomeFragment implements View.OnClickListener,
        UserDataObserver, OnUserDataUpdateListener, OnRefreshListener {
    /**
     * Static hook shared by every instance and checked at the top of each method. While it is
     * null, every method runs its normal body. When it is set and ThunderUtil.canDrop accepts a
     * call, the call is passed to ThunderUtil.drop or dropVoid instead, and the drop result, if
     * any, is returned.
     */
    public static Thunder thunderHolder;
    private ScrollView scrollView;
    private ImageView timeCardCircleRed;
    private TextView nickName;
    private TextView serverInfo;
    private ImageView roleIcon;
    private View layoutNotLogin;
    private View layoutLoggedIn;
    private TextView roleIdText;
    private VerticalItem itemMyOrders;
    private VerticalItem itemMyEquips;
    private VerticalItem itemCollectRank;
    private VerticalItem itemMobileServer;
    private VerticalItem itemMyCoupon;
    private VerticalItem itemMyCollect;
    private VerticalItem itemMyBargain;
    private VerticalItem itemMySubscribe;
    private VerticalItem itemBrowseHistory;
    private VerticalItem itemOnlineService;
    private VerticalItem itemSprite;
    private TextView cashText;
    private PriceTextView walletBalance;
    private TextView divider;
    private HorizontalItem itemSelectGame;
    private ImageView helpIcon;
    private CbgRefreshLayout swipeLayout;
    /**
     * False means the next refreshIfVisible call will rebind the page. The broadcast receiver,
     * onUserDataUpdate and onViewCreated clear it, and bindUserData sets it to true.
     */
    private boolean dataLoaded = false;
    /**
     * Filled from the login role's server id by updateRoleInfo and passed as key_server_id when
     * the collect rank page is opened. It stays 0 until a logged-in role has been bound.
     */
    private int serverId;
    private View lockedIcon;
    private Button logoutButton;

    // Re-binds the page once the user data has been loaded
    private BroadcastReceiver userDataReceiver = new BroadcastReceiver() {
        // Each anonymous class in this file has its own static Thunder field, checked in the same
        // way as thunderHolder but independent of it.
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The argument values and their declared types are passed to canDrop, and if it
            // agrees, to dropVoid. The integer and the boolean are passed through unchanged, and
            // the normal body is skipped.
            if (thunder != null) {
                Class[] cs = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, cs, this, thunder, false, 6995)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, cs, this, thunder, false, 6995);
                    return;
                }
            }
            // The flag is cleared first because refreshIfVisible returns without binding while
            // dataLoaded is true. This makes the newly loaded data reach the views as soon as the
            // fragment is visible and resumed.
            dataLoaded = false;
            refreshIfVisible();
            updateLogoutButton();
        }
    };

    @Override
    public void onUserDataUpdate(WalletInfo u) {
        if (thunderHolder != null) {
            Class[] cs = {WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{u}, cs, this, thunderHolder, false, 7033)) {
                ThunderUtil.dropVoid(new Object[]{u}, cs, this, thunderHolder, false, 7033);
                return;
            }
        }
        // Clearing the flag and then calling bindUserData leaves it true again, so a
        // refreshIfVisible call right after this does not bind a second time.
        dataLoaded = false;
        bindUserData(UserData.get());
        if (toolbarHelper != null) {
            toolbarHelper.refreshMenu();
        }
        // redSettingIcon is assigned only in onViewCreated, so the check keeps an update that
        // arrives before that point from touching a missing view.
        if (redSettingIcon != null) {
            // The dot stays visible until the user store records that the settings page has been
            // visited.
            boolean isNeedRedDot = !cbgApp.getUserStore().settingVisited.isSet();
            redSettingIcon.setVisibility(isNeedRedDot ? View.VISIBLE : View.GONE);
        }
        updateLogoutButton();
    }

    @Override
    public void onRefresh() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7034)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7034);
            return;
        }
        UserData.get().requestUpdate(getActivity());
    }

    @Override
    public void onRefreshComplete() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7035)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7035);
            return;
        }
        swipeLayout.setRefreshing(false);
    }

    /**
     * Created lazily by showWalletTipDelayed and then reused, so a second delayed tip checks
     * isShowing on the same popup instead of stacking a new one.
     */
    WalletTipPopup accountTipPopup;

    private ImageView redSettingIcon;
    private LinearLayout layoutLoginUserInfo;
    private View fakeRoleInfo;
    private ImageView fakeRoleTip;
    private TextView ursText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (thunderHolder != null) {
            Class[] cs = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, cs, this, thunderHolder, false, 7007)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, cs, this, thunderHolder, false, 7007);
            }
        }
        return inflater.inflate(R.layout.xyq_fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunderHolder != null) {
            Class[] cs = {View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, cs, this, thunderHolder, false, 7008)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, cs, this, thunderHolder, false, 7008);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.fitStatusBar(findViewById(R.id.status_bar));
        // Reset here as well so that a recreated view is always bound, even if this fragment
        // instance kept dataLoaded as true from an earlier view.
        dataLoaded = false;
        setupToolbar();
        // The navigation slot shows a settings icon, and bindClickListeners later makes it open
        // SettingActivity instead of acting as a back button.
        mToolbar.setNavigationIcon(R.drawable.ic_setting);
        toolbarHelper.reset();
        toolbarHelper.bindMenu(mToolbar.getMenu());
        swipeLayout = (CbgRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        mToolbar.setTitle("");
        layoutLoggedIn = findViewById(R.id.layout_logged_in);
        layoutNotLogin = findViewById(R.id.layout_not_login);
        serverInfo = (TextView) rootView.findViewById(R.id.txt_server_info);
        roleIcon = (ImageView) rootView.findViewById(R.id.imageview_role_icon);
        nickName = (TextView) rootView.findViewById(R.id.txt_nick_name);
        roleIdText = (TextView) rootView.findViewById(R.id.txt_roleid);
        divider = (TextView) rootView.findViewById(R.id.txt_divider);
        walletAdServerTip = rootView.findViewById(R.id.iv_wallet_ad_server_tip);
        redSettingIcon = (ImageView) findViewById(R.id.iv_red_setting);
        layoutLoginUserInfo = (LinearLayout) findViewById(R.id.layout_login_user_info);
        fakeRoleInfo = findViewById(R.id.view_fake_role_info);
        fakeRoleTip = (ImageView) findViewById(R.id.iv_fake_role_tip);
        ursText = (TextView) findViewById(R.id.tv_urs);
        itemMyOrders = (VerticalItem) rootView.findViewById(R.id.item_my_orders);
        itemMyEquips = (VerticalItem) rootView.findViewById(R.id.item_my_equips);
        itemMyBargain = (VerticalItem) rootView.findViewById(R.id.item_my_bargain);
        itemMySubscribe = (VerticalItem) rootView.findViewById(R.id.item_my_subscribe);
        itemBrowseHistory = (VerticalItem) rootView.findViewById(R.id.item_browse_history);
        itemMyCollect = (VerticalItem) rootView.findViewById(R.id.item_my_collect);
        itemSprite = (VerticalItem) rootView.findViewById(R.id.item_sprite);
        itemAppointed = (VerticalItem) rootView.findViewById(R.id.item_appointed);
        itemCollectRank = (VerticalItem) rootView.findViewById(R.id.item_collect_rank);
        itemMyCoupon = (VerticalItem) rootView.findViewById(R.id.item_my_coupon);
        itemOnlineService = (VerticalItem) findViewById(R.id.item_online_service);
        itemMobileServer = (VerticalItem) findViewById(R.id.item_mobile_server);
        layoutSelectGameOuter = findViewById(R.id.layout_select_game_outer);
        itemSelectGame = (HorizontalItem) findViewById(R.id.item_select_game);
        itemSelectGame.setRightIcon(R.drawable.ic_arrow_right);
        // The layout params object is changed in place so the game icon becomes a 36 dp square,
        // converted to pixels for the current screen by DensityUtil.
        ViewGroup.LayoutParams layoutParams = itemSelectGame.getIconView().getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(getContext(), 36.0F);
        layoutParams.height = DensityUtil.dip2px(getContext(), 36.0F);
        hideGameCenterIfNeeded();
        // The game entry is filled only when the current identifier matches a known game.
        // Otherwise the item keeps whatever its layout shows.
        GameListConfig2 gameInfoManager = GameListConfig2.getInstance();
        GameInfo gameInfo = gameInfoManager.getGame(cbgApp.getIdentifier());
        if (gameInfo != null) {
            // A rounded copy of the app icon serves as the placeholder, the error image and the
            // fallback when no icon address is known.
            RoundedBitmapDrawable defaultDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                    BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            String icon = gameInfo.icon;
            // When the app type asks for remote icons, the address from GlobalManualConfig
            // replaces the one stored on the game info.
            if (AppType.getInstance().useRemoteIcon()) {
                icon = GlobalManualConfig.getInstance().getGameIcon(gameInfo);
            }
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.getInstance().load(new ImageLoader.Request(itemSelectGame.getIconView(), icon).error(defaultDrawable)
                        .placeholder(defaultDrawable).round(true));
            } else {
                itemSelectGame.getIconView().setImageDrawable(defaultDrawable);
            }
            itemSelectGame.setText(gameInfo.name);
        }
        findViewById(R.id.item_select_game).setOnClickListener(this);
        itemMobileServer = (VerticalItem) findViewById(R.id.item_mobile_server);
        // The same isRankListSupport flag also sets is_single_page when the collection and browse
        // history pages are opened in onClick.
        if (!cbgApp.getConfig().isRankListSupport.getValue()) {
            itemCollectRank.setVisibility(View.GONE);
        }
        // The game switch row appears only in multi-game builds. showGuideDialogOnce also returns
        // early for those builds.
        if (AppType.getInstance().isMultiGame()) {
            layoutSelectGameOuter.setVisibility(View.VISIBLE);
        } else {
            layoutSelectGameOuter.setVisibility(View.GONE);
        }

        cashText = (TextView) rootView.findViewById(R.id.tv_cash);

        helpIcon = (ImageView) rootView.findViewById(R.id.iv_help);
        walletBalance = (PriceTextView) rootView.findViewById(R.id.tv_wallet_balance);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        lockedIcon = rootView.findViewById(R.id.iv_locked);
        TextView tvBuyTimeCard = (TextView) rootView.findViewById(R.id.tv_buy_time_card);
        tvBuyTimeCard.setOnClickListener(this);
        timeCardCircleRed = (ImageView) rootView.findViewById(R.id.iv_time_card_circle_red);

        View debugItem = rootView.findViewById(R.id.item_debug);

        // The debug entry stays hidden unless the debugEnabled config is set, and only in that
        // case does it get a listener that opens DebugActivity.
        if (GlobalManualConfig.getInstance().debugEnabled.getBoolean()) {
            debugItem.setVisibility(View.VISIBLE);
            debugItem.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] cs = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 6992)) {
                            ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 6992);
                            return;
                        }
                    }
                    startActivity(new Intent(getContext(), DebugActivity.class));
                }
            });
        } else {
            debugItem.setVisibility(View.GONE);
        }

        // Paired with removeObserver in onDestroyView. Without the removal, later updates would
        // call into views that no longer exist.
        UserData.get().addObserver((UserDataObserver) this);

        // These comment views must be assigned before bindClickListeners runs, because its last
        // step attaches a listener to commentItem.
        commentItem = view.findViewById(R.id.layout_comment_item);
        commentHead = (ImageView) view.findViewById(R.id.iv_comment_head);
        commentNickName = (TextView) view.findViewById(R.id.tv_comment_nick_name);
        commentNum = (TextView) view.findViewById(R.id.tv_comment_num);
        bindClickListeners();
        registerUserDataReceiver();
        logoutButton = (Button) findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 6997)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 6997);
                        return;
                    }
                }
                // The logout statistic is recorded on the first tap, before the user confirms.
                // logout() runs only from inside the listener passed to the confirmation dialog.
                StatTracker.getInstance().track(StatActions.LOGOUT);
                DialogUtil.showConfirm(getContext(), "确定退出登录?", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] cs = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6996)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6996);
                                return;
                            }
                        }
                        logout();
                    }
                });
            }
        });
        // adBanner is assigned before the next line on purpose, because bindUserData, reached
        // through onUserDataUpdate, shows, hides and fills the banner.
        adBanner = (AdvertiseBanner) rootView.findViewById(R.id.ad_banner);
        // Binds the current data at once instead of waiting for the next broadcast, then starts
        // the mobile server state request, whose result updates the same item's tip.
        onUserDataUpdate(UserData.get().getState());
        loadMobileServerState();
    }

    /**
     * Asks MobileServerHelper for the mobile server state and redraws that item's tip when it
     * arrives. The delivered state value is not read here: updateMobileServerTip reads the
     * helper's own isEnabled and completed values.
     */
    private void loadMobileServerState() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7009)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7009);
            return;
        }
        MobileServerHelper.getInstance().requestState(getContext(), false, new MobileServerHelper.OnStateLoadedListener() {
            public static Thunder thunder;

            @Override
            public void onStateLoaded(int state) {
                if (thunder != null) {
                    Class[] cs = {int.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(state)}, cs, this, thunder, false, 6998)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(state)}, cs, this, thunder, false, 6998);
                        return;
                    }
                }
                updateMobileServerTip();
            }
        });
    }

    /**
     * Logs out through LoginManager. The page changes only once the listener's onSelectStart
     * fires: the app's login state is cleared, a success toast is shown, the comment entry and the
     * fake-role info are hidden, and the header gets back the selectable background that
     * updateRoleInfo swaps out for fake roles.
     */
    private void logout() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7010)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7010);
            return;
        }
        LoginManager.getInstance().logout(getContext(), new SelectStartListener() {
            public static Thunder thunder;

            @Override
            public void onSelectStart() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6999)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6999);
                    return;
                }
                cbgApp.onLogout(getActivity());
                ToastUtil.show(getContext(), "退出账号成功");
                commentItem.setVisibility(View.GONE);
                fakeRoleInfo.setVisibility(View.GONE);
                layoutLoginUserInfo.setBackgroundResource(R.drawable.content_select_item_background);
            }
        });
    }

    /**
     * Subscribes userDataReceiver to the "local.user_data_loaded" action through RefreshHelper.
     * This is undone by RefreshHelper.unregister in onDestroyView.
     */
    private void registerUserDataReceiver() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7011)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7011);
            return;
        }
        RefreshHelper.register(getContext(), userDataReceiver, "local.user_data_loaded");
    }

    @Override
    public void onDestroyView() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7012)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7012);
            return;
        }
        super.onDestroyView();
        RefreshHelper.unregister(getContext(), userDataReceiver);
        UserData.get().removeObserver((UserDataObserver) this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (thunderHolder != null) {
            Class[] cs = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isVisibleToUser)}, cs, this, thunderHolder, false, 7013)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isVisibleToUser)}, cs, this, thunderHolder, false, 7013);
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            UserData.get().requestUpdate(getActivity());
            refreshIfVisible();
            updateLogoutButton();
            // The browse history count is the size of the main helper of the current game's
            // product, read again each time the tab is shown.
            itemBrowseHistory.setItemNumber(ProductFactory.of(cbgApp.getGameName()).getMainHelper().getSize());
            updateCommentItem();
            showGuideDialogOnce();
            OnlineServiceHelper.getInstance().checkUnread(getContext());
        }
    }

    /**
     * The button checks isLoggedInFor with the current game identifier, while most other checks in
     * this file use the general isLoggedIn. The button is hidden when no login exists for this
     * game.
     */
    private void updateLogoutButton() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7014)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7014);
            return;
        }
        if (AppContext.getInstance().isLoggedInFor(cbgApp.getIdentifier())) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7015)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7015);
            return;
        }
        super.onResume();
        refreshIfVisible();
        updateLogoutButton();
        if (getUserVisibleHint()) {
            UserData.get().requestUpdate(getActivity());
            itemBrowseHistory.setItemNumber(ProductFactory.of(cbgApp.getGameName()).getMainHelper().getSize());
            updateCommentItem();
        }
    }

    /**
     * When logged in, the comment entry is shown only after its fetch succeeds. When logged out,
     * it is hidden at once.
     */
    private void updateCommentItem() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7016)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7016);
            return;
        }
        if (AppContext.getInstance().isLoggedIn()) {
            loadCommentUserInfo();
        } else {
            commentItem.setVisibility(View.GONE);
        }
    }

    private void loadCommentUserInfo() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7017)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7017);
            return;
        }
        // The false flag is passed to JsonResponseCallback unchanged. Only onSuccess is overridden
        // here, so a failed request leaves the comment entry as it was.
        HttpRequester.fetch(getContext(), "comment/user_info", new JsonResponseCallback(false) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] cs = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, cs, this, thunder, false, 7000)) {
                        ThunderUtil.dropVoid(new Object[]{result}, cs, this, thunder, false, 7000);
                        return;
                    }
                }
                // Any missing key or wrong type throws and is caught below before the final
                // setVisibility, so a partly parsed reply never makes the entry visible. Earlier
                // views such as the badge may already have been updated by then.
                JSONObject data = null;
                try {
                    data = result.getJSONObject("data");
                    int unreadMsgCount = data.getInt("unread_msg_count");
                    // The badge is hidden at zero and capped for display: 0 hides it, 42 shows
                    // "42", and 150 shows "99+".
                    commentNum.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
                    commentNum.setText(unreadMsgCount > 99 ? "99+" : String.valueOf(unreadMsgCount));
                    JSONObject userInfo = data.getJSONObject("user_info");
                    String head = userInfo.getString("head");
                    if (TextUtils.isEmpty(head)) {
                        commentHead.setImageResource(R.drawable.ic_head_default);
                    } else {
                        ImageLoader.getInstance().load(new ImageLoader.Request(commentHead, head)
                                .round(true).circle(true)
                                .placeholder(R.drawable.ic_head_default)
                                .error(R.drawable.ic_head_default));
                    }
                    String nickName = userInfo.getString("nickname");
                    // An empty nickname is replaced with a prompt inviting the user to create a
                    // nickname.
                    commentNickName.setText(TextUtils.isEmpty(nickName) ? "创建藏宝阁昵称，参与更多头条互动～" : nickName);
                    String user_info_url = data.getString("user_info_url");
                    // The profile address is stored as the view's tag. onClick reads it back for
                    // layout_comment_item and passes it to EquipDetailLauncher.open.
                    commentItem.setTag(user_info_url);
                    commentItem.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds only when three conditions all hold: the tab is visible, the data is not yet marked
     * loaded, and the fragment is resumed. For example, onResume on a tab hidden in a pager does
     * nothing, and a second resume after a bind does nothing until the broadcast or an update
     * clears dataLoaded.
     */
    private void refreshIfVisible() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7018)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7018);
            return;
        }
        if (getUserVisibleHint() && !dataLoaded && isResumed()) {
            bindUserData(UserData.get());
            // The wallet tip is scheduled only after a real bind, so it is never queued while the
            // tab is hidden.
            showWalletTipDelayed();
        }
    }

    /**
     * Shows the guide dialog once for single-game builds. The stored flag is set before the dialog
     * is shown, so the guide never comes back even if the user leaves before closing it.
     */
    private void showGuideDialogOnce() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7019)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7019);
            return;
        }
        if (AppType.getInstance().isMultiGame()) {
            return;
        }
        if (!SettingsKeys.getInstance().meGuideShown.get()) {
            SettingsKeys.getInstance().meGuideShown.set(true);
            new MeGuideDialog(getActivity()).show();
        }
    }

    /**
     * Copies the loader's counters and flags into the entry items and banners, after
     * updateRoleInfo has redrawn the header. Most values come from u, but the wallet lock state is
     * read from UserData.get() directly.
     */
    private void bindUserData(UserDataLoader u) {
        if (thunderHolder != null) {
            Class[] cs = {UserDataLoader.class};
            if (ThunderUtil.canDrop(new Object[]{u}, cs, this, thunderHolder, false, 7020)) {
                ThunderUtil.dropVoid(new Object[]{u}, cs, this, thunderHolder, false, 7020);
                return;
            }
        }
        updateRoleInfo();
        // The balance is handed over as an amount in fen, and PriceTextView does the formatting.
        walletBalance.setPriceFen(u.getWalletBalance());
        itemMyEquips.setTipsOnSale(u);
        // The bargain red point depends only on the new-bargain count being above zero. Tapping
        // the bargain entry in onClick resets the item's number to 0.
        if (u.getNewBargainNum() > 0) {
            itemMyBargain.showRedPoint();
        } else {
            itemMyBargain.hideRedPoint();
        }
        itemMyCollect.setItemNumber(u.getCollectNum());
        itemAppointed.setTipsNumber(u.getAppointedCount());
        // A collected item with a lowered price shows a price-drop tip, and an empty string clears
        // the tip otherwise.
        if (u.hasCollectPriceDownEquip()) {
            itemMyCollect.setTip("降价啦");
        } else {
            itemMyCollect.setTip("");
        }
        if (UserData.get().getUserData().isWalletLocked()) {
            lockedIcon.setVisibility(View.VISIBLE);
        } else {
            lockedIcon.setVisibility(View.GONE);
        }
        // With subscriptions supported, a "NEW" tip is shown until the subscribe page has been
        // entered once, and after that the entry shows the subscription count. Without support,
        // both the red point and the tip are cleared.
        if (cbgApp.getConfig().isSubscribeSupport.getValue()) {
            if (!SubscribeSetting.getInstance().hasEnterSubscribePage.isTrue()) {
                itemMySubscribe.setTip("NEW");
            } else {
                itemMySubscribe.setSubscribesNumber(ProductFactory.getInstance().getSubscribeCount().getValue());
            }
        } else {
            itemMySubscribe.hideRedPoint();
            itemMySubscribe.setTip("");
        }
        // The flag is set partway through, but the rest of the method still runs every time. It
        // only affects later calls to refreshIfVisible.
        dataLoaded = true;
        if (u.hasSpriteUnread()) {
            itemSprite.showRedPoint();
        } else {
            itemSprite.hideRedPoint();
        }
        // Driven by a stored setting rather than by the loader. The time card click in onClick
        // sets it to false before opening the purchase page, and the next bind hides the dot.
        timeCardCircleRed.setVisibility(SettingsKeys.getInstance().timeCardRedPoint.get() ? View.VISIBLE : View.GONE);
        updateOnlineServiceRedPoint(u);
        if (u.hasNewCoupon()) {
            itemMyCoupon.showRedPoint();
        } else {
            itemMyCoupon.hideRedPoint();
        }
        // The subtitle is always set but shown only when the count is positive. For example, 3
        // shows "3张可用", while 0 keeps the view hidden even though its text is "0张可用".
        itemMyCoupon.setSubTitleVisibility(u.getAvailCouponNum() > 0 ? View.VISIBLE : View.GONE);
        itemMyCoupon.setSubTitle(u.getAvailCouponNum() + "张可用");
        // A null or empty banner list hides the banner. A non-empty list restarts playback only if
        // it differs from the copy kept in bannerList, so repeated binds with the same list leave
        // the running banner untouched.
        List<Advertise> banners = ProductFactory.getInstance().getMeBanners().getValue();
        if (banners != null && banners.size() > 0) {
            adBanner.setVisibility(View.VISIBLE);
            if (isBannerListChanged(bannerList, banners)) {
                adBanner.setBanners(banners, 2);
                adBanner.setSupportExposure(true);
                adBanner.startPlay();
                // bannerList holds the elements of the last list that was applied. It is not
                // cleared when the banner is hidden, so if the same list comes back later it
                // counts as unchanged and setBanners is not called again.
                bannerList.clear();
                bannerList.addAll(banners);
            }
        } else {
            adBanner.setVisibility(View.GONE);
        }
        if (WalletAdHelper.Companion.isServerTipVisible()) {
            walletAdServerTip.setVisibility(View.VISIBLE);
        } else {
            walletAdServerTip.setVisibility(View.GONE);
        }
        updateMobileServerTip();
    }

    /**
     * Changes the tip only when the mobile server feature is enabled. A logged-in user whose
     * server info is not marked completed sees "待完善", and anyone else gets an empty tip. When the
     * feature is disabled, the tip is left as it was.
     */
    private void updateMobileServerTip() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7021)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7021);
            return;
        }
        if (MobileServerHelper.getInstance().isEnabled()) {
            if (AppContext.getInstance().isLoggedIn() && !MobileServerHelper.getInstance().completed) {
                itemMobileServer.setTip("待完善");
            } else {
                itemMobileServer.setTip("");
            }
        }
    }

    /**
     * Hides the game center entry when ChannelHelper says to. bindClickListeners still attaches a
     * listener to the hidden view.
     */
    private void hideGameCenterIfNeeded() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7022)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7022);
            return;
        }
        if (ChannelHelper.isGameCenterHidden()) {
            findViewById(R.id.item_game_center).setVisibility(View.GONE);
        }
    }

    /**
     * Static factory. When the hook accepts the call, its returned object is cast to MeFragment
     * and used instead of a new instance.
     */
    public static MeFragment newInstance() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, null, thunderHolder, true, 7006)) {
            return (MeFragment) ThunderUtil.drop(new Object[0], null, null, thunderHolder, true, 7006);
        }
        return new MeFragment();
    }

    /**
     * Last banner list given to adBanner, compared against new lists in bindUserData.
     */
    private List<Advertise> bannerList = new ArrayList<>();

    @Deprecated
    public static boolean isBannerListChanged(List<Advertise> list1, List<Advertise> list2) {
        if (thunderHolder != null) {
            Class[] cs = {List.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{list1, list2}, cs, null, thunderHolder, true, 7023)) {
                return (Boolean) ThunderUtil.drop(new Object[]{list1, list2}, cs, null, thunderHolder, true, 7023);
            }
        }
        return ListUtil.isDifferent(list1, list2);
    }

    private AdvertiseBanner adBanner;
    private View walletAdServerTip;
    private VerticalItem itemAppointed;
    private View layoutSelectGameOuter;
    private View commentItem;
    private ImageView commentHead;
    private TextView commentNickName;
    private TextView commentNum;

    /**
     * The red point depends only on OnlineServiceHelper.hasUnread, not on the loader passed in.
     * The online service click marks the messages read through the same helper.
     */
    private void updateOnlineServiceRedPoint(UserDataLoader u) {
        if (thunderHolder != null) {
            Class[] cs = {UserDataLoader.class};
            if (ThunderUtil.canDrop(new Object[]{u}, cs, this, thunderHolder, false, 7024)) {
                ThunderUtil.dropVoid(new Object[]{u}, cs, this, thunderHolder, false, 7024);
                return;
            }
        }
        if (OnlineServiceHelper.getInstance().hasUnread()) {
            itemOnlineService.showRedPoint();
        } else {
            itemOnlineService.hideRedPoint();
        }
    }

    /**
     * Asks the server for the customer service address with an empty parameter map and opens it in
     * WebActivity. The callback is built with the context and a true flag. optString gives an
     * empty string when kefu_url is missing, so the activity still starts.
     */
    private void requestCustomerService() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7025)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7025);
            return;
        }
        HttpRequester.request(getContext(), "user_info.py?act=get_kefu_url", new HashMap(), new JsonResponseCallback(getContext(), true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] cs = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, cs, this, thunder, false, 7001)) {
                        ThunderUtil.dropVoid(new Object[]{result}, cs, this, thunder, false, 7001);
                        return;
                    }
                }
                MeFragment.this.startActivity(new Intent(getContext(), WebActivity.class)
                        .putExtra("key_param_url", result.optString("kefu_url")));
            }
        });
    }

    /**
     * Shows a custom centered short toast confirming that a role has logged in, built from a
     * TextView with the toast background. The text size uses COMPLEX_UNIT_PX because the dimension
     * from ResUtil is passed as a pixel value and must not be scaled again.
     */
    private void showLoginRoleToast() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7026)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7026);
            return;
        }
        TextView view = new TextView(getContext());
        view.setBackgroundResource(R.drawable.toast_bg);
        view.setText("登录角色成功");
        view.setTextColor(ResUtil.getColor(R.color.color_white));
        int paddingY = ResUtil.getDimen(R.dimen.padding_XXL);
        int paddingX = ResUtil.getDimen(R.dimen.padding_XXXL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimen(R.dimen.text_size_XL));
        view.setPadding(paddingX, paddingY, paddingX, paddingY);
        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Connects the taps. The header opens role switching or a role login, the toolbar's navigation
     * icon opens settings, its menu opens messages, and every other entry is routed to this
     * fragment's onClick switch by view id.
     */
    private void bindClickListeners() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7027)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7027);
            return;
        }
        layoutLoginUserInfo.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 7003)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 7003);
                        return;
                    }
                }
                // Disables the header for a short time so a quick double tap cannot start two
                // activities or two logins.
                ViewUtils.disableTemporarily(v);
                StatTracker.getInstance().track(StatActions.ROLE_SWITCH);
                // With at least one saved role the user picks from RoleSwitchActivity. With none,
                // a role login is requested, and only its success callback shows the toast.
                if (cbgApp.getUserStore().getRoles(getActivity()).size() > 0) {
                    startActivity(new Intent(getContext(), RoleSwitchActivity.class));
                } else {
                    requestRoleLogin(new LoginCallback() {
                        public static Thunder thunder;

                        @Override
                        public void onLoginSuccess() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7002)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7002);
                                return;
                            }
                            showLoginRoleToast();
                        }
                    });
                }
            }
        });
        rootView.findViewById(R.id.item_my_collect).setOnClickListener(this);
        findViewById(R.id.item_select_game).setOnClickListener(this);
        itemAppointed.setOnClickListener(this);
        rootView.findViewById(R.id.item_browse_history).setOnClickListener(this);
        rootView.findViewById(R.id.item_game_center).setOnClickListener(this);
        rootView.findViewById(R.id.layout_wallet_location).setOnClickListener(this);
        // View.findViewById also matches the view itself, so this finds itemMyBargain when it
        // carries that id.
        itemMyBargain.findViewById(R.id.item_my_bargain).setOnClickListener(this);
        itemMySubscribe.setOnClickListener(this);
        rootView.findViewById(R.id.item_sprite).setOnClickListener(this);
        itemMyOrders.setOnClickListener(this);
        itemMyEquips.setOnClickListener(this);
        itemCollectRank.setOnClickListener(this);
        itemMobileServer.setOnClickListener(this);
        itemOnlineService.setOnClickListener(this);
        itemMyCoupon.setOnClickListener(this);
        cashText.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        // Pull-to-refresh goes to onRefresh on this fragment.
        swipeLayout.setOnRefreshListener(this);
        lockedIcon.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 7004)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 7004);
                        return;
                    }
                }
                startActivity(new Intent(getContext(), SettingActivity.class));
                StatTracker.getInstance().track(StatActions.SETTINGS);
            }
        });
        toolbarHelper.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public static Thunder thunder;

            // Always returns true, so the menu tap counts as handled even when checkLogin fails
            // and no activity starts.
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (thunder != null) {
                    Class[] cs = {MenuItem.class};
                    if (ThunderUtil.canDrop(new Object[]{item}, cs, this, thunder, false, 7005)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{item}, cs, this, thunder, false, 7005);
                    }
                }
                StatTracker.getInstance().track(StatActions.MESSAGE, "mine");
                if (checkLogin()) {
                    mActivity.startActivity(new Intent(mActivity, MessageCategoryActivity.class));
                }
                return true;
            }
        });

        commentItem.setOnClickListener(this);
    }

    /**
     * Routes each tap by view id. Most destinations need checkLogin to pass, but statistics are
     * recorded in different places: usually before the login check, and for coupons after it. Ids
     * with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        if (thunderHolder != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunderHolder, false, 7028)) {
                ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunderHolder, false, 7028);
                return;
            }
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.item_my_orders:
                StatTracker.getInstance().track(StatActions.MY_ORDERS);
                if (checkLogin()) {
                    startActivity(new Intent(getContext(), MyOrderActivity.class));
                }
                break;
            case R.id.item_my_coupon:
                // The coupon red point is hidden only when the page actually opens.
                if (checkLogin()) {
                    startActivity(new Intent(getContext(), MyCouponActivity.class));
                    itemMyCoupon.hideRedPoint();
                }
                StatTracker.getInstance().track(StatActions.MY_COUPON);
                break;
            case R.id.item_my_subscribe:
                StatTracker.getInstance().track(StatActions.MY_SUBSCRIBE, "mine");
                MySubscribeActivity.start(getActivity());
                break;
            case R.id.item_my_equips:
                StatTracker.getInstance().track(StatActions.MY_EQUIPS);
                if (checkLogin()) {
                    intent = new Intent(getContext(), MyEquipActivity.class);
                    // When something is on sale, the equipment page opens on tab 1 instead of its
                    // default tab.
                    if (UserData.get().getOnSaleCount() > 0) {
                        intent.putExtra("key_current_tab", 1);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.item_my_collect:
                StatTracker.getInstance().track(StatActions.MY_COLLECT);
                if (checkLogin()) {
                    // The collection page is the ranking container opened on tab 1 and flagged for
                    // collection loading. It is shown as a single page when rank lists are not
                    // supported.
                    intent = new Intent(getContext(), RankContainerActivity.class);
                    intent.putExtra("key_is_collect_data_load", true);
                    intent.putExtra("tab_index_select", 1);
                    intent.putExtra("is_single_page", !cbgApp.getConfig().isRankListSupport.getValue());
                    startActivity(intent);
                    // Two seconds after the page opens, UserData is asked to reload, so the
                    // collection count on this tab can catch up with changes made there.
                    itemMyCollect.postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6993)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6993);
                                return;
                            }
                            UserData.get().requestUpdate(getActivity());
                        }
                    }, 2000L);
                }
                break;
            case R.id.item_collect_rank:
                StatTracker.getInstance().track(StatActions.COLLECT_RANK);
                intent = new Intent(getContext(), RankingListActivity.class);
                // Uses the server id from the last logged-in updateRoleInfo, or 0 if none has run.
                intent.putExtra("key_server_id", serverId);
                startActivity(intent);
                break;
            case R.id.item_browse_history:
                StatTracker.getInstance().track(StatActions.BROWSE_HISTORY);
                // Browse history reuses the ranking container on tab 2, with the same single-page
                // rule as the collection page.
                intent = new Intent(getContext(), RankContainerActivity.class);
                intent.putExtra("tab_index_select", 2);
                intent.putExtra("is_single_page", !cbgApp.getConfig().isRankListSupport.getValue());
                startActivity(intent);
                break;
            case R.id.iv_help:
                StatTracker.getInstance().track(StatActions.WALLET_HELP);
                showHelpPopup();
                break;
            case R.id.layout_wallet_location:
                StatTracker.getInstance().track(StatActions.WALLET);
                if (checkLogin()) {
                    intent = new Intent(getContext(), NewWalletActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_cash:
                StatTracker.getInstance().track(StatActions.CASH_WITHDRAW);
                // A locked wallet shows the lock dialog and returns before the login check, so no
                // withdrawal page opens.
                if (UserData.get().getUserData().isWalletLocked()) {
                    NewWalletHelper.Companion.showWalletLockedDialog(getContext(), cbgApp);
                    return;
                }
                if (checkLogin()) {
                    intent = new Intent(getContext(), WithdrawalsToEpayActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.item_game_center:
                StatTracker.getInstance().track(StatActions.GAME_CENTER);
                intent = new Intent(getContext(), GameCenterActivity.class);
                intent.putExtra("key_update_url", GlobalManualConfig.getInstance().gameCenterUpdateUrl.getString());
                startActivity(intent);
                break;
            case R.id.item_sprite:
                StatTracker.getInstance().track(StatActions.SPRITE);
                // The sprite unread state is cleared in the item, in UserData and in the saved
                // visit record before the web page opens, so the next bind does not bring the red
                // point back.
                itemSprite.hideRedPoint();
                UserData.get().clearSpriteUnread();
                UserData.get().saveSpriteVisit();
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("key_param_title", getContext().getString(R.string.sprite_url));
                intent.putExtra("key_param_show_message_menu", true);
                intent.putExtra("key_param_url", cbgApp.getConfig().spriteUrl.getString());
                startActivity(intent);
                break;
            case R.id.item_select_game:
                NewMainActivity.start(getActivity());
                break;
            case R.id.layout_comment_item:
                StatTracker.getInstance().track(StatActions.COMMENT_USER);
                if (checkLogin()) {
                    // The tag is the address stored by loadCommentUserInfo. It is read only after
                    // checkLogin passes.
                    String tag = (String) v.getTag();
                    EquipDetailLauncher.open(getContext(), tag);
                }
                break;
            case R.id.item_my_bargain:
                StatTracker.getInstance().track(StatActions.MY_BARGAIN);
                if (checkLogin()) {
                    itemMyBargain.setItemNumber(0);
                    intent = new Intent(getContext(), BargainRecordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.item_online_service:
                StatTracker.getInstance().track(StatActions.ONLINE_SERVICE);
                if (checkLogin()) {
                    // The red point is hidden and the messages are marked read before the customer
                    // service address is even requested.
                    itemOnlineService.hideRedPoint();
                    OnlineServiceHelper.getInstance().markRead(getContext());
                    requestCustomerService();
                }
                break;
            case R.id.item_appointed:
                StatTracker.getInstance().track(StatActions.APPOINTED);
                if (checkLogin()) {
                    startActivity(new Intent(getContext(), AppointedActivity.class));
                }
                break;
            case R.id.item_mobile_server:
                StatTracker.getInstance().track(StatActions.MOBILE_SERVER);
                if (checkLogin()) {
                    MobileServerHelper.getInstance().open(getContext());
                }
                break;
            case R.id.iv_locked:
                NewWalletHelper.Companion.showWalletLockedDialog(getContext(), cbgApp);
                break;
            case R.id.iv_fake_role_tip:
                showFakeRoleTip(v);
                break;
            case R.id.tv_buy_time_card:
                StatTracker.getInstance().track(StatActions.BUY_TIME_CARD);
                if (checkLogin()) {
                    // The time card red point flag is cleared before the purchase page opens. The
                    // next bindUserData hides the dot.
                    SettingsKeys.getInstance().timeCardRedPoint.set(false);
                    startActivity(new Intent(getContext(), TimeCardPayActivity.class));
                }
                break;
        }
    }

    /**
     * Shows an explanation of the limits of a role-less login, anchored to the tapped tip icon.
     * updateRoleInfo attaches this listener only for fake roles.
     */
    private void showFakeRoleTip(View v) {
        if (thunderHolder != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunderHolder, false, 7029)) {
                ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunderHolder, false, 7029);
                return;
            }
        }
        TipPopupHelper.showTip(v, "目前处于无角色登录状态。只可购买角色，不可出售。购买任意区服角色后可解除限制");
    }

    /**
     * The help popup drops down from the help icon, moved 10 dp upward.
     */
    private void showHelpPopup() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7030)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7030);
            return;
        }
        new WalletHelpPopup(getContext()).showAsDropDown(helpIcon, 0, -DensityUtil.dip2px(getContext(), 10.0F));
    }

    /**
     * Schedules the wallet tip once, only when a user is logged in and the pending setting is set.
     * Clearing the setting inside the runnable before showing means later binds schedule nothing
     * more.
     */
    private void showWalletTipDelayed() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7031)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7031);
            return;
        }
        if (AppContext.getInstance().isLoggedIn() && SettingsKeys.getInstance().walletTipPending.get()) {
            // Posting to walletBalance delays the popup by 250 ms, and the run happens on the
            // view's thread.
            walletBalance.postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6994)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6994);
                        return;
                    }
                    SettingsKeys.getInstance().walletTipPending.set(false);
                    if (accountTipPopup == null) {
                        accountTipPopup = new WalletTipPopup(getContext());
                    }
                    if (!accountTipPopup.isShowing()) {
                        // The popup is placed from the balance view, moved 30 dp to the left and
                        // 50 dp up with top gravity, and is skipped if it is still showing from
                        // earlier.
                        accountTipPopup.showAsDropDown(walletBalance, -DensityUtil.dip2px(getContext(), 30.0F), -DensityUtil.dip2px(getContext(), 50.0F), Gravity.TOP);
                    }
                }
            }, 250L);
        }
    }

    /**
     * Redraws the header from the stored login role JSON when logged in, or shows the
     * not-logged-in layout and the empty role icon when not.
     */
    private void updateRoleInfo() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 7032)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 7032);
            return;
        }
        AppContext ac = AppContext.getInstance();
        if (ac.isLoggedIn()) {
            LoginRole loginRole = JsonUtil.fromJson(ac.getLoginRoleJson(), LoginRole.class);
            // Server text joins the area and the server name with a hyphen. For example, area
            // "East" and server "One" give "East-One".
            serverInfo.setText(String.format("%s-%s", loginRole.server.area_name, loginRole.server.server_name));
            ImageLoader.getInstance().load(roleIcon, loginRole.role.icon_img);
            nickName.setText(loginRole.role.nickname);
            // A fake role hides the divider and the role id, shows the fake-role notice with its
            // tip listener, and swaps the selectable background for a plain color. That color is
            // read only while isAdded, because getResources needs an attached fragment.
            if (loginRole.role.is_fake_role) {
                divider.setVisibility(View.GONE);
                roleIdText.setVisibility(View.GONE);
                if (isAdded()) {
                    layoutLoginUserInfo.setBackgroundColor(getResources().getColor(R.color.windowBackground));
                }
                fakeRoleInfo.setVisibility(View.VISIBLE);
                fakeRoleTip.setOnClickListener(this);
            } else {
                divider.setVisibility(View.VISIBLE);
                roleIdText.setVisibility(View.VISIBLE);
                roleIdText.setText(loginRole.role.roleid);
                layoutLoginUserInfo.setBackgroundResource(R.drawable.content_select_item_background);
                fakeRoleInfo.setVisibility(View.GONE);
            }
            layoutNotLogin.setVisibility(View.GONE);
            layoutLoggedIn.setVisibility(View.VISIBLE);
            // Kept here for the collect rank page opened from onClick.
            serverId = loginRole.server.serverid;
            ursText.setText(AppContext.getInstance().getUrs());
            helpIcon.setVisibility(View.VISIBLE);
        } else {
            layoutNotLogin.setVisibility(View.VISIBLE);
            layoutLoggedIn.setVisibility(View.GONE);
            roleIcon.setImageResource(R.drawable.ic_role_empty);
            helpIcon.setVisibility(View.GONE);
            layoutLoginUserInfo.setBackgroundResource(R.drawable.content_select_item_background);
            fakeRoleInfo.setVisibility(View.GONE);
        }
    }
}
