/*
 * Gives typed access to the views of the new_me_fragment_layout resource, so a screen can reach
 * them without its own id lookups. Callers either inflate the layout through one of the two
 * inflate methods, which end in bind, or pass an already inflated root to bind directly. bind
 * looks up each required child by resource id in a fixed order and builds the two nested bindings
 * for the coupon and order sub-layouts. It throws an exception naming the first id it cannot find.
 * Each static entry point first consults the shared static thunder through ThunderUtil, and
 * returns whatever ThunderUtil.drop yields when canDrop agrees, skipping its normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.widget.StatusBarView;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.xyqcbg.widget.AdvertiseBanner;

/**
 * Instances come only from bind, because the constructor is private. Every looked-up view has
 * therefore been checked non-null before any field is set, and all fields are final, so references
 * never change after construction.
 */
public final class NewMeFragmentLayoutBinding implements ViewBinding {
    /**
     * Shared by all instances and by all three static methods. When it is null, each method skips
     * the canDrop check and runs its normal path. Being public and non-final, it can be set from
     * outside at any time, which changes the path of later calls.
     */
    public static Thunder thunder;
    /**
     * Holds the view given to bind, cast to LinearLayout. It is returned by getRoot and is not a
     * public field.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final AdvertiseBanner adBanner;

    /**
     * The hint text under id anonymous_login_hint_text must exist for bind to succeed, but it is
     * not kept; only this image and the container below are exposed.
     */
    @NonNull
    public final ImageView anonymousLoginHintImage;

    @NonNull
    public final ConstraintLayout anonymousLoginHintLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView arrowView;

    /**
     * Ids btn_setting and btn_setting2 are separate views. bind requires both to be present, and
     * each gets its own field.
     */
    @NonNull
    public final ImageView settingButton;

    @NonNull
    public final ImageView settingButton2;

    @NonNull
    public final ImageView changeBalanceConfigIcon;

    @NonNull
    public final ImageView changeUrsImage;

    /**
     * Bound from id divide_view1; the field name drops the digit.
     */
    @NonNull
    public final View divideView;

    @NonNull
    public final ImageView gameIcon;

    @NonNull
    public final ImageView gameIcon2;

    @NonNull
    public final LinearLayout hideBalanceView;

    @NonNull
    public final ImageView channelIcon;

    @NonNull
    public final ImageView copyChannelIdIcon;

    @NonNull
    public final ImageView menuMessageIcon;

    @NonNull
    public final ImageView menuMessageIcon2;

    @NonNull
    public final ImageView menuQrScanIcon;

    @NonNull
    public final ImageView menuQrScanIcon2;

    @NonNull
    public final ImageView myIcon;

    @NonNull
    public final ImageView walletRedPoint;

    @NonNull
    public final FlowLayout toolsAndServiceLayout;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final ConstraintLayout loginButton;

    @NonNull
    public final TextView loginRoleTextHint;

    @NonNull
    public final ConstraintLayout loginUserInfoLayout;

    @NonNull
    public final View menuMsgRedPoint;

    @NonNull
    public final View menuMsgRedPoint2;

    /**
     * A nested binding built by LayoutCouponChannelEntranceBinding.bind on the view with id
     * my_coupon_layout. Views inside that sub-layout are reached through this object rather than
     * through fields of this class.
     */
    @NonNull
    public final LayoutCouponChannelEntranceBinding myCouponLayout;

    @NonNull
    public final PriceTextView myWalletBalance;

    /**
     * Of the wallet views, this container, myWalletBalance, walletDesc and walletRedPoint are
     * kept. Ids my_wallet_balance_layout and my_wallet_text must be present but are not stored.
     */
    @NonNull
    public final ConstraintLayout myWalletLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ConstraintLayout noRoleLoginUrsLayout;

    @NonNull
    public final RecyclerView gridRecyclerView;

    @NonNull
    public final ConstraintLayout settingAndMsgLayout;

    @NonNull
    public final View settingRedPoint;

    @NonNull
    public final View settingRedPoint2;

    @NonNull
    public final CbgRefreshLayout swipeLayout;

    /**
     * A nested binding made by MeFragmentMyOrderLayoutBinding.bind from the view with id
     * trade_layout, so the views of the order sub-layout are reached through it.
     */
    @NonNull
    public final MeFragmentMyOrderLayoutBinding tradeLayout;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final TextView ursText;

    @NonNull
    public final LinearLayout ursLayout;

    @NonNull
    public final View newGameRedPoint;

    @NonNull
    public final TextView walletDesc;

    /**
     * Bound from id xyq_iv_my, which is a different view from myIcon, bound from iv_my.
     */
    @NonNull
    public final ImageView xyqIcon;

    @NonNull
    public final ImageView xyqRoleAvatar;

    @NonNull
    public final TextView xyqRoleId;

    @NonNull
    public final ConstraintLayout xyqRoleInfoLayout;

    @NonNull
    public final TextView xyqRoleName;

    @NonNull
    public final TextView xyqRoleServerName;

    @NonNull
    public final FrameLayout xyqToolBar;

    @NonNull
    public final ConstraintLayout xyqToolbarAndRoleLayout;

    @NonNull
    public final TextView xyqTvUrs;

    /**
     * Receives every view that bind found, including several that no field keeps, so bind must
     * pass its arguments in exactly this parameter order. Many neighbouring parameters share a
     * type (ImageView, TextView, ConstraintLayout), so swapping two of them would still compile
     * and bind the wrong view.
     */
    private NewMeFragmentLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull AdvertiseBanner adBanner,
            @NonNull ImageView anonymousLoginHintImage, @NonNull ConstraintLayout anonymousLoginHintLayout,
            @NonNull TextView anonymousLoginHintText, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView arrowView, @NonNull ImageView settingButton, @NonNull ImageView settingButton2,
            @NonNull ImageView changeBalanceConfigIcon, @NonNull ImageView changeUrsImage,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull View divideView, @NonNull ImageView gameIcon,
            @NonNull ImageView gameIcon2, @NonNull LinearLayout hideBalanceView, @NonNull ImageView channelIcon,
            @NonNull ImageView copyChannelIdIcon, @NonNull ImageView menuMessageIcon,
            @NonNull ImageView menuMessageIcon2, @NonNull ImageView menuQrScanIcon,
            @NonNull ImageView menuQrScanIcon2, @NonNull ImageView myIcon, @NonNull Guideline myGuideline,
            @NonNull ImageView ursOverTurnIcon, @NonNull ImageView walletRedPoint,
            @NonNull FrameLayout gameIconLayout, @NonNull FlowLayout toolsAndServiceLayout,
            @NonNull FrameLayout listContainer, @NonNull ConstraintLayout loginButton,
            @NonNull TextView loginRoleTextHint, @NonNull ConstraintLayout loginUserInfoLayout,
            @NonNull View menuMsgRedPoint, @NonNull View menuMsgRedPoint2,
            @NonNull LayoutCouponChannelEntranceBinding myCouponLayout, @NonNull TextView myToolTitle,
            @NonNull PriceTextView myWalletBalance, @NonNull RelativeLayout myWalletBalanceLayout,
            @NonNull ConstraintLayout myWalletLayout, @NonNull TextView myWalletText,
            @NonNull NestedScrollView nestedScrollView, @NonNull ConstraintLayout noRoleLoginUrsLayout,
            @NonNull ImageView rightArrow, @NonNull RecyclerView gridRecyclerView,
            @NonNull ConstraintLayout settingAndMsgLayout, @NonNull ConstraintLayout settingAndMsgLayout2,
            @NonNull View settingRedPoint, @NonNull View settingRedPoint2, @NonNull StatusBarView statusBar,
            @NonNull CbgRefreshLayout swipeLayout, @NonNull MeFragmentMyOrderLayoutBinding tradeLayout,
            @NonNull TextView nickNameText, @NonNull TextView ursText, @NonNull LinearLayout ursLayout,
            @NonNull View newGameRedPoint, @NonNull TextView walletDesc, @NonNull ImageView xyqIcon,
            @NonNull ImageView xyqRoleAvatar, @NonNull TextView xyqRoleId,
            @NonNull ConstraintLayout xyqRoleInfoLayout, @NonNull TextView xyqRoleName,
            @NonNull TextView xyqRoleServerName, @NonNull FrameLayout xyqToolBar,
            @NonNull ConstraintLayout xyqToolbarAndRoleLayout, @NonNull TextView xyqTvUrs,
            @NonNull ConstraintLayout xyqUrsLayout) {
        // Only some parameters are stored. Others, such as coordinatorLayout, statusBar,
        // myGuideline and xyqUrsLayout, are needed only so that bind fails when they are absent.
        // Exposing one of them takes a field declaration above plus an assignment here.
        this.rootLayout = rootLayout;
        this.adBanner = adBanner;
        this.anonymousLoginHintImage = anonymousLoginHintImage;
        this.anonymousLoginHintLayout = anonymousLoginHintLayout;
        this.appBarLayout = appBarLayout;
        this.arrowView = arrowView;
        this.settingButton = settingButton;
        this.settingButton2 = settingButton2;
        this.changeBalanceConfigIcon = changeBalanceConfigIcon;
        this.changeUrsImage = changeUrsImage;
        this.divideView = divideView;
        this.gameIcon = gameIcon;
        this.gameIcon2 = gameIcon2;
        this.hideBalanceView = hideBalanceView;
        this.channelIcon = channelIcon;
        this.copyChannelIdIcon = copyChannelIdIcon;
        this.menuMessageIcon = menuMessageIcon;
        this.menuMessageIcon2 = menuMessageIcon2;
        this.menuQrScanIcon = menuQrScanIcon;
        this.menuQrScanIcon2 = menuQrScanIcon2;
        this.myIcon = myIcon;
        this.walletRedPoint = walletRedPoint;
        this.toolsAndServiceLayout = toolsAndServiceLayout;
        this.listContainer = listContainer;
        this.loginButton = loginButton;
        this.loginRoleTextHint = loginRoleTextHint;
        this.loginUserInfoLayout = loginUserInfoLayout;
        this.menuMsgRedPoint = menuMsgRedPoint;
        this.menuMsgRedPoint2 = menuMsgRedPoint2;
        this.myCouponLayout = myCouponLayout;
        this.myWalletBalance = myWalletBalance;
        this.myWalletLayout = myWalletLayout;
        this.nestedScrollView = nestedScrollView;
        this.noRoleLoginUrsLayout = noRoleLoginUrsLayout;
        this.gridRecyclerView = gridRecyclerView;
        this.settingAndMsgLayout = settingAndMsgLayout;
        this.settingRedPoint = settingRedPoint;
        this.settingRedPoint2 = settingRedPoint2;
        this.swipeLayout = swipeLayout;
        this.tradeLayout = tradeLayout;
        this.nickNameText = nickNameText;
        this.ursText = ursText;
        this.ursLayout = ursLayout;
        this.newGameRedPoint = newGameRedPoint;
        this.walletDesc = walletDesc;
        this.xyqIcon = xyqIcon;
        this.xyqRoleAvatar = xyqRoleAvatar;
        this.xyqRoleId = xyqRoleId;
        this.xyqRoleInfoLayout = xyqRoleInfoLayout;
        this.xyqRoleName = xyqRoleName;
        this.xyqRoleServerName = xyqRoleServerName;
        this.xyqToolBar = xyqToolBar;
        this.xyqToolbarAndRoleLayout = xyqToolbarAndRoleLayout;
        this.xyqTvUrs = xyqTvUrs;
    }

    /**
     * Precondition: view is the root of an inflated new_me_fragment_layout. It must be a ViewGroup
     * whose descendants carry every id checked below, and it must itself be a LinearLayout.
     */
    @NonNull public static NewMeFragmentLayoutBinding bind(@NonNull View view) {
        Thunder thunder = NewMeFragmentLayoutBinding.thunder;
        if (thunder != null) {
            // The class array and argument array describe this call to ThunderUtil as taking a
            // single View. The null, true and constant 8954 are passed unchanged to both canDrop
            // and drop, and the same constant goes to canTrace below.
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunder, true, 8954)) {
                // When canDrop returns true, the object from ThunderUtil.drop is cast and
                // returned, and no view lookup happens. A result of another type would fail this
                // cast with ClassCastException.
                return (NewMeFragmentLayoutBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, NewMeFragmentLayoutBinding.thunder, true, 8954);
            }
        }
        // Reached when thunder is null or canDrop returns false. Its return value is ignored, and
        // the lookups follow.
        ThunderUtil.canTrace(8954);
        // i holds the id of the view being looked up, for the error message if it is missing
        int i = R.id.ad_banner;
        // findChildViewById returns null at once when view is not a ViewGroup; otherwise it
        // searches each direct child and that child's descendants, not view itself. So a
        // non-ViewGroup root fails right here, and the message names ad_banner. The generic result
        // is cast to the declared type, so a view of the wrong class under an id throws
        // ClassCastException on assignment instead of reaching the throw at the end.
        AdvertiseBanner adBanner = ViewBindings.findChildViewById(view, R.id.ad_banner);
        // Each lookup runs only inside the previous one's success block, so the order of these
        // blocks is the order in which missing ids are found. If both arrow_view and btn_setting
        // were absent, only arrow_view would be reported.
        if (adBanner != null) {
        i = R.id.anonymous_login_hint_img;
        ImageView anonymousLoginHintImage = ViewBindings.findChildViewById(view, R.id.anonymous_login_hint_img);
        if (anonymousLoginHintImage != null) {
        i = R.id.anonymous_login_hint_layout;
        ConstraintLayout anonymousLoginHintLayout = ViewBindings.findChildViewById(view, R.id.anonymous_login_hint_layout);
        if (anonymousLoginHintLayout != null) {
        i = R.id.anonymous_login_hint_text;
        TextView anonymousLoginHintText = ViewBindings.findChildViewById(view, R.id.anonymous_login_hint_text);
        if (anonymousLoginHintText != null) {
        i = R.id.app_bar_layout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
        i = R.id.arrow_view;
        ImageView arrowView = ViewBindings.findChildViewById(view, R.id.arrow_view);
        if (arrowView != null) {
        i = R.id.btn_setting;
        ImageView settingButton = ViewBindings.findChildViewById(view, R.id.btn_setting);
        if (settingButton != null) {
        i = R.id.btn_setting2;
        ImageView settingButton2 = ViewBindings.findChildViewById(view, R.id.btn_setting2);
        if (settingButton2 != null) {
        i = R.id.change_balance_config_icon;
        ImageView changeBalanceConfigIcon = ViewBindings.findChildViewById(view, R.id.change_balance_config_icon);
        if (changeBalanceConfigIcon != null) {
        i = R.id.change_urs_img;
        ImageView changeUrsImage = ViewBindings.findChildViewById(view, R.id.change_urs_img);
        if (changeUrsImage != null) {
        i = R.id.coordinator;
        // The coordinator is required to exist but is only passed to the constructor, which does
        // not keep it.
        CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(view, R.id.coordinator);
        if (coordinatorLayout != null) {
        i = R.id.divide_view1;
        View divideView = ViewBindings.findChildViewById(view, R.id.divide_view1);
        if (divideView != null) {
        i = R.id.game_icon;
        ImageView gameIcon = ViewBindings.findChildViewById(view, R.id.game_icon);
        if (gameIcon != null) {
        i = R.id.game_icon2;
        ImageView gameIcon2 = ViewBindings.findChildViewById(view, R.id.game_icon2);
        if (gameIcon2 != null) {
        i = R.id.hide_balance_view;
        LinearLayout hideBalanceView = ViewBindings.findChildViewById(view, R.id.hide_balance_view);
        if (hideBalanceView != null) {
        i = R.id.iv_channel_icon;
        ImageView channelIcon = ViewBindings.findChildViewById(view, R.id.iv_channel_icon);
        if (channelIcon != null) {
        i = R.id.iv_copy_channel_id;
        ImageView copyChannelIdIcon = ViewBindings.findChildViewById(view, R.id.iv_copy_channel_id);
        if (copyChannelIdIcon != null) {
        i = R.id.iv_menu_msg;
        ImageView menuMessageIcon = ViewBindings.findChildViewById(view, R.id.iv_menu_msg);
        if (menuMessageIcon != null) {
        i = R.id.iv_menu_msg2;
        ImageView menuMessageIcon2 = ViewBindings.findChildViewById(view, R.id.iv_menu_msg2);
        if (menuMessageIcon2 != null) {
        i = R.id.iv_menu_qrscan;
        ImageView menuQrScanIcon = ViewBindings.findChildViewById(view, R.id.iv_menu_qrscan);
        if (menuQrScanIcon != null) {
        i = R.id.iv_menu_qrscan2;
        ImageView menuQrScanIcon2 = ViewBindings.findChildViewById(view, R.id.iv_menu_qrscan2);
        if (menuQrScanIcon2 != null) {
        i = R.id.iv_my;
        ImageView myIcon = ViewBindings.findChildViewById(view, R.id.iv_my);
        if (myIcon != null) {
        i = R.id.iv_my_guideline;
        // A ConstraintLayout Guideline is a View, so it is looked up like any other child. bind
        // fails if the layout lacks it, even though no field holds it.
        Guideline myGuideline = ViewBindings.findChildViewById(view, R.id.iv_my_guideline);
        if (myGuideline != null) {
        i = R.id.iv_urs_over_turn;
        ImageView ursOverTurnIcon = ViewBindings.findChildViewById(view, R.id.iv_urs_over_turn);
        if (ursOverTurnIcon != null) {
        i = R.id.iv_wallet_red_point;
        ImageView walletRedPoint = ViewBindings.findChildViewById(view, R.id.iv_wallet_red_point);
        if (walletRedPoint != null) {
        i = R.id.layout_game_icon;
        FrameLayout gameIconLayout = ViewBindings.findChildViewById(view, R.id.layout_game_icon);
        if (gameIconLayout != null) {
        i = R.id.layout_tools_and_service;
        FlowLayout toolsAndServiceLayout = ViewBindings.findChildViewById(view, R.id.layout_tools_and_service);
        if (toolsAndServiceLayout != null) {
        i = R.id.listContainer;
        FrameLayout listContainer = ViewBindings.findChildViewById(view, R.id.listContainer);
        if (listContainer != null) {
        i = R.id.login_btn;
        ConstraintLayout loginButton = ViewBindings.findChildViewById(view, R.id.login_btn);
        if (loginButton != null) {
        i = R.id.login_role_text_hint;
        TextView loginRoleTextHint = ViewBindings.findChildViewById(view, R.id.login_role_text_hint);
        if (loginRoleTextHint != null) {
        i = R.id.login_user_info_layout;
        ConstraintLayout loginUserInfoLayout = ViewBindings.findChildViewById(view, R.id.login_user_info_layout);
        if (loginUserInfoLayout != null) {
        i = R.id.menu_msg_red_point;
        View menuMsgRedPoint = ViewBindings.findChildViewById(view, R.id.menu_msg_red_point);
        if (menuMsgRedPoint != null) {
        i = R.id.menu_msg_red_point2;
        View menuMsgRedPoint2 = ViewBindings.findChildViewById(view, R.id.menu_msg_red_point2);
        if (menuMsgRedPoint2 != null) {
        i = R.id.my_coupon_layout;
        // my_coupon_layout is the root of an included sub-layout. It is found here as a plain View
        // and handed to its own binding class rather than kept directly.
        View myCouponView = ViewBindings.findChildViewById(view, R.id.my_coupon_layout);
        if (myCouponView != null) {
        // The nested binding is built as soon as its root is found, before my_tool_title and the
        // later ids are checked. Its work is done even when a later lookup then fails.
        LayoutCouponChannelEntranceBinding myCouponLayout = LayoutCouponChannelEntranceBinding.bind(myCouponView);
        i = R.id.my_tool_title;
        TextView myToolTitle = ViewBindings.findChildViewById(view, R.id.my_tool_title);
        if (myToolTitle != null) {
        i = R.id.my_wallet_balance;
        PriceTextView myWalletBalance = ViewBindings.findChildViewById(view, R.id.my_wallet_balance);
        if (myWalletBalance != null) {
        i = R.id.my_wallet_balance_layout;
        RelativeLayout myWalletBalanceLayout = ViewBindings.findChildViewById(view, R.id.my_wallet_balance_layout);
        if (myWalletBalanceLayout != null) {
        i = R.id.my_wallet_layout;
        ConstraintLayout myWalletLayout = ViewBindings.findChildViewById(view, R.id.my_wallet_layout);
        if (myWalletLayout != null) {
        i = R.id.my_wallet_text;
        TextView myWalletText = ViewBindings.findChildViewById(view, R.id.my_wallet_text);
        if (myWalletText != null) {
        i = R.id.nested_scroll_view;
        NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, R.id.nested_scroll_view);
        if (nestedScrollView != null) {
        i = R.id.no_role_login_urs_layout;
        ConstraintLayout noRoleLoginUrsLayout = ViewBindings.findChildViewById(view, R.id.no_role_login_urs_layout);
        if (noRoleLoginUrsLayout != null) {
        i = R.id.right_arrow;
        ImageView rightArrow = ViewBindings.findChildViewById(view, R.id.right_arrow);
        if (rightArrow != null) {
        i = R.id.rv_grid;
        RecyclerView gridRecyclerView = ViewBindings.findChildViewById(view, R.id.rv_grid);
        if (gridRecyclerView != null) {
        i = R.id.setting_and_msg_layout;
        ConstraintLayout settingAndMsgLayout = ViewBindings.findChildViewById(view, R.id.setting_and_msg_layout);
        if (settingAndMsgLayout != null) {
        i = R.id.setting_and_msg_layout2;
        ConstraintLayout settingAndMsgLayout2 = ViewBindings.findChildViewById(view, R.id.setting_and_msg_layout2);
        if (settingAndMsgLayout2 != null) {
        i = R.id.setting_red_point;
        View settingRedPoint = ViewBindings.findChildViewById(view, R.id.setting_red_point);
        if (settingRedPoint != null) {
        i = R.id.setting_red_point2;
        View settingRedPoint2 = ViewBindings.findChildViewById(view, R.id.setting_red_point2);
        if (settingRedPoint2 != null) {
        i = R.id.status_bar;
        // The status bar view is checked for presence only; the constructor receives it but stores
        // it in no field.
        StatusBarView statusBar = ViewBindings.findChildViewById(view, R.id.status_bar);
        if (statusBar != null) {
        i = R.id.swipe_layout;
        CbgRefreshLayout swipeLayout = ViewBindings.findChildViewById(view, R.id.swipe_layout);
        if (swipeLayout != null) {
        i = R.id.trade_layout;
        // Same pattern as the coupon entry: the root of the order sub-layout is found by id and
        // then passed to that sub-layout's own bind.
        View tradeView = ViewBindings.findChildViewById(view, R.id.trade_layout);
        if (tradeView != null) {
        MeFragmentMyOrderLayoutBinding tradeLayout = MeFragmentMyOrderLayoutBinding.bind(tradeView);
        i = R.id.tv_nick_name;
        TextView nickNameText = ViewBindings.findChildViewById(view, R.id.tv_nick_name);
        if (nickNameText != null) {
        i = R.id.tv_urs;
        TextView ursText = ViewBindings.findChildViewById(view, R.id.tv_urs);
        if (ursText != null) {
        i = R.id.urs_layout;
        LinearLayout ursLayout = ViewBindings.findChildViewById(view, R.id.urs_layout);
        if (ursLayout != null) {
        i = R.id.v_new_game_red_point;
        View newGameRedPoint = ViewBindings.findChildViewById(view, R.id.v_new_game_red_point);
        if (newGameRedPoint != null) {
        i = R.id.wallet_desc;
        TextView walletDesc = ViewBindings.findChildViewById(view, R.id.wallet_desc);
        if (walletDesc != null) {
        i = R.id.xyq_iv_my;
        ImageView xyqIcon = ViewBindings.findChildViewById(view, R.id.xyq_iv_my);
        if (xyqIcon != null) {
        i = R.id.xyq_role_avatar;
        ImageView xyqRoleAvatar = ViewBindings.findChildViewById(view, R.id.xyq_role_avatar);
        if (xyqRoleAvatar != null) {
        i = R.id.xyq_role_id;
        TextView xyqRoleId = ViewBindings.findChildViewById(view, R.id.xyq_role_id);
        if (xyqRoleId != null) {
        i = R.id.xyq_role_info_layout;
        ConstraintLayout xyqRoleInfoLayout = ViewBindings.findChildViewById(view, R.id.xyq_role_info_layout);
        if (xyqRoleInfoLayout != null) {
        i = R.id.xyq_role_name;
        TextView xyqRoleName = ViewBindings.findChildViewById(view, R.id.xyq_role_name);
        if (xyqRoleName != null) {
        i = R.id.xyq_role_server_name;
        TextView xyqRoleServerName = ViewBindings.findChildViewById(view, R.id.xyq_role_server_name);
        if (xyqRoleServerName != null) {
        i = R.id.xyq_tool_bar;
        FrameLayout xyqToolBar = ViewBindings.findChildViewById(view, R.id.xyq_tool_bar);
        if (xyqToolBar != null) {
        i = R.id.xyq_toolbar_and_role_layout;
        ConstraintLayout xyqToolbarAndRoleLayout = ViewBindings.findChildViewById(view, R.id.xyq_toolbar_and_role_layout);
        if (xyqToolbarAndRoleLayout != null) {
        i = R.id.xyq_tv_urs;
        TextView xyqTvUrs = ViewBindings.findChildViewById(view, R.id.xyq_tv_urs);
        if (xyqTvUrs != null) {
        i = R.id.xyq_urs_layout;
        ConstraintLayout xyqUrsLayout = ViewBindings.findChildViewById(view, R.id.xyq_urs_layout);
        if (xyqUrsLayout != null) {
            // Reached only when every lookup has returned non-null. The root is cast to
            // LinearLayout only at this point, so a root of another ViewGroup type passes every
            // lookup and then throws ClassCastException here. Arguments must follow the
            // constructor's parameter order.
            return new NewMeFragmentLayoutBinding((LinearLayout) view, adBanner, anonymousLoginHintImage,
                    anonymousLoginHintLayout, anonymousLoginHintText, appBarLayout, arrowView, settingButton,
                    settingButton2, changeBalanceConfigIcon, changeUrsImage, coordinatorLayout, divideView,
                    gameIcon, gameIcon2, hideBalanceView, channelIcon, copyChannelIdIcon, menuMessageIcon,
                    menuMessageIcon2, menuQrScanIcon, menuQrScanIcon2, myIcon, myGuideline, ursOverTurnIcon,
                    walletRedPoint, gameIconLayout, toolsAndServiceLayout, listContainer, loginButton,
                    loginRoleTextHint, loginUserInfoLayout, menuMsgRedPoint, menuMsgRedPoint2, myCouponLayout,
                    myToolTitle, myWalletBalance, myWalletBalanceLayout, myWalletLayout, myWalletText,
                    nestedScrollView, noRoleLoginUrsLayout, rightArrow, gridRecyclerView, settingAndMsgLayout,
                    settingAndMsgLayout2, settingRedPoint, settingRedPoint2, statusBar, swipeLayout, tradeLayout,
                    nickNameText, ursText, ursLayout, newGameRedPoint, walletDesc, xyqIcon, xyqRoleAvatar,
                    xyqRoleId, xyqRoleInfoLayout, xyqRoleName, xyqRoleServerName, xyqToolBar,
                    xyqToolbarAndRoleLayout, xyqTvUrs, xyqUrsLayout);
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}
        // Any failed null check falls out of the nested blocks to this line, with i still holding
        // the id that was just tried, which is the missing one. For example, a layout without
        // wallet_desc yields "Missing required view with ID: " followed by its resource name in
        // the form package:id/wallet_desc.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Convenience form with no parent: no layout parameters come from a parent, and the view is
     * never attached. It can be intercepted twice, once under its own constant here and again
     * inside the three-argument inflate it delegates to.
     */
    @NonNull public static NewMeFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater}, clsArr, null, thunder, true, 8952)) {
                return (NewMeFragmentLayoutBinding) ThunderUtil.drop(new Object[]{layoutInflater}, clsArr, null, thunder, true, 8952);
            }
        }
        ThunderUtil.canTrace(8952);
        // A null parent with attachToParent false is the one combination the three-argument form
        // handles without a parent.
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false. With true and a null parent, the
     * layout is inflated and then addView throws NullPointerException.
     */
    @NonNull public static NewMeFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The boolean is boxed because the argument array holds objects. The class array names
            // the primitive type, so the call is described to ThunderUtil as taking
            // (LayoutInflater, ViewGroup, boolean).
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(attachToParent)}, clsArr, null, thunder, true, 8953)) {
                return (NewMeFragmentLayoutBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(attachToParent)}, clsArr, null, thunder, true, 8953);
            }
        }
        ThunderUtil.canTrace(8953);
        // Always inflates with attachToRoot false, so root is the layout's own top view rather
        // than viewGroup. With true, the inflater would return the parent and bind would search
        // the wrong root. Passing viewGroup still lets the inflater build layout parameters that
        // suit that parent.
        View root = layoutInflater.inflate(R.layout.new_me_fragment_layout, viewGroup, false);
        if (attachToParent) {
            // The view is attached by hand after inflation, which keeps root as the value bound
            // below.
            viewGroup.addView(root);
        }
        // bind checks every required id, so a layout resource lacking one fails here at inflation
        // time rather than at first use of a field.
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same view that bind received, not a parent. Its getParent() is viewGroup
        // only when inflate attached it, or when the caller passed an already attached view to
        // bind.
        return rootLayout;
    }
}
