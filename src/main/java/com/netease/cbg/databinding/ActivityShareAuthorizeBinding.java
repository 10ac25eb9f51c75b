/*
 * Binds the views of the activity_share_authorize layout to typed final fields, so callers reach
 * each toolbar, toggle, text and container view without their own lookups. Callers get an instance
 * from inflate, which inflates the layout and passes the new view to bind, or from bind directly
 * with a view that is already inflated. bind looks up each required child by id in a fixed order
 * and builds the binding only when all forty-five are found; the first one that is absent ends the
 * search with a NullPointerException naming its resource. Each static entry point first checks the
 * shared static thunder field through ThunderUtil, and when ThunderUtil.canDrop accepts the call,
 * the value from ThunderUtil.drop is returned in place of the normal result.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.StatusBarView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so bind is the only place that builds an instance, and it does so only after every
 * field's view has been found.
 */
public final class ActivityShareAuthorizeBinding implements ViewBinding {
    /**
     * Public, static and mutable, so one value is shared by all three entry points and every
     * instance. While it is null, inflate and bind run their normal bodies. Once set, each entry
     * point passes it to ThunderUtil.canDrop together with its own arguments, parameter types and
     * a constant specific to that method.
     */
    public static Thunder thunder;

    /**
     * The only private view field; callers reach it through getRoot. It holds the same object that
     * was passed to bind, cast to ConstraintLayout, so it is the layout root and never the parent
     * passed to inflate.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A FlowLayout from com.netease.cbgbase.widget. It is the first id bind checks, so a layout
     * that lacks it fails at once with fl_recommend_labels named in the exception.
     */
    @NonNull
    public final FlowLayout flRecommendLabels;

    /**
     * This and the three LinearLayout fields after it are typed by the exact class used in the
     * cast inside bind; if the view carrying that id is a different ViewGroup class, bind throws
     * ClassCastException, not the missing-view exception.
     */
    @NonNull
    public final LinearLayout layoutMoreOptions;

    @NonNull
    public final LinearLayout layoutMoreOptions2;

    @NonNull
    public final LinearLayout layoutToolbar;

    @NonNull
    public final LinearLayout layoutVideoAutoPlay;

    /**
     * One of eight ConstraintLayout child fields; they are separate from rootLayout, which is also
     * a ConstraintLayout but is never looked up by id.
     */
    @NonNull
    public final ConstraintLayout personalizedRecommendFuncLayout;

    @NonNull
    public final ConstraintLayout personalizedRecommendFuncSwitchLayout;

    @NonNull
    public final ConstraintLayout personalizedRecommendLabelManageLayout;

    /**
     * One of eight ToggleButton fields, the others being shareGameTimelineMainToggle,
     * suggestionOfSaleToggle and the five fields whose names start with toggle. The binding stores
     * references only and neither reads nor sets their checked state.
     */
    @NonNull
    public final ToggleButton personalizedRecommendToggle;

    @NonNull
    public final ConstraintLayout shareGameTimelineFuncLayout;

    @NonNull
    public final ToggleButton shareGameTimelineMainToggle;

    @NonNull
    public final ConstraintLayout shareGameTimelineSubFuncLayout;

    /**
     * StatusBarView comes from com.netease.xyqcbg.widget; the cast in bind needs the view with id
     * status_bar to be of that class or a subclass of it.
     */
    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final ConstraintLayout suggestionOfSaleLayout;

    @NonNull
    public final ToggleButton suggestionOfSaleToggle;

    /**
     * text1 through text8 are looked up in ascending order, and bind reports only the first one
     * that is absent; the binding has no text5 or text7 field.
     */
    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text6;

    @NonNull
    public final TextView text8;

    @NonNull
    public final TextView textLabelManagement;

    /**
     * Like the other toggles, this field is final and set once, so replacing the view in the
     * hierarchy later leaves it pointing at the old ToggleButton.
     */
    @NonNull
    public final ToggleButton toggleBuyForShareAuthority;

    @NonNull
    public final ToggleButton toggleOnSaleForShareAuthority;

    @NonNull
    public final ToggleButton toggleTryOnCollectEntrance;

    @NonNull
    public final ToggleButton toggleTryOnDetailEntrance;

    @NonNull
    public final ToggleButton toggleVideoMuteFunc;

    /**
     * The androidx.appcompat Toolbar class; the cast in bind fails if the layout uses the platform
     * android.widget.Toolbar under this id.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Typed as plain View, so any view class under toolbar_bottom_line is accepted; bind checks
     * only that the view exists.
     */
    @NonNull
    public final View toolbarBottomLine;

    /**
     * One of five fields typed as plain View, with toolbarBottomLine, vDivider,
     * vVideoPlayFuncDivider and viewMessageLocation; none of them can fail bind through a cast.
     */
    @NonNull
    public final View tryOnDivider;

    @NonNull
    public final ConstraintLayout tryOnFuncLayout;

    @NonNull
    public final TextView tvBuyForShareAuthority;

    @NonNull
    public final TextView tvLabelManagementDesc;

    @NonNull
    public final TextView tvLabelManagementTips;

    @NonNull
    public final TextView tvOnSaleForShareAuthority;

    @NonNull
    public final TextView tvPersonalizedRecommendHint;

    @NonNull
    public final TextView tvTryOnCollectEntrance;

    @NonNull
    public final TextView tvTryOnDetailEntrance;

    @NonNull
    public final TextView tvTryOnHint;

    @NonNull
    public final TextView tvVideoAutoPlaySettingDesc;

    @NonNull
    public final TextView tvVideoMuteFuncLabel;

    @NonNull
    public final View vDivider;

    @NonNull
    public final View vVideoPlayFuncDivider;

    @NonNull
    public final ConstraintLayout videoPlayFuncLayout;

    /**
     * Set from the last lookup in bind; this field is non-null only when the forty-four lookups
     * before it have also succeeded.
     */
    @NonNull
    public final View viewMessageLocation;

    /**
     * Called only from bind, with the arguments in the same order as these parameters. Many
     * parameters share a type, such as the seventeen TextView ones, so swapping two of them at the
     * call site would still compile but would wire a field to the wrong view.
     */
    private ActivityShareAuthorizeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FlowLayout flRecommendLabels, @NonNull LinearLayout layoutMoreOptions,
            @NonNull LinearLayout layoutMoreOptions2, @NonNull LinearLayout layoutToolbar,
            @NonNull LinearLayout layoutVideoAutoPlay,
            @NonNull ConstraintLayout personalizedRecommendFuncLayout,
            @NonNull ConstraintLayout personalizedRecommendFuncSwitchLayout,
            @NonNull ConstraintLayout personalizedRecommendLabelManageLayout,
            @NonNull ToggleButton personalizedRecommendToggle,
            @NonNull ConstraintLayout shareGameTimelineFuncLayout,
            @NonNull ToggleButton shareGameTimelineMainToggle,
            @NonNull ConstraintLayout shareGameTimelineSubFuncLayout, @NonNull StatusBarView statusBar,
            @NonNull ConstraintLayout suggestionOfSaleLayout,
            @NonNull ToggleButton suggestionOfSaleToggle, @NonNull TextView text1,
            @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
            @NonNull TextView text6, @NonNull TextView text8, @NonNull TextView textLabelManagement,
            @NonNull ToggleButton toggleBuyForShareAuthority,
            @NonNull ToggleButton toggleOnSaleForShareAuthority,
            @NonNull ToggleButton toggleTryOnCollectEntrance,
            @NonNull ToggleButton toggleTryOnDetailEntrance,
            @NonNull ToggleButton toggleVideoMuteFunc, @NonNull Toolbar toolbar,
            @NonNull View toolbarBottomLine, @NonNull View tryOnDivider,
            @NonNull ConstraintLayout tryOnFuncLayout, @NonNull TextView tvBuyForShareAuthority,
            @NonNull TextView tvLabelManagementDesc, @NonNull TextView tvLabelManagementTips,
            @NonNull TextView tvOnSaleForShareAuthority,
            @NonNull TextView tvPersonalizedRecommendHint,
            @NonNull TextView tvTryOnCollectEntrance, @NonNull TextView tvTryOnDetailEntrance,
            @NonNull TextView tvTryOnHint, @NonNull TextView tvVideoAutoPlaySettingDesc,
            @NonNull TextView tvVideoMuteFuncLabel, @NonNull View vDivider,
            @NonNull View vVideoPlayFuncDivider,
            @NonNull ConstraintLayout videoPlayFuncLayout, @NonNull View viewMessageLocation) {
        // The only assignment that does not go to a public field; the remaining assignments copy
        // each found view into its field one to one.
        this.rootLayout = rootView;
        this.flRecommendLabels = flRecommendLabels;
        this.layoutMoreOptions = layoutMoreOptions;
        this.layoutMoreOptions2 = layoutMoreOptions2;
        this.layoutToolbar = layoutToolbar;
        this.layoutVideoAutoPlay = layoutVideoAutoPlay;
        this.personalizedRecommendFuncLayout = personalizedRecommendFuncLayout;
        this.personalizedRecommendFuncSwitchLayout = personalizedRecommendFuncSwitchLayout;
        this.personalizedRecommendLabelManageLayout = personalizedRecommendLabelManageLayout;
        this.personalizedRecommendToggle = personalizedRecommendToggle;
        this.shareGameTimelineFuncLayout = shareGameTimelineFuncLayout;
        this.shareGameTimelineMainToggle = shareGameTimelineMainToggle;
        this.shareGameTimelineSubFuncLayout = shareGameTimelineSubFuncLayout;
        this.statusBar = statusBar;
        this.suggestionOfSaleLayout = suggestionOfSaleLayout;
        this.suggestionOfSaleToggle = suggestionOfSaleToggle;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text6 = text6;
        this.text8 = text8;
        this.textLabelManagement = textLabelManagement;
        this.toggleBuyForShareAuthority = toggleBuyForShareAuthority;
        this.toggleOnSaleForShareAuthority = toggleOnSaleForShareAuthority;
        this.toggleTryOnCollectEntrance = toggleTryOnCollectEntrance;
        this.toggleTryOnDetailEntrance = toggleTryOnDetailEntrance;
        this.toggleVideoMuteFunc = toggleVideoMuteFunc;
        this.toolbar = toolbar;
        this.toolbarBottomLine = toolbarBottomLine;
        this.tryOnDivider = tryOnDivider;
        this.tryOnFuncLayout = tryOnFuncLayout;
        this.tvBuyForShareAuthority = tvBuyForShareAuthority;
        this.tvLabelManagementDesc = tvLabelManagementDesc;
        this.tvLabelManagementTips = tvLabelManagementTips;
        this.tvOnSaleForShareAuthority = tvOnSaleForShareAuthority;
        this.tvPersonalizedRecommendHint = tvPersonalizedRecommendHint;
        this.tvTryOnCollectEntrance = tvTryOnCollectEntrance;
        this.tvTryOnDetailEntrance = tvTryOnDetailEntrance;
        this.tvTryOnHint = tvTryOnHint;
        this.tvVideoAutoPlaySettingDesc = tvVideoAutoPlaySettingDesc;
        this.tvVideoMuteFuncLabel = tvVideoMuteFuncLabel;
        this.vDivider = vDivider;
        this.vVideoPlayFuncDivider = vVideoPlayFuncDivider;
        this.videoPlayFuncLayout = videoPlayFuncLayout;
        // After this line every field is set, which holds up the @NonNull annotations, because
        // bind passes only references it has already checked against null.
        this.viewMessageLocation = viewMessageLocation;
    }

    /**
     * Returns the stored root and never the parent given to inflate, even when attachToParent was
     * true.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without a parent. With a null parent, LayoutInflater gives the inflated root no
     * LayoutParams built from its layout_ attributes, so the caller must supply them when adding
     * the view somewhere.
     */
    @NonNull
    public static ActivityShareAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
        // This check runs before any inflation, so when the drop path is taken, no view is created
        // here at all.
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            // The argument array is built twice, once for canDrop and once for drop. The null
            // argument takes the place of an instance, since this method is static, and 16386 is
            // the constant this overload also passes to canTrace.
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 16386)) {
                // Whatever ThunderUtil.drop returns is cast to the binding type; a value of any
                // other type makes this line throw ClassCastException.
                return (ActivityShareAuthorizeBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 16386);
            }
        }
        // Reached only when the drop path was not taken; its return value is ignored and the
        // normal body goes on.
        ThunderUtil.canTrace(16386);
        // Delegates to the three-argument overload, which runs its own thunder check with its own
        // constant, so both checks may run for one call.
        return inflate(inflater, null, false);
    }

    /**
     * The general inflation path: it inflates the layout, attaches it to parent if asked, and
     * hands the result to bind.
     */
    @NonNull
    public static ActivityShareAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // attachToParent is boxed because the argument array holds Objects, while the class
            // array records Boolean.TYPE so the primitive parameter type is kept.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16387)) {
                return (ActivityShareAuthorizeBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16387);
            }
        }
        // Like the other canTrace calls, it uses the same constant as the canDrop check above it.
        ThunderUtil.canTrace(16387);
        // Passes false even when attaching, so inflate returns the new layout root and not the
        // parent. A non-null parent still supplies LayoutParams for that root.
        View view = inflater.inflate(R.layout.activity_share_authorize, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or the addView call
        // throws NullPointerException after inflation has already happened.
        if (attachToParent) {
            // Adds the view as the parent's last child, before bind runs; if bind then throws, the
            // view stays attached to parent.
            parent.addView(view);
        }
        // The binding's root is the view inflated here; on failure bind throws the missing-view
        // exception and no binding is returned.
        return bind(view);
    }

    /**
     * Accepts a view that was inflated elsewhere. It must carry every id looked up below among its
     * descendants, and it must itself be a ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static ActivityShareAuthorizeBinding bind(@NonNull View rootView) {
        // Same drop check as in inflate, so a call coming through inflate can be intercepted at
        // three points in a row, each with its own constant.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16388)) {
                return (ActivityShareAuthorizeBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16388);
            }
        }
        // Marks the start of the lookup path for this entry point, using the same constant as the
        // check above.
        ThunderUtil.canTrace(16388);
        // id2 always holds the id being looked up and is set before each lookup. When a lookup
        // returns null, the nested ifs unwind to the throw at the end with id2 still naming that
        // view. For example, if layout_toolbar is absent, the first three lookups succeed, id2
        // becomes layout_toolbar, the check at the next level fails, and the exception message
        // ends with the resource name of layout_toolbar.
        int id2 = R.id.fl_recommend_labels;
        // findChildViewById is generic, so the assignment casts the result to FlowLayout; a view
        // of another class under this id throws ClassCastException here instead of reaching the
        // missing-view path.
        FlowLayout flRecommendLabels = ViewBindings.findChildViewById(rootView, id2);
        if (flRecommendLabels != null) {
            id2 = R.id.layout_more_options;
            LinearLayout layoutMoreOptions = ViewBindings.findChildViewById(rootView, id2);
            if (layoutMoreOptions != null) {
                id2 = R.id.layout_more_options_2;
                LinearLayout layoutMoreOptions2 = ViewBindings.findChildViewById(rootView, id2);
                if (layoutMoreOptions2 != null) {
                    id2 = R.id.layout_toolbar;
                    // Checked before the toolbar and status bar, so in a layout lacking several
                    // views, the one reported follows this lookup order, not the order on screen.
                    LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id2);
                    if (layoutToolbar != null) {
                        id2 = R.id.layout_video_auto_play;
                        LinearLayout layoutVideoAutoPlay = ViewBindings.findChildViewById(rootView, id2);
                        if (layoutVideoAutoPlay != null) {
                            id2 = R.id.personalized_recommend_func_layout;
                            // The three personalized_recommend layouts are found independently;
                            // none is searched inside another, so each can sit anywhere under
                            // rootView.
                            ConstraintLayout personalizedRecommendFuncLayout = ViewBindings.findChildViewById(rootView, id2);
                            if (personalizedRecommendFuncLayout != null) {
                                id2 = R.id.personalized_recommend_func_switch_layout;
                                ConstraintLayout personalizedRecommendFuncSwitchLayout = ViewBindings.findChildViewById(rootView, id2);
                                if (personalizedRecommendFuncSwitchLayout != null) {
                                    id2 = R.id.personalized_recommend_label_manage_layout;
                                    ConstraintLayout personalizedRecommendLabelManageLayout = ViewBindings.findChildViewById(rootView, id2);
                                    if (personalizedRecommendLabelManageLayout != null) {
                                        id2 = R.id.personalized_recommend_toggle;
                                        // Only existence and class are checked; a found
                                        // ToggleButton is kept whatever its visibility or enabled
                                        // state.
                                        ToggleButton personalizedRecommendToggle = ViewBindings.findChildViewById(rootView, id2);
                                        if (personalizedRecommendToggle != null) {
                                            id2 = R.id.share_game_timeline_func_layout;
                                            ConstraintLayout shareGameTimelineFuncLayout = ViewBindings.findChildViewById(rootView, id2);
                                            if (shareGameTimelineFuncLayout != null) {
                                                id2 = R.id.share_game_timeline_main_toggle;
                                                // Like the other lookups, this one searches the
                                                // whole subtree under rootView, so ids must be
                                                // unique there; with duplicates, the view the search
                                                // returns first is the one bound.
                                                ToggleButton shareGameTimelineMainToggle = ViewBindings.findChildViewById(rootView, id2);
                                                if (shareGameTimelineMainToggle != null) {
                                                    id2 = R.id.share_game_timeline_sub_func_layout;
                                                    ConstraintLayout shareGameTimelineSubFuncLayout = ViewBindings.findChildViewById(rootView, id2);
                                                    if (shareGameTimelineSubFuncLayout != null) {
                                                        id2 = R.id.status_bar;
                                                        // The cast to the custom StatusBarView happens at
                                                        // this assignment, so a plain View under status_bar
                                                        // fails here.
                                                        StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id2);
                                                        if (statusBar != null) {
                                                            id2 = R.id.suggestion_of_sale_layout;
                                                            ConstraintLayout suggestionOfSaleLayout = ViewBindings.findChildViewById(rootView, id2);
                                                            if (suggestionOfSaleLayout != null) {
                                                                id2 = R.id.suggestion_of_sale_toggle;
                                                                // Each success nests one level deeper, so reaching
                                                                // the constructor call needs all forty-five checks
                                                                // to pass in sequence.
                                                                ToggleButton suggestionOfSaleToggle = ViewBindings.findChildViewById(rootView, id2);
                                                                if (suggestionOfSaleToggle != null) {
                                                                    id2 = R.id.text1;
                                                                    // Numbered text views are checked from text1 upward;
                                                                    // if both text3 and text4 are absent, only text3 is
                                                                    // named in the exception.
                                                                    TextView text1 = ViewBindings.findChildViewById(rootView, id2);
                                                                    if (text1 != null) {
                                                                        id2 = R.id.text2;
                                                                        TextView text2 = ViewBindings.findChildViewById(rootView, id2);
                                                                        if (text2 != null) {
                                                                            id2 = R.id.text3;
                                                                            TextView text3 = ViewBindings.findChildViewById(rootView, id2);
                                                                            if (text3 != null) {
                                                                                id2 = R.id.text4;
                                                                                TextView text4 = ViewBindings.findChildViewById(rootView, id2);
                                                                                if (text4 != null) {
                                                                                    id2 = R.id.text6;
                                                                                    TextView text6 = ViewBindings.findChildViewById(rootView, id2);
                                                                                    if (text6 != null) {
                                                                                        id2 = R.id.text8;
                                                                                        TextView text8 = ViewBindings.findChildViewById(rootView, id2);
                                                                                        if (text8 != null) {
                                                                                            id2 = R.id.text_label_management;
                                                                                            // textLabelManagement is looked up separately from
                                                                                            // tvLabelManagementDesc and tvLabelManagementTips,
                                                                                            // which come much later in the order.
                                                                                            TextView textLabelManagement = ViewBindings.findChildViewById(rootView, id2);
                                                                                            if (textLabelManagement != null) {
                                                                                                id2 = R.id.toggle_buy_for_share_authority;
                                                                                                // The five fields whose names start with toggle are
                                                                                                // looked up one after another, in alphabetical order
                                                                                                // like most of the sequence.
                                                                                                ToggleButton toggleBuyForShareAuthority = ViewBindings.findChildViewById(rootView, id2);
                                                                                                if (toggleBuyForShareAuthority != null) {
                                                                                                    id2 = R.id.toggle_on_sale_for_share_authority;
                                                                                                    ToggleButton toggleOnSaleForShareAuthority = ViewBindings.findChildViewById(rootView, id2);
                                                                                                    if (toggleOnSaleForShareAuthority != null) {
                                                                                                        id2 = R.id.toggle_try_on_collect_entrance;
                                                                                                        ToggleButton toggleTryOnCollectEntrance = ViewBindings.findChildViewById(rootView, id2);
                                                                                                        if (toggleTryOnCollectEntrance != null) {
                                                                                                            id2 = R.id.toggle_try_on_detail_entrance;
                                                                                                            ToggleButton toggleTryOnDetailEntrance = ViewBindings.findChildViewById(rootView, id2);
                                                                                                            if (toggleTryOnDetailEntrance != null) {
                                                                                                                id2 = R.id.toggle_video_mute_func;
                                                                                                                ToggleButton toggleVideoMuteFunc = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                if (toggleVideoMuteFunc != null) {
                                                                                                                    id2 = R.id.toolbar;
                                                                                                                    // The lookup asks for the androidx.appcompat Toolbar
                                                                                                                    // type because the local variable is declared with
                                                                                                                    // it.
                                                                                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                    if (toolbar != null) {
                                                                                                                        id2 = R.id.toolbar_bottom_line;
                                                                                                                        // Declared as View, so this lookup can fail only by
                                                                                                                        // the id being absent, never by a cast.
                                                                                                                        View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                        if (toolbarBottomLine != null) {
                                                                                                                            id2 = R.id.try_on_divider;
                                                                                                                            View tryOnDivider = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                            if (tryOnDivider != null) {
                                                                                                                                id2 = R.id.try_on_func_layout;
                                                                                                                                // tryOnFuncLayout is checked after tryOnDivider, so
                                                                                                                                // a layout missing both reports try_on_divider.
                                                                                                                                ConstraintLayout tryOnFuncLayout = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                if (tryOnFuncLayout != null) {
                                                                                                                                    id2 = R.id.tv_buy_for_share_authority;
                                                                                                                                    TextView tvBuyForShareAuthority = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                    if (tvBuyForShareAuthority != null) {
                                                                                                                                        id2 = R.id.tv_label_management_desc;
                                                                                                                                        TextView tvLabelManagementDesc = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                        if (tvLabelManagementDesc != null) {
                                                                                                                                            id2 = R.id.tv_label_management_tips;
                                                                                                                                            TextView tvLabelManagementTips = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                            if (tvLabelManagementTips != null) {
                                                                                                                                                id2 = R.id.tv_on_sale_for_share_authority;
                                                                                                                                                TextView tvOnSaleForShareAuthority = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                if (tvOnSaleForShareAuthority != null) {
                                                                                                                                                    id2 = R.id.tv_personalized_recommend_hint;
                                                                                                                                                    // tvPersonalizedRecommendHint is found separately
                                                                                                                                                    // from the personalized_recommend layouts looked up
                                                                                                                                                    // earlier.
                                                                                                                                                    TextView tvPersonalizedRecommendHint = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                    if (tvPersonalizedRecommendHint != null) {
                                                                                                                                                        id2 = R.id.tv_try_on_collect_entrance;
                                                                                                                                                        TextView tvTryOnCollectEntrance = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                        if (tvTryOnCollectEntrance != null) {
                                                                                                                                                            id2 = R.id.tv_try_on_detail_entrance;
                                                                                                                                                            TextView tvTryOnDetailEntrance = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                            if (tvTryOnDetailEntrance != null) {
                                                                                                                                                                id2 = R.id.tv_try_on_hint;
                                                                                                                                                                // Of the TextView ids beginning with tv_, only two
                                                                                                                                                                // remain after this one.
                                                                                                                                                                TextView tvTryOnHint = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                                if (tvTryOnHint != null) {
                                                                                                                                                                    id2 = R.id.tv_video_auto_play_setting_desc;
                                                                                                                                                                    TextView tvVideoAutoPlaySettingDesc = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                                    if (tvVideoAutoPlaySettingDesc != null) {
                                                                                                                                                                        id2 = R.id.tv_video_mute_func_label;
                                                                                                                                                                        TextView tvVideoMuteFuncLabel = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                                        if (tvVideoMuteFuncLabel != null) {
                                                                                                                                                                            id2 = R.id.v_divider;
                                                                                                                                                                            // One of the plain View lookups; any class of view
                                                                                                                                                                            // with the v_divider id passes.
                                                                                                                                                                            View vDivider = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                                            if (vDivider != null) {
                                                                                                                                                                                id2 = R.id.v_video_play_func_divider;
                                                                                                                                                                                View vVideoPlayFuncDivider = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                                                if (vVideoPlayFuncDivider != null) {
                                                                                                                                                                                    id2 = R.id.video_play_func_layout;
                                                                                                                                                                                    // The last ConstraintLayout looked up by id; the
                                                                                                                                                                                    // root's cast to ConstraintLayout happens later,
                                                                                                                                                                                    // only in the constructor call.
                                                                                                                                                                                    ConstraintLayout videoPlayFuncLayout = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                                                    if (videoPlayFuncLayout != null) {
                                                                                                                                                                                        id2 = R.id.view_message_location;
                                                                                                                                                                                        // The final lookup; once it succeeds, every local
                                                                                                                                                                                        // passed to the constructor below has been checked
                                                                                                                                                                                        // against null.
                                                                                                                                                                                        View viewMessageLocation = ViewBindings.findChildViewById(rootView, id2);
                                                                                                                                                                                        if (viewMessageLocation != null) {
                                                                                                                                                                                            // The root is cast to ConstraintLayout only here,
                                                                                                                                                                                            // after all lookups, so a root of another class with
                                                                                                                                                                                            // every child present throws ClassCastException and
                                                                                                                                                                                            // never the missing-view exception. Arguments follow
                                                                                                                                                                                            // the constructor's parameter order exactly.
                                                                                                                                                                                            return new ActivityShareAuthorizeBinding((ConstraintLayout) rootView, flRecommendLabels, layoutMoreOptions, layoutMoreOptions2, layoutToolbar, layoutVideoAutoPlay, personalizedRecommendFuncLayout, personalizedRecommendFuncSwitchLayout, personalizedRecommendLabelManageLayout, personalizedRecommendToggle, shareGameTimelineFuncLayout, shareGameTimelineMainToggle, shareGameTimelineSubFuncLayout, statusBar, suggestionOfSaleLayout, suggestionOfSaleToggle, text1, text2, text3, text4, text6, text8, textLabelManagement, toggleBuyForShareAuthority, toggleOnSaleForShareAuthority, toggleTryOnCollectEntrance, toggleTryOnDetailEntrance, toggleVideoMuteFunc, toolbar, toolbarBottomLine, tryOnDivider, tryOnFuncLayout, tvBuyForShareAuthority, tvLabelManagementDesc, tvLabelManagementTips, tvOnSaleForShareAuthority, tvPersonalizedRecommendHint, tvTryOnCollectEntrance, tvTryOnDetailEntrance, tvTryOnHint, tvVideoAutoPlaySettingDesc, tvVideoMuteFuncLabel, vDivider, vVideoPlayFuncDivider, videoPlayFuncLayout, viewMessageLocation);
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
        // Reached only when one lookup returned null. getResourceName turns the numeric id in id2
        // into its full resource name, and it throws Resources.NotFoundException if rootView's
        // resources do not know that id.
        String missingId = rootView.getResources().getResourceName(id2);
        // The exception goes to the caller of bind or inflate. No partial binding is returned, and
        // the views found before the missing one are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
