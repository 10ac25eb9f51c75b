/*
 * Gives callers typed, final references to the widgets of the new_me_fragment_v2 layout, found
 * once instead of on every access. The two inflate overloads inflate that layout, optionally add
 * it to a parent, and pass the root to bind. bind looks up 75 child ids in alphabetical order of
 * their names, turns three of them into nested bindings, and hands everything to the private
 * constructor. Before any of that, each of the three static entry points checks the shared static
 * thunder field and, when ThunderUtil.canDrop returns true, returns what ThunderUtil.drop yields
 * instead. A missing id stops bind at the first gap with a NullPointerException that names it.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.StatusBarView;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.xyqcbg.widget.AdvertiseBanner;

/**
 * Holds direct references to the views of the new_me_fragment_v2 layout, so callers avoid repeated
 * id lookups. Every public field is final and is set once in the constructor. When the binding
 * comes from the lookups in bind, none of the fields is null.
 */
public final class NewMeFragmentV2Binding implements ViewBinding {
    /**
     * This is a shared, mutable hook read by both inflate methods and by bind. While it is null,
     * they take the normal inflate-and-bind path. While it is set and ThunderUtil.canDrop accepts
     * a call, that call returns the object from ThunderUtil.drop instead. Because the field is
     * static, setting it affects every caller in the process.
     */
    public static Thunder thunder;
    /**
     * The root stays private and is reached only through getRoot, which the ViewBinding interface
     * requires.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Filled from id ad_banner. The view there must be an AdvertiseBanner or a subclass of it,
     * otherwise bind stops with ClassCastException at the lookup rather than with the missing-view
     * message.
     */
    @NonNull
    public final AdvertiseBanner adBanner;
    /**
     * Filled from id anonymous_login_hint_img. It, anonymousLoginHintLayout and
     * anonymousLoginHintText are three separate lookups from the root, and bind never checks that
     * the image and text actually sit inside that layout.
     */
    @NonNull
    public final ImageView anonymousLoginHintImg;
    /**
     * Filled from id anonymous_login_hint_layout. Like every container field here, it is stored
     * exactly as found. bind adds no listeners and changes no visibility or constraints, so the
     * layout file alone decides its initial state.
     */
    @NonNull
    public final ConstraintLayout anonymousLoginHintLayout;
    /**
     * Filled from id anonymous_login_hint_text. Any TextView subclass at that id, Button or
     * EditText included, satisfies the lookup, because the only type check is a cast to TextView.
     */
    @NonNull
    public final TextView anonymousLoginHintText;
    /**
     * Filled from id app_bar_layout. The type is the Material AppBarLayout class, so a plain
     * LinearLayout or FrameLayout at that id would be found and then rejected by the cast, not by
     * the null check.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * Filled from id arrow_view. ivArrow comes from the different id iv_arrow, and a view carries
     * only one id, so these two fields always refer to two different views.
     */
    @NonNull
    public final ImageView arrowView;
    /**
     * Filled from id btn_setting. It and btnSetting2 share a type and sit next to each other in
     * the field, parameter and argument lists, so a swap between them in bind compiles and runs
     * without any error.
     */
    @NonNull
    public final ImageView btnSetting;
    /**
     * Filled from id btn_setting2. Both members of every pair with a 2 suffix in this class are
     * required, so a layout that keeps only one of a pair fails in bind at the missing one.
     */
    @NonNull
    public final ImageView btnSetting2;
    /**
     * Filled from id change_urs_img. Typed as ImageView, so an ImageButton, which extends
     * ImageView, also passes at this id.
     */
    @NonNull
    public final ImageView changeUrsImg;
    /**
     * Filled from id dedicate_service_title. It, flowLayoutDedicateService and
     * layoutDedicateService share a name stem but are looked up at positions 10, 12 and 26 of
     * bind's order, so they are never checked as a unit.
     */
    @NonNull
    public final TextView dedicateServiceTitle;
    /**
     * This field is typed as plain View, so any widget class placed at that id satisfies the
     * lookup. The same holds for the red-point fields.
     */
    @NonNull
    public final View divideView1;
    /**
     * Filled from id flow_layout_dedicate_service. This and layoutUserCenter are the only two
     * FlowLayout fields, both using the class from the imported widget package, and each id must
     * hold that class or a subclass of it.
     */
    @NonNull
    public final FlowLayout flowLayoutDedicateService;
    /**
     * Filled from id game_icon. It is looked up from the root, not from layoutGameIcon, so bind
     * accepts the image anywhere in the tree, inside that frame or not.
     */
    @NonNull
    public final ImageView gameIcon;
    /**
     * Filled from id game_icon2. From gameIcon to ivMy the constructor takes eleven ImageView
     * parameters in a row, the longest same-type run in the class, where any two misplaced
     * arguments would still compile.
     */
    @NonNull
    public final ImageView gameIcon2;
    /**
     * Filled from id iv_arrow. Compare arrowView, which is bound to arrow_view.
     */
    @NonNull
    public final ImageView ivArrow;
    /**
     * Filled from id iv_channel_icon. Only the reference is kept, and nothing in this class loads
     * or sets an image on it.
     */
    @NonNull
    public final ImageView ivChannelIcon;
    /**
     * Filled from id iv_copy_channel_id. bind attaches no click handling to it or to any other
     * view, so all behaviour is left to the caller.
     */
    @NonNull
    public final ImageView ivCopyChannelId;
    /**
     * Filled from id iv_default_receive_role_icon. The other default-receive-role views,
     * llDefaultReceiveRoleContainer, tvDefaultReceiveRoleName, tvDefaultReceiveRoleServer and
     * tvNoDefaultReceiveRole, come from their own ids and are all required at once.
     */
    @NonNull
    public final ImageView ivDefaultReceiveRoleIcon;
    /**
     * Filled from id iv_menu_msg. It and ivMenuMsg2 are required together, as are ivMenuQrscan and
     * ivMenuQrscan2 below.
     */
    @NonNull
    public final ImageView ivMenuMsg;
    /**
     * Filled from id iv_menu_msg2, the lookup directly after iv_menu_msg.
     */
    @NonNull
    public final ImageView ivMenuMsg2;
    /**
     * Filled from id iv_menu_qrscan, an ImageView like the two message icons before it.
     */
    @NonNull
    public final ImageView ivMenuQrscan;
    /**
     * Filled from id iv_menu_qrscan2, the last of the four menu icons, all typed ImageView.
     */
    @NonNull
    public final ImageView ivMenuQrscan2;
    /**
     * Filled from id iv_my. xyqIvMy is bound to the separate id xyq_iv_my, and both must exist.
     */
    @NonNull
    public final ImageView ivMy;
    /**
     * A Guideline draws nothing, but bind requires it like any other view. Removing it from the
     * layout makes bind throw.
     */
    @NonNull
    public final Guideline ivMyGuideline;
    /**
     * Filled from id iv_urs_over_turn, which bind looks up right after the guideline.
     */
    @NonNull
    public final ImageView ivUrsOverTurn;
    /**
     * Filled from id layout_dedicate_service. See dedicateServiceTitle for the two related ids
     * looked up earlier.
     */
    @NonNull
    public final ConstraintLayout layoutDedicateService;
    /**
     * Filled from id layout_game_icon. A FrameLayout is required. Another ViewGroup type at this
     * id passes the null check and then fails the cast.
     */
    @NonNull
    public final FrameLayout layoutGameIcon;
    /**
     * Filled from id layout_quick_change_game. Its companions tvQuickChangeGameDesc and
     * tvQuickChangeGameDesc2 are looked up much later, at positions 60 and 61.
     */
    @NonNull
    public final LinearLayout layoutQuickChangeGame;
    /**
     * Filled from id layout_quick_change_game2. It is a LinearLayout next to layoutQuickChangeGame
     * in every list, so this pair can also be swapped in bind without a compile error.
     */
    @NonNull
    public final LinearLayout layoutQuickChangeGame2;
    /**
     * Filled from id layout_rv_container, a ConstraintLayout. bind does not check that any
     * RecyclerView sits inside it.
     */
    @NonNull
    public final ConstraintLayout layoutRvContainer;
    /**
     * Filled from id layout_user_center, the second FlowLayout field. See
     * flowLayoutDedicateService.
     */
    @NonNull
    public final FlowLayout layoutUserCenter;
    /**
     * Filled from id listContainer, the one id here written in camel case. It sorts between
     * layout_user_center and ll_default_receive_role_container, and that is where it sits in each
     * of the four lists.
     */
    @NonNull
    public final FrameLayout listContainer;
    /**
     * Filled from id ll_default_receive_role_container. The neighbouring id is
     * ll_default_receiver_info, with receiver rather than receive, and each must match the layout
     * exactly.
     */
    @NonNull
    public final LinearLayout llDefaultReceiveRoleContainer;
    /**
     * Filled from id ll_default_receiver_info. It is a LinearLayout like the container before it,
     * so these two can also be swapped in bind without a compile error.
     */
    @NonNull
    public final LinearLayout llDefaultReceiverInfo;
    /**
     * Filled from id login_btn. It is typed as ConstraintLayout rather than a button class, so the
     * layout must put a ConstraintLayout or a subclass of it at this id.
     */
    @NonNull
    public final ConstraintLayout loginBtn;
    /**
     * Filled from id login_role_text_hint, a TextView.
     */
    @NonNull
    public final TextView loginRoleTextHint;
    /**
     * Filled from id login_user_info_layout, a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout loginUserInfoLayout;
    /**
     * Filled from id me_recycler_view. bind sets no adapter or layout manager on it or on rvGrid,
     * and a RecyclerView shows no items until a caller supplies both.
     */
    @NonNull
    public final RecyclerView meRecyclerView;
    /**
     * Filled from id menu_msg_red_point. It is typed as View, so bind checks only that it is
     * present.
     */
    @NonNull
    public final View menuMsgRedPoint;
    /**
     * Filled from id menu_msg_red_point2. It is the last plain view looked up before the wallet
     * coupon entry, whose nested bind runs next.
     */
    @NonNull
    public final View menuMsgRedPoint2;
    /**
     * This is not a view. It is the binding built from the view with id my_wallet_coupon_layout,
     * and its own fields reach into that part of the tree.
     */
    @NonNull
    public final LayoutWalletCouponEntranceBinding myWalletCouponLayout;
    /**
     * Filled from id nested_scroll_view. Its lookup is the first one after the wallet coupon
     * binding has been built, so when it fails that nested binding is already created and is lost
     * with the exception.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;
    /**
     * Filled from id no_role_login_urs_layout, a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout noRoleLoginUrsLayout;
    /**
     * Filled from id rv_grid, the second RecyclerView. meRecyclerView and rvGrid are not
     * neighbours in the argument list, so mixing them up would take two misplaced arguments, not
     * one adjacent swap.
     */
    @NonNull
    public final RecyclerView rvGrid;
    /**
     * Filled from id scroller_me_fragment, typed as the ConsecutiveScrollerLayout class from the
     * imported package. Nothing in this class configures it.
     */
    @NonNull
    public final ConsecutiveScrollerLayout scrollerMeFragment;
    /**
     * Filled from id setting_and_msg_layout. It and settingAndMsgLayout2 form another adjacent
     * pair of the same type.
     */
    @NonNull
    public final ConstraintLayout settingAndMsgLayout;
    /**
     * Filled from id setting_and_msg_layout2, required together with setting_and_msg_layout.
     */
    @NonNull
    public final ConstraintLayout settingAndMsgLayout2;
    /**
     * Filled from id setting_red_point. Typed as View, so presence is the only requirement.
     */
    @NonNull
    public final View settingRedPoint;
    /**
     * Filled from id setting_red_point2, a View that is required like its unsuffixed twin.
     */
    @NonNull
    public final View settingRedPoint2;
    /**
     * Filled from id status_bar, typed as the StatusBarView class from the imported widget
     * package.
     */
    @NonNull
    public final StatusBarView statusBar;
    /**
     * Filled from id swipe_layout, typed as CbgRefreshLayout. Its lookup is the last one before
     * the time card and trade layout nested bindings.
     */
    @NonNull
    public final CbgRefreshLayout swipeLayout;
    /**
     * This is a nested binding built from the view with id time_card_container, not the view
     * itself.
     */
    @NonNull
    public final NewMeTimeCardContainerBinding timeCardContainer;
    /**
     * This is a nested binding built from the view with id trade_layout, not the view itself.
     */
    @NonNull
    public final MeFragmentMyOrderLayoutV2Binding tradeLayout;
    /**
     * Filled from id tv_default_receive_role_name. Its lookup is the first one after all three
     * nested bindings have been built.
     */
    @NonNull
    public final TextView tvDefaultReceiveRoleName;
    /**
     * Filled from id tv_default_receive_role_server, a TextView.
     */
    @NonNull
    public final TextView tvDefaultReceiveRoleServer;
    /**
     * Filled from id tv_default_receiver_level. Like ll_default_receiver_info, this id uses
     * receiver rather than receive.
     */
    @NonNull
    public final TextView tvDefaultReceiverLevel;
    /**
     * Filled from id tv_exclusive_recomment. The field name and the id use the same spelling, so a
     * rename has to change the layout id, the field, the parameter and the lookup together.
     */
    @NonNull
    public final TextView tvExclusiveRecomment;
    /**
     * Filled from id tv_nick_name, a TextView.
     */
    @NonNull
    public final TextView tvNickName;
    /**
     * Filled from id tv_no_default_receive_role. It is required even though the other
     * default-receive-role views are as well, so a layout cannot drop either group.
     */
    @NonNull
    public final TextView tvNoDefaultReceiveRole;
    /**
     * Filled from id tv_quick_change_game_desc, a TextView.
     */
    @NonNull
    public final TextView tvQuickChangeGameDesc;
    /**
     * Filled from id tv_quick_change_game_desc2. It belongs to a run of nine consecutive TextView
     * parameters, from tvDefaultReceiveRoleName to tvUrs, where any misplaced argument would still
     * compile.
     */
    @NonNull
    public final TextView tvQuickChangeGameDesc2;
    /**
     * Filled from id tv_urs. xyqTvUrs comes from the separate id xyq_tv_urs.
     */
    @NonNull
    public final TextView tvUrs;
    /**
     * Filled from id urs_layout, a LinearLayout, while xyqUrsLayout is a ConstraintLayout. Mixing
     * these two up in bind would therefore fail to compile.
     */
    @NonNull
    public final LinearLayout ursLayout;
    /**
     * Filled from id user_center_title, a TextView.
     */
    @NonNull
    public final TextView userCenterTitle;
    /**
     * Filled from id v_new_game_red_point, the last of the plain View fields, so any widget at
     * that id is accepted.
     */
    @NonNull
    public final View vNewGameRedPoint;
    /**
     * Filled from id xyq_iv_my, the first of ten ids with the xyq_ prefix that close bind's order.
     */
    @NonNull
    public final ImageView xyqIvMy;
    /**
     * Filled from id xyq_role_avatar, an ImageView.
     */
    @NonNull
    public final ImageView xyqRoleAvatar;
    /**
     * Filled from id xyq_role_id, typed as TextView.
     */
    @NonNull
    public final TextView xyqRoleId;
    /**
     * Filled from id xyq_role_info_layout. As with the other containers, bind does not check which
     * of the xyq views sit inside it.
     */
    @NonNull
    public final ConstraintLayout xyqRoleInfoLayout;
    /**
     * Filled from id xyq_role_name. It and xyqRoleServerName are adjacent TextView parameters.
     */
    @NonNull
    public final TextView xyqRoleName;
    /**
     * Filled from id xyq_role_server_name, a TextView.
     */
    @NonNull
    public final TextView xyqRoleServerName;
    /**
     * Filled from id xyq_tool_bar, a FrameLayout. It sorts before xyq_toolbar_and_role_layout
     * because the underscore comes before the letter b.
     */
    @NonNull
    public final FrameLayout xyqToolBar;
    /**
     * Filled from id xyq_toolbar_and_role_layout, a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout xyqToolbarAndRoleLayout;
    /**
     * Filled from id xyq_tv_urs, a TextView.
     */
    @NonNull
    public final TextView xyqTvUrs;
    /**
     * Filled from id xyq_urs_layout, the 75th and last lookup. Reaching it means every earlier
     * view was found and all three nested bindings were built.
     */
    @NonNull
    public final ConstraintLayout xyqUrsLayout;

    /**
     * The constructor is private, so outside code gets instances only through inflate or bind. The
     * parameter list, the field list and the argument list in bind share one order. Many
     * neighbouring parameters have the same type (ImageView, TextView, ConstraintLayout), so two
     * swapped arguments still compile and would quietly wire fields to the wrong views.
     */
    private NewMeFragmentV2Binding(@NonNull LinearLayout rootLayout,
            @NonNull AdvertiseBanner adBanner, @NonNull ImageView anonymousLoginHintImg,
            @NonNull ConstraintLayout anonymousLoginHintLayout,
            @NonNull TextView anonymousLoginHintText, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView arrowView, @NonNull ImageView btnSetting,
            @NonNull ImageView btnSetting2, @NonNull ImageView changeUrsImg,
            @NonNull TextView dedicateServiceTitle, @NonNull View divideView1,
            @NonNull FlowLayout flowLayoutDedicateService, @NonNull ImageView gameIcon,
            @NonNull ImageView gameIcon2, @NonNull ImageView ivArrow,
            @NonNull ImageView ivChannelIcon, @NonNull ImageView ivCopyChannelId,
            @NonNull ImageView ivDefaultReceiveRoleIcon, @NonNull ImageView ivMenuMsg,
            @NonNull ImageView ivMenuMsg2, @NonNull ImageView ivMenuQrscan,
            @NonNull ImageView ivMenuQrscan2, @NonNull ImageView ivMy,
            @NonNull Guideline ivMyGuideline, @NonNull ImageView ivUrsOverTurn,
            @NonNull ConstraintLayout layoutDedicateService, @NonNull FrameLayout layoutGameIcon,
            @NonNull LinearLayout layoutQuickChangeGame,
            @NonNull LinearLayout layoutQuickChangeGame2,
            @NonNull ConstraintLayout layoutRvContainer, @NonNull FlowLayout layoutUserCenter,
            @NonNull FrameLayout listContainer,
            @NonNull LinearLayout llDefaultReceiveRoleContainer,
            @NonNull LinearLayout llDefaultReceiverInfo, @NonNull ConstraintLayout loginBtn,
            @NonNull TextView loginRoleTextHint,
            @NonNull ConstraintLayout loginUserInfoLayout,
            @NonNull RecyclerView meRecyclerView, @NonNull View menuMsgRedPoint,
            @NonNull View menuMsgRedPoint2,
            @NonNull LayoutWalletCouponEntranceBinding myWalletCouponLayout,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull ConstraintLayout noRoleLoginUrsLayout, @NonNull RecyclerView rvGrid,
            @NonNull ConsecutiveScrollerLayout scrollerMeFragment,
            @NonNull ConstraintLayout settingAndMsgLayout,
            @NonNull ConstraintLayout settingAndMsgLayout2, @NonNull View settingRedPoint,
            @NonNull View settingRedPoint2, @NonNull StatusBarView statusBar,
            @NonNull CbgRefreshLayout swipeLayout,
            @NonNull NewMeTimeCardContainerBinding timeCardContainer,
            @NonNull MeFragmentMyOrderLayoutV2Binding tradeLayout,
            @NonNull TextView tvDefaultReceiveRoleName,
            @NonNull TextView tvDefaultReceiveRoleServer,
            @NonNull TextView tvDefaultReceiverLevel, @NonNull TextView tvExclusiveRecomment,
            @NonNull TextView tvNickName, @NonNull TextView tvNoDefaultReceiveRole,
            @NonNull TextView tvQuickChangeGameDesc, @NonNull TextView tvQuickChangeGameDesc2,
            @NonNull TextView tvUrs, @NonNull LinearLayout ursLayout,
            @NonNull TextView userCenterTitle, @NonNull View vNewGameRedPoint,
            @NonNull ImageView xyqIvMy, @NonNull ImageView xyqRoleAvatar,
            @NonNull TextView xyqRoleId, @NonNull ConstraintLayout xyqRoleInfoLayout,
            @NonNull TextView xyqRoleName, @NonNull TextView xyqRoleServerName,
            @NonNull FrameLayout xyqToolBar,
            @NonNull ConstraintLayout xyqToolbarAndRoleLayout, @NonNull TextView xyqTvUrs,
            @NonNull ConstraintLayout xyqUrsLayout) {
        // These are plain assignments with no null checks here. The non-null guarantee comes from
        // bind, which checks each view before calling this constructor.
        this.rootLayout = rootLayout;
        // The assignments mirror the parameter list one for one. Every field is final, so this is
        // the only place each one gets a value, and a new field left unassigned here is a compile
        // error.
        this.adBanner = adBanner;
        this.anonymousLoginHintImg = anonymousLoginHintImg;
        this.anonymousLoginHintLayout = anonymousLoginHintLayout;
        this.anonymousLoginHintText = anonymousLoginHintText;
        this.appBarLayout = appBarLayout;
        this.arrowView = arrowView;
        this.btnSetting = btnSetting;
        this.btnSetting2 = btnSetting2;
        this.changeUrsImg = changeUrsImg;
        this.dedicateServiceTitle = dedicateServiceTitle;
        this.divideView1 = divideView1;
        this.flowLayoutDedicateService = flowLayoutDedicateService;
        this.gameIcon = gameIcon;
        this.gameIcon2 = gameIcon2;
        this.ivArrow = ivArrow;
        this.ivChannelIcon = ivChannelIcon;
        this.ivCopyChannelId = ivCopyChannelId;
        this.ivDefaultReceiveRoleIcon = ivDefaultReceiveRoleIcon;
        this.ivMenuMsg = ivMenuMsg;
        this.ivMenuMsg2 = ivMenuMsg2;
        this.ivMenuQrscan = ivMenuQrscan;
        this.ivMenuQrscan2 = ivMenuQrscan2;
        this.ivMy = ivMy;
        // The guideline reference is kept like any other view, so callers can move the guide at
        // runtime through the ConstraintLayout Guideline API.
        this.ivMyGuideline = ivMyGuideline;
        this.ivUrsOverTurn = ivUrsOverTurn;
        this.layoutDedicateService = layoutDedicateService;
        this.layoutGameIcon = layoutGameIcon;
        this.layoutQuickChangeGame = layoutQuickChangeGame;
        this.layoutQuickChangeGame2 = layoutQuickChangeGame2;
        this.layoutRvContainer = layoutRvContainer;
        this.layoutUserCenter = layoutUserCenter;
        this.listContainer = listContainer;
        this.llDefaultReceiveRoleContainer = llDefaultReceiveRoleContainer;
        this.llDefaultReceiverInfo = llDefaultReceiverInfo;
        this.loginBtn = loginBtn;
        this.loginRoleTextHint = loginRoleTextHint;
        this.loginUserInfoLayout = loginUserInfoLayout;
        this.meRecyclerView = meRecyclerView;
        this.menuMsgRedPoint = menuMsgRedPoint;
        this.menuMsgRedPoint2 = menuMsgRedPoint2;
        // Of the 75 assignments after the root, only this one and the ones for timeCardContainer
        // and tradeLayout store a binding object instead of a View.
        this.myWalletCouponLayout = myWalletCouponLayout;
        this.nestedScrollView = nestedScrollView;
        this.noRoleLoginUrsLayout = noRoleLoginUrsLayout;
        this.rvGrid = rvGrid;
        this.scrollerMeFragment = scrollerMeFragment;
        this.settingAndMsgLayout = settingAndMsgLayout;
        this.settingAndMsgLayout2 = settingAndMsgLayout2;
        this.settingRedPoint = settingRedPoint;
        this.settingRedPoint2 = settingRedPoint2;
        this.statusBar = statusBar;
        this.swipeLayout = swipeLayout;
        // Like the wallet coupon entry, this holds the nested binding that bind built, so its
        // subviews are not looked up a second time.
        this.timeCardContainer = timeCardContainer;
        this.tradeLayout = tradeLayout;
        this.tvDefaultReceiveRoleName = tvDefaultReceiveRoleName;
        this.tvDefaultReceiveRoleServer = tvDefaultReceiveRoleServer;
        this.tvDefaultReceiverLevel = tvDefaultReceiverLevel;
        this.tvExclusiveRecomment = tvExclusiveRecomment;
        this.tvNickName = tvNickName;
        this.tvNoDefaultReceiveRole = tvNoDefaultReceiveRole;
        this.tvQuickChangeGameDesc = tvQuickChangeGameDesc;
        this.tvQuickChangeGameDesc2 = tvQuickChangeGameDesc2;
        this.tvUrs = tvUrs;
        this.ursLayout = ursLayout;
        this.userCenterTitle = userCenterTitle;
        this.vNewGameRedPoint = vNewGameRedPoint;
        this.xyqIvMy = xyqIvMy;
        this.xyqRoleAvatar = xyqRoleAvatar;
        this.xyqRoleId = xyqRoleId;
        this.xyqRoleInfoLayout = xyqRoleInfoLayout;
        this.xyqRoleName = xyqRoleName;
        this.xyqRoleServerName = xyqRoleServerName;
        this.xyqToolBar = xyqToolBar;
        this.xyqToolbarAndRoleLayout = xyqToolbarAndRoleLayout;
        this.xyqTvUrs = xyqTvUrs;
        // The constructor does nothing after this last assignment, so a binding is complete when
        // it returns and needs no later setup call.
        this.xyqUrsLayout = xyqUrsLayout;
    }

    /**
     * For a binding built through bind, this is bind's rootView argument cast to LinearLayout.
     * When inflate ran with attachToParent true, that root is already a child of the parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same LinearLayout that was passed to bind, the top-level view of the
        // inflated layout.
        return rootLayout;
    }

    /**
     * This inflates the layout with no parent. Without a parent, the root element's layout_*
     * attributes are not turned into LayoutParams. Use the three-argument form when the container
     * is known.
     */
    @NonNull
    public static NewMeFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
        // The argument and type arrays are built only while the hook is set. With the hook null,
        // this check costs one field read.
        if (thunder != null) {
            // The class array mirrors this overload's one-parameter signature. It is shared by
            // canDrop and drop, and each of those two calls gets its own freshly built one-element
            // argument array.
            Class[] argTypes = new Class[]{LayoutInflater.class};
            // Within one method the same constant goes to canDrop, drop and canTrace, and each of
            // the three factory methods uses its own constant. Keep them paired if either is
            // edited.
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 19216)) {
                // The cast throws ClassCastException if drop returns an object of another type.
                return (NewMeFragmentV2Binding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, thunder, true, 19216);
            }
        }
        // This is reached only when the hook is absent or declined the call. Its return value is
        // ignored.
        ThunderUtil.canTrace(19216);
        // This delegates with attachToParent false, so a null parent is acceptable on this path.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because it is
     * dereferenced to add the root.
     */
    @NonNull
    public static NewMeFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A call to the one-argument form that was not dropped runs this check too, with parent
        // null and attachToParent false, so the hook sees it a second time under the constant
        // 19217.
        if (thunder != null) {
            // Boolean.TYPE describes the primitive boolean parameter, while the value itself
            // travels boxed in the Object array.
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The argument array carries parent even when it is null, plus a boxed copy of
            // attachToParent. Separate arrays are built for canDrop and for drop.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 19217)) {
                // When drop is chosen, nothing is inflated and nothing is added to parent,
                // whatever attachToParent says.
                return (NewMeFragmentV2Binding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 19217);
            }
        }
        // This is reached only on the normal path, after the hook was absent or declined.
        ThunderUtil.canTrace(19217);
        // The layout is always inflated with attach set to false, even when attachToParent is
        // true. Passing true would make inflate return parent instead of the layout's own root,
        // which is what bind needs. Passing parent still lets the root's layout_* attributes
        // become LayoutParams suited to that container.
        View root = inflater.inflate(R.layout.new_me_fragment_v2, parent, false);
        // With attachToParent true and parent null, parent.addView throws NullPointerException
        // after the inflation and before bind runs.
        if (attachToParent) {
            // addView with one argument appends the root after parent's existing children. It
            // keeps the LayoutParams produced during inflation.
            parent.addView(root);
        }
        // bind runs after attaching. If a required view is missing, the exception is thrown while
        // the root is already a child of parent.
        return bind(root);
    }

    /**
     * Binds to an already inflated tree. Preconditions are that rootView is a LinearLayout and
     * that it holds every view below, each with the declared type. A missing view ends in a
     * NullPointerException naming the first missing id. A view of the wrong type fails with
     * ClassCastException at its assignment, because the generic result is cast there. A root of
     * the wrong type fails at the final cast.
     */
    @NonNull
    public static NewMeFragmentV2Binding bind(@NonNull View rootView) {
        // inflate reaches this check through its final bind call, so an inflate call that went the
        // normal way can still have its bind step dropped here, possibly after the root was added
        // to parent.
        if (thunder != null) {
            // A one-entry type array for the single View parameter.
            Class[] argTypes = new Class[]{View.class};
            // Same hook check as in inflate. A dropped call returns before any lookup below runs.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 19218)) {
                // Returning here leaves rootView untouched: no lookup and no nested bind runs.
                return (NewMeFragmentV2Binding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 19218);
            }
        }
        // This is reached only when the hook is absent or declined the call. Its return value is
        // ignored.
        ThunderUtil.canTrace(19218);
        // id is reassigned before every lookup. When a lookup fails and control falls out of the
        // nesting, id still holds the id of the missing view. Only the first missing view in this
        // order is reported, and the ones after it are not checked. The nesting expresses only
        // that order, not any dependency between the views.
        int id = R.id.ad_banner;
        // The search covers the views below rootView. Each lookup is typed by the variable it is
        // assigned to.
        AdvertiseBanner adBanner = ViewBindings.findChildViewById(rootView, id);
        // Each if opens only when the lookup above it found a view. A failed check leaves its
        // block and falls through every enclosing closing brace to the code after the nesting.
        if (adBanner != null) {
            id = R.id.anonymous_login_hint_img;
            // findChildViewById searches each direct child of rootView, in child order, with that
            // child's own findViewById. rootView itself never matches, and when an id occurs
            // twice, the match in the earliest child subtree wins. If rootView is not a ViewGroup,
            // every lookup returns null, so bind fails at the first lookup with a message naming
            // ad_banner.
            ImageView anonymousLoginHintImg = ViewBindings.findChildViewById(rootView, id);
            if (anonymousLoginHintImg != null) {
                id = R.id.anonymous_login_hint_layout;
                // This lookup is typed as ConstraintLayout. Like each typed lookup, it can fail in
                // two ways: null when the id is absent, and ClassCastException when a view of
                // another class holds the id.
                ConstraintLayout anonymousLoginHintLayout = ViewBindings.findChildViewById(rootView, id);
                if (anonymousLoginHintLayout != null) {
                    id = R.id.anonymous_login_hint_text;
                    TextView anonymousLoginHintText = ViewBindings.findChildViewById(rootView, id);
                    if (anonymousLoginHintText != null) {
                        id = R.id.app_bar_layout;
                        // When the view at app_bar_layout has the wrong class, the exception comes
                        // from this line and the missing-view message is never built, since only
                        // null results reach it.
                        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
                        if (appBarLayout != null) {
                            id = R.id.arrow_view;
                            ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
                            if (arrowView != null) {
                                id = R.id.btn_setting;
                                ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
                                if (btnSetting != null) {
                                    id = R.id.btn_setting2;
                                    // Worked example: if btn_setting2 is the only view missing,
                                    // six lookups have passed, this one returns null, id still
                                    // holds R.id.btn_setting2, and the message ends in
                                    // ":id/btn_setting2". Nothing after it is checked.
                                    ImageView btnSetting2 = ViewBindings.findChildViewById(rootView, id);
                                    if (btnSetting2 != null) {
                                        id = R.id.change_urs_img;
                                        // This is the ninth lookup. If change_urs_img alone is
                                        // missing, the eight views before it are found and
                                        // discarded when the exception is thrown.
                                        ImageView changeUrsImg = ViewBindings.findChildViewById(rootView, id);
                                        if (changeUrsImg != null) {
                                            id = R.id.dedicate_service_title;
                                            TextView dedicateServiceTitle = ViewBindings.findChildViewById(rootView, id);
                                            if (dedicateServiceTitle != null) {
                                                id = R.id.divide_view1;
                                                // The target type here is View, so the cast always
                                                // succeeds, and for this id only absence can stop
                                                // bind.
                                                View divideView1 = ViewBindings.findChildViewById(rootView, id);
                                                if (divideView1 != null) {
                                                    id = R.id.flow_layout_dedicate_service;
                                                    // This is the twelfth lookup. It requires the
                                                    // FlowLayout class from the imported widget package,
                                                    // not a standard Android container.
                                                    FlowLayout flowLayoutDedicateService = ViewBindings.findChildViewById(rootView, id);
                                                    if (flowLayoutDedicateService != null) {
                                                        id = R.id.game_icon;
                                                        // This starts the run of eleven ImageView lookups
                                                        // that ends at iv_my. Each one is independent, so
                                                        // their relative position in the layout does not
                                                        // matter.
                                                        ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
                                                        if (gameIcon != null) {
                                                            id = R.id.game_icon2;
                                                            ImageView gameIcon2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (gameIcon2 != null) {
                                                                id = R.id.iv_arrow;
                                                                ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
                                                                if (ivArrow != null) {
                                                                    id = R.id.iv_channel_icon;
                                                                    // Reached only after fifteen successful lookups, so
                                                                    // a null here proves that ad_banner through iv_arrow
                                                                    // all exist.
                                                                    ImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
                                                                    if (ivChannelIcon != null) {
                                                                        id = R.id.iv_copy_channel_id;
                                                                        ImageView ivCopyChannelId = ViewBindings.findChildViewById(rootView, id);
                                                                        if (ivCopyChannelId != null) {
                                                                            id = R.id.iv_default_receive_role_icon;
                                                                            // The first of the default-receive-role ids. The
                                                                            // others, ll_default_receive_role_container and the
                                                                            // tv_default_receive_role ids, come much later in
                                                                            // the order.
                                                                            ImageView ivDefaultReceiveRoleIcon = ViewBindings.findChildViewById(rootView, id);
                                                                            if (ivDefaultReceiveRoleIcon != null) {
                                                                                id = R.id.iv_menu_msg;
                                                                                ImageView ivMenuMsg = ViewBindings.findChildViewById(rootView, id);
                                                                                if (ivMenuMsg != null) {
                                                                                    id = R.id.iv_menu_msg2;
                                                                                    ImageView ivMenuMsg2 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ivMenuMsg2 != null) {
                                                                                        id = R.id.iv_menu_qrscan;
                                                                                        ImageView ivMenuQrscan = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ivMenuQrscan != null) {
                                                                                            id = R.id.iv_menu_qrscan2;
                                                                                            // Worked example: if iv_menu_qrscan2 is the only
                                                                                            // missing view, 21 lookups succeed first, this one
                                                                                            // is the 22nd, the message ends in
                                                                                            // ":id/iv_menu_qrscan2", and none of the three
                                                                                            // nested binds run, since they come later.
                                                                                            ImageView ivMenuQrscan2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ivMenuQrscan2 != null) {
                                                                                                id = R.id.iv_my;
                                                                                                // iv_my sorts before iv_my_guideline because it is a
                                                                                                // prefix of that name, which is why the shorter id
                                                                                                // is looked up first.
                                                                                                ImageView ivMy = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (ivMy != null) {
                                                                                                    id = R.id.iv_my_guideline;
                                                                                                    // The Guideline class is imported from the
                                                                                                    // ConstraintLayout package for this lookup and its
                                                                                                    // field alone.
                                                                                                    Guideline ivMyGuideline = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (ivMyGuideline != null) {
                                                                                                        id = R.id.iv_urs_over_turn;
                                                                                                        ImageView ivUrsOverTurn = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (ivUrsOverTurn != null) {
                                                                                                            id = R.id.layout_dedicate_service;
                                                                                                            ConstraintLayout layoutDedicateService = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (layoutDedicateService != null) {
                                                                                                                id = R.id.layout_game_icon;
                                                                                                                // A FrameLayout is required here. A different
                                                                                                                // ViewGroup at layout_game_icon fails this cast.
                                                                                                                FrameLayout layoutGameIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (layoutGameIcon != null) {
                                                                                                                    id = R.id.layout_quick_change_game;
                                                                                                                    LinearLayout layoutQuickChangeGame = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (layoutQuickChangeGame != null) {
                                                                                                                        id = R.id.layout_quick_change_game2;
                                                                                                                        LinearLayout layoutQuickChangeGame2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (layoutQuickChangeGame2 != null) {
                                                                                                                            id = R.id.layout_rv_container;
                                                                                                                            ConstraintLayout layoutRvContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (layoutRvContainer != null) {
                                                                                                                                id = R.id.layout_user_center;
                                                                                                                                // The second FlowLayout lookup. The same class
                                                                                                                                // constraint as flow_layout_dedicate_service
                                                                                                                                // applies.
                                                                                                                                FlowLayout layoutUserCenter = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (layoutUserCenter != null) {
                                                                                                                                    id = R.id.listContainer;
                                                                                                                                    // The id constant is listContainer, not an
                                                                                                                                    // underscore form, but the lookup and failure rules
                                                                                                                                    // are the same.
                                                                                                                                    FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (listContainer != null) {
                                                                                                                                        id = R.id.ll_default_receive_role_container;
                                                                                                                                        LinearLayout llDefaultReceiveRoleContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (llDefaultReceiveRoleContainer != null) {
                                                                                                                                            id = R.id.ll_default_receiver_info;
                                                                                                                                            LinearLayout llDefaultReceiverInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (llDefaultReceiverInfo != null) {
                                                                                                                                                id = R.id.login_btn;
                                                                                                                                                // The 35th lookup. login_btn must be a
                                                                                                                                                // ConstraintLayout here, whatever its name suggests.
                                                                                                                                                ConstraintLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (loginBtn != null) {
                                                                                                                                                    id = R.id.login_role_text_hint;
                                                                                                                                                    TextView loginRoleTextHint = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (loginRoleTextHint != null) {
                                                                                                                                                        id = R.id.login_user_info_layout;
                                                                                                                                                        ConstraintLayout loginUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (loginUserInfoLayout != null) {
                                                                                                                                                            id = R.id.me_recycler_view;
                                                                                                                                                            // The 38th lookup, the first of two RecyclerView
                                                                                                                                                            // lookups. The second is rv_grid.
                                                                                                                                                            RecyclerView meRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (meRecyclerView != null) {
                                                                                                                                                                id = R.id.menu_msg_red_point;
                                                                                                                                                                View menuMsgRedPoint = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (menuMsgRedPoint != null) {
                                                                                                                                                                    id = R.id.menu_msg_red_point2;
                                                                                                                                                                    // The 40th lookup. If it succeeds, the next id is
                                                                                                                                                                    // the wallet coupon entry, the first of three nested
                                                                                                                                                                    // bindings.
                                                                                                                                                                    View menuMsgRedPoint2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (menuMsgRedPoint2 != null) {
                                                                                                                                                                        id = R.id.my_wallet_coupon_layout;
                                                                                                                                                                        // This is found as a plain View and handed to its
                                                                                                                                                                        // binding class. Only the resulting binding is
                                                                                                                                                                        // stored, not the raw view.
                                                                                                                                                                        View myWalletCouponLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        // If this null check fails, the nested bind below
                                                                                                                                                                        // never runs and the message names
                                                                                                                                                                        // my_wallet_coupon_layout.
                                                                                                                                                                        if (myWalletCouponLayout != null) {
                                                                                                                                                                            // The nested bind runs before the remaining lookups
                                                                                                                                                                            // here. Anything it throws surfaces ahead of a
                                                                                                                                                                            // missing view further down this list.
                                                                                                                                                                            LayoutWalletCouponEntranceBinding binding_myWalletCouponLayout = LayoutWalletCouponEntranceBinding.bind(myWalletCouponLayout);
                                                                                                                                                                            // id moves on only after the nested bind has
                                                                                                                                                                            // returned. If that nested bind throws, its own
                                                                                                                                                                            // exception reaches the caller instead of this
                                                                                                                                                                            // method's NullPointerException.
                                                                                                                                                                            id = R.id.nested_scroll_view;
                                                                                                                                                                            // The first lookup with a built nested binding in
                                                                                                                                                                            // hand. From here on, a failure also discards that
                                                                                                                                                                            // binding.
                                                                                                                                                                            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (nestedScrollView != null) {
                                                                                                                                                                                id = R.id.no_role_login_urs_layout;
                                                                                                                                                                                ConstraintLayout noRoleLoginUrsLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (noRoleLoginUrsLayout != null) {
                                                                                                                                                                                    id = R.id.rv_grid;
                                                                                                                                                                                    // The second RecyclerView lookup, needed in the same
                                                                                                                                                                                    // way as me_recycler_view.
                                                                                                                                                                                    RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (rvGrid != null) {
                                                                                                                                                                                        id = R.id.scroller_me_fragment;
                                                                                                                                                                                        // The ConsecutiveScrollerLayout class must be
                                                                                                                                                                                        // present at this id. This line only finds it and
                                                                                                                                                                                        // does not configure it.
                                                                                                                                                                                        ConsecutiveScrollerLayout scrollerMeFragment = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (scrollerMeFragment != null) {
                                                                                                                                                                                            id = R.id.setting_and_msg_layout;
                                                                                                                                                                                            ConstraintLayout settingAndMsgLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (settingAndMsgLayout != null) {
                                                                                                                                                                                                id = R.id.setting_and_msg_layout2;
                                                                                                                                                                                                ConstraintLayout settingAndMsgLayout2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (settingAndMsgLayout2 != null) {
                                                                                                                                                                                                    id = R.id.setting_red_point;
                                                                                                                                                                                                    // Red-point lookups are typed View, so for them only
                                                                                                                                                                                                    // absence can fail.
                                                                                                                                                                                                    View settingRedPoint = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (settingRedPoint != null) {
                                                                                                                                                                                                        id = R.id.setting_red_point2;
                                                                                                                                                                                                        View settingRedPoint2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (settingRedPoint2 != null) {
                                                                                                                                                                                                            id = R.id.status_bar;
                                                                                                                                                                                                            // The lookup requires the StatusBarView class at
                                                                                                                                                                                                            // status_bar.
                                                                                                                                                                                                            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (statusBar != null) {
                                                                                                                                                                                                                id = R.id.swipe_layout;
                                                                                                                                                                                                                // The 51st lookup. A null here ends bind before
                                                                                                                                                                                                                // either of the last two nested bindings is built.
                                                                                                                                                                                                                CbgRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (swipeLayout != null) {
                                                                                                                                                                                                                    id = R.id.time_card_container;
                                                                                                                                                                                                                    // Same pattern as the wallet coupon entry. The view
                                                                                                                                                                                                                    // is found as a plain View, and only its binding
                                                                                                                                                                                                                    // reaches the constructor.
                                                                                                                                                                                                                    View timeCardContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    // If time_card_container is missing, neither this
                                                                                                                                                                                                                    // nested binding nor the trade layout's binding is
                                                                                                                                                                                                                    // built.
                                                                                                                                                                                                                    if (timeCardContainer != null) {
                                                                                                                                                                                                                        // Any failure inside this nested bind ends the outer
                                                                                                                                                                                                                        // bind too, before trade_layout is looked up.
                                                                                                                                                                                                                        NewMeTimeCardContainerBinding binding_timeCardContainer = NewMeTimeCardContainerBinding.bind(timeCardContainer);
                                                                                                                                                                                                                        // id moves on only after the time card binding
                                                                                                                                                                                                                        // exists, so a failed trade_layout lookup is
                                                                                                                                                                                                                        // reported with two nested bindings already built.
                                                                                                                                                                                                                        id = R.id.trade_layout;
                                                                                                                                                                                                                        // Also bound through its own binding class before
                                                                                                                                                                                                                        // the lookups that follow it.
                                                                                                                                                                                                                        View tradeLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        // Worked example: if trade_layout alone is missing,
                                                                                                                                                                                                                        // 52 lookups succeed, the wallet coupon and time
                                                                                                                                                                                                                        // card bindings are built and discarded, and the
                                                                                                                                                                                                                        // message ends in ":id/trade_layout".
                                                                                                                                                                                                                        if (tradeLayout != null) {
                                                                                                                                                                                                                            // This is the last of the three nested binds. All 22
                                                                                                                                                                                                                            // lookups after it are plain views.
                                                                                                                                                                                                                            MeFragmentMyOrderLayoutV2Binding binding_tradeLayout = MeFragmentMyOrderLayoutV2Binding.bind(tradeLayout);
                                                                                                                                                                                                                            id = R.id.tv_default_receive_role_name;
                                                                                                                                                                                                                            // This starts a run of nine TextView lookups, from
                                                                                                                                                                                                                            // tv_default_receive_role_name to tv_urs.
                                                                                                                                                                                                                            TextView tvDefaultReceiveRoleName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (tvDefaultReceiveRoleName != null) {
                                                                                                                                                                                                                                id = R.id.tv_default_receive_role_server;
                                                                                                                                                                                                                                TextView tvDefaultReceiveRoleServer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (tvDefaultReceiveRoleServer != null) {
                                                                                                                                                                                                                                    id = R.id.tv_default_receiver_level;
                                                                                                                                                                                                                                    // The id uses receiver, matching
                                                                                                                                                                                                                                    // ll_default_receiver_info, and must be spelled
                                                                                                                                                                                                                                    // exactly that way in the layout.
                                                                                                                                                                                                                                    TextView tvDefaultReceiverLevel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (tvDefaultReceiverLevel != null) {
                                                                                                                                                                                                                                        id = R.id.tv_exclusive_recomment;
                                                                                                                                                                                                                                        // The id constant keeps the spelling recomment. The
                                                                                                                                                                                                                                        // lookup fails with the missing-view message if the
                                                                                                                                                                                                                                        // layout spells it any other way.
                                                                                                                                                                                                                                        TextView tvExclusiveRecomment = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (tvExclusiveRecomment != null) {
                                                                                                                                                                                                                                            id = R.id.tv_nick_name;
                                                                                                                                                                                                                                            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (tvNickName != null) {
                                                                                                                                                                                                                                                id = R.id.tv_no_default_receive_role;
                                                                                                                                                                                                                                                TextView tvNoDefaultReceiveRole = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (tvNoDefaultReceiveRole != null) {
                                                                                                                                                                                                                                                    id = R.id.tv_quick_change_game_desc;
                                                                                                                                                                                                                                                    TextView tvQuickChangeGameDesc = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (tvQuickChangeGameDesc != null) {
                                                                                                                                                                                                                                                        id = R.id.tv_quick_change_game_desc2;
                                                                                                                                                                                                                                                        // The ninth TextView lookup in a row ends at tv_urs,
                                                                                                                                                                                                                                                        // just after this one.
                                                                                                                                                                                                                                                        TextView tvQuickChangeGameDesc2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (tvQuickChangeGameDesc2 != null) {
                                                                                                                                                                                                                                                            id = R.id.tv_urs;
                                                                                                                                                                                                                                                            TextView tvUrs = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (tvUrs != null) {
                                                                                                                                                                                                                                                                id = R.id.urs_layout;
                                                                                                                                                                                                                                                                // The lookup requires a LinearLayout, while
                                                                                                                                                                                                                                                                // xyq_urs_layout further down requires a
                                                                                                                                                                                                                                                                // ConstraintLayout.
                                                                                                                                                                                                                                                                LinearLayout ursLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if (ursLayout != null) {
                                                                                                                                                                                                                                                                    id = R.id.user_center_title;
                                                                                                                                                                                                                                                                    TextView userCenterTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                    if (userCenterTitle != null) {
                                                                                                                                                                                                                                                                        id = R.id.v_new_game_red_point;
                                                                                                                                                                                                                                                                        // The last plain View lookup. Any widget class at
                                                                                                                                                                                                                                                                        // v_new_game_red_point passes.
                                                                                                                                                                                                                                                                        View vNewGameRedPoint = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                        if (vNewGameRedPoint != null) {
                                                                                                                                                                                                                                                                            id = R.id.xyq_iv_my;
                                                                                                                                                                                                                                                                            // This starts the ten xyq_ lookups that close the
                                                                                                                                                                                                                                                                            // order. A failure in any of them comes only after
                                                                                                                                                                                                                                                                            // all three nested bindings were built.
                                                                                                                                                                                                                                                                            ImageView xyqIvMy = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                            if (xyqIvMy != null) {
                                                                                                                                                                                                                                                                                id = R.id.xyq_role_avatar;
                                                                                                                                                                                                                                                                                ImageView xyqRoleAvatar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                if (xyqRoleAvatar != null) {
                                                                                                                                                                                                                                                                                    id = R.id.xyq_role_id;
                                                                                                                                                                                                                                                                                    TextView xyqRoleId = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                    if (xyqRoleId != null) {
                                                                                                                                                                                                                                                                                        id = R.id.xyq_role_info_layout;
                                                                                                                                                                                                                                                                                        // A ConstraintLayout lookup. Parentage of the xyq
                                                                                                                                                                                                                                                                                        // role views is not checked.
                                                                                                                                                                                                                                                                                        ConstraintLayout xyqRoleInfoLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                        if (xyqRoleInfoLayout != null) {
                                                                                                                                                                                                                                                                                            id = R.id.xyq_role_name;
                                                                                                                                                                                                                                                                                            TextView xyqRoleName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                            if (xyqRoleName != null) {
                                                                                                                                                                                                                                                                                                id = R.id.xyq_role_server_name;
                                                                                                                                                                                                                                                                                                // The role name and server name lookups are adjacent
                                                                                                                                                                                                                                                                                                // TextViews, another pair a swapped argument would
                                                                                                                                                                                                                                                                                                // not catch.
                                                                                                                                                                                                                                                                                                TextView xyqRoleServerName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                if (xyqRoleServerName != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.xyq_tool_bar;
                                                                                                                                                                                                                                                                                                    // xyq_tool_bar sorts before
                                                                                                                                                                                                                                                                                                    // xyq_toolbar_and_role_layout because the underscore
                                                                                                                                                                                                                                                                                                    // comes before b. The two ids are distinct and both
                                                                                                                                                                                                                                                                                                    // required.
                                                                                                                                                                                                                                                                                                    FrameLayout xyqToolBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                    if (xyqToolBar != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.xyq_toolbar_and_role_layout;
                                                                                                                                                                                                                                                                                                        ConstraintLayout xyqToolbarAndRoleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                        if (xyqToolbarAndRoleLayout != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.xyq_tv_urs;
                                                                                                                                                                                                                                                                                                            // The 74th lookup. Only xyq_urs_layout remains after
                                                                                                                                                                                                                                                                                                            // it.
                                                                                                                                                                                                                                                                                                            TextView xyqTvUrs = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                            if (xyqTvUrs != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.xyq_urs_layout;
                                                                                                                                                                                                                                                                                                                ConstraintLayout xyqUrsLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                // The 75th and final null check. Passing it means
                                                                                                                                                                                                                                                                                                                // all 72 plain views were found and the three nested
                                                                                                                                                                                                                                                                                                                // bindings exist, so the constructor receives no
                                                                                                                                                                                                                                                                                                                // null from this path.
                                                                                                                                                                                                                                                                                                                if (xyqUrsLayout != null) {
                                                                                                                                                                                                                                                                                                                    // This is reached only once every lookup above
                                                                                                                                                                                                                                                                                                                    // succeeded. The cast requires the layout's root
                                                                                                                                                                                                                                                                                                                    // element to be a LinearLayout, and any other root
                                                                                                                                                                                                                                                                                                                    // throws ClassCastException here, after all lookups
                                                                                                                                                                                                                                                                                                                    // have run. The arguments must stay in exactly the
                                                                                                                                                                                                                                                                                                                    // constructor's order.
                                                                                                                                                                                                                                                                                                                    return new NewMeFragmentV2Binding((LinearLayout) rootView,
                                                                                                                                                                                                                                                                                                                            adBanner, anonymousLoginHintImg, anonymousLoginHintLayout,
                                                                                                                                                                                                                                                                                                                            anonymousLoginHintText, appBarLayout, arrowView, btnSetting,
                                                                                                                                                                                                                                                                                                                            btnSetting2, changeUrsImg, dedicateServiceTitle, divideView1,
                                                                                                                                                                                                                                                                                                                            flowLayoutDedicateService, gameIcon, gameIcon2, ivArrow,
                                                                                                                                                                                                                                                                                                                            ivChannelIcon, ivCopyChannelId, ivDefaultReceiveRoleIcon,
                                                                                                                                                                                                                                                                                                                            ivMenuMsg, ivMenuMsg2, ivMenuQrscan, ivMenuQrscan2, ivMy,
                                                                                                                                                                                                                                                                                                                            ivMyGuideline, ivUrsOverTurn, layoutDedicateService,
                                                                                                                                                                                                                                                                                                                            layoutGameIcon, layoutQuickChangeGame, layoutQuickChangeGame2,
                                                                                                                                                                                                                                                                                                                            layoutRvContainer, layoutUserCenter, listContainer,
                                                                                                                                                                                                                                                                                                                            llDefaultReceiveRoleContainer, llDefaultReceiverInfo, loginBtn,
                                                                                                                                                                                                                                                                                                                            loginRoleTextHint, loginUserInfoLayout, meRecyclerView,
                                                                                                                                                                                                                                                                                                                            menuMsgRedPoint, menuMsgRedPoint2, binding_myWalletCouponLayout,
                                                                                                                                                                                                                                                                                                                            nestedScrollView, noRoleLoginUrsLayout, rvGrid,
                                                                                                                                                                                                                                                                                                                            scrollerMeFragment, settingAndMsgLayout, settingAndMsgLayout2,
                                                                                                                                                                                                                                                                                                                            settingRedPoint, settingRedPoint2, statusBar, swipeLayout,
                                                                                                                                                                                                                                                                                                                            binding_timeCardContainer, binding_tradeLayout,
                                                                                                                                                                                                                                                                                                                            tvDefaultReceiveRoleName, tvDefaultReceiveRoleServer,
                                                                                                                                                                                                                                                                                                                            tvDefaultReceiverLevel, tvExclusiveRecomment, tvNickName,
                                                                                                                                                                                                                                                                                                                            tvNoDefaultReceiveRole, tvQuickChangeGameDesc,
                                                                                                                                                                                                                                                                                                                            tvQuickChangeGameDesc2, tvUrs, ursLayout, userCenterTitle,
                                                                                                                                                                                                                                                                                                                            vNewGameRedPoint, xyqIvMy, xyqRoleAvatar, xyqRoleId,
                                                                                                                                                                                                                                                                                                                            xyqRoleInfoLayout, xyqRoleName, xyqRoleServerName, xyqToolBar,
                                                                                                                                                                                                                                                                                                                            xyqToolbarAndRoleLayout, xyqTvUrs, xyqUrsLayout);
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only through a failed lookup, with id holding the missing view's id.
        // getResourceName yields the form package:type/entry. If ad_banner were absent, the
        // message would end in ":id/ad_banner".
        String resourceName = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException with this message, not a more specific
        // type. Code that catches it must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
