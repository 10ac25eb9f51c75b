/*
 * Builds and drives the home screen's top bar: the game logo, the search box with rotating
 * keywords, the filter, menu and server-select controls, the game-select chips and the AI message
 * entrance, all styled from the product model's config. The constructor looks up the views through
 * the inner view holder, picks which controls to show, and registers for skin-change events and
 * menu tips. After that, the host feeds scrolling through scrollListener and onScrollUpdate. The
 * shared collapsed, toolbarAlpha and titleHeight fields then switch the bar between a transparent
 * overlay and a solid toolbar, and the status-bar text colour follows through setStatusBarDark.
 * Two styles exist: the classic style, which switches toolbar styling at once at half the title
 * height, and the newTitleStyle, which fades a background view in step with the scroll.
 */
package com.netease.cbg.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipListFilterActivityV2;
import com.netease.cbg.activities.MessageCategoryActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.module.aimessage.AiMessageEntranceViewHolder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.util.HandlerUtil;

import ui.AnimUtil;
import ui.KeyWordFlipper;
import ui.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import functions.VoidResult;

import core.CartConfig;
import core.SearchKeyWordLoader;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import image.ImageLoader;

import com.netease.cbg.skin.ColorHelper;

import game.NewGameRedPointManager;

import product.ProductManager;
import product.SearchTypeUtil;

import exposure.ExposureHelper;

import popup.FunctionMenuPopup;

import tip.MenuTipManager;

public class MainHomeTitleHelper {
    /**
     * 150 dp in pixels, worked out once when the class loads from the application context. For
     * example, a density of 3 gives 450 px.
     */
    private static final int DEFAULT_HEIGHT = DensityUtil.dp2px(CbgApp.getContext(), 150);

    /**
     * Hook shared by the guarded methods of the outer class. When it is set and
     * ThunderUtil.canDrop accepts a call, the method hands the call to ThunderUtil.drop or
     * dropVoid and returns without running its own body. Otherwise ThunderUtil.canTrace runs and
     * the normal body follows. Anonymous and inner classes below declare their own copy of this
     * field.
     */
    public static Thunder thunder;
    /**
     * Keys of the optional menu functions, filled once by collectFunctionKeys in the constructor.
     * An empty list makes the menu icon open messages instead of the function popup.
     */
    private ArrayList<String> functionKeys = new ArrayList<>();
    /**
     * Scroll distance in pixels that scroll-driven changes are measured against. The classic style
     * switches at half this value, and the new style reaches full opacity at this value.
     * setupNewTitleStyle shrinks it to 16 dp.
     */
    private int titleHeight = DEFAULT_HEIGHT;   // 标题栏高度
    private ProductFactory model;
    private Context context;
    private MyViewHolder viewHolder;
    /**
     * Kept as one final instance so the listener passed to unregister in unregisterEventListener
     * is the same object that the constructor registered.
     */
    private final MenuTipManager.OnTipListener eventListener = type -> showTipImage(type);
    /**
     * Created the first time the menu icon is clicked with function keys present, then reused for
     * later clicks.
     */
    private FunctionMenuPopup menuPopup;
    private AiMessageEntranceViewHolder aiMessageHolder;
    /**
     * Classic style only: true once the list has scrolled past half of titleHeight. The scroll
     * listener flips it, and updateToolbarStyle reads it.
     */
    private boolean collapsed;
    /**
     * New style only: the background opacity computed from the scroll distance. It is capped at 1
     * once the distance exceeds titleHeight.
     */
    private float toolbarAlpha = 0;

    /**
     * The order matters. The model is resolved first, the holder then finds the views, and the
     * function keys are collected before the menu icon is chosen. setupNewTitleStyle runs last so
     * that its styling overrides the classic setup done before it.
     */
    public MainHomeTitleHelper(Context context, Fragment fragment, View rootView, ProductFactory iModel) {
        this.context = context;
        // Without an explicit model, the context is cast to CbgBaseActivity to get its product
        // factory, so a null iModel requires such an activity.
        model = iModel != null ? iModel : ((CbgBaseActivity) context).getProductFactory();
        viewHolder = new MyViewHolder(rootView);
        collectFunctionKeys();
        // In single-game mode the logo layout is hidden. The game icon and the new-game red point
        // are then not loaded or updated here.
        if(CartConfig.getInstance().isSingleGameMode()){
            viewHolder.mView.findViewById(R.id.game_logo_layout).setVisibility(View.GONE);
        }else {
            viewHolder.mView.findViewById(R.id.game_logo_layout).setVisibility(View.VISIBLE);
            String gameIconUrl = model.getGameIconUrl();
            if (!TextUtils.isEmpty(gameIconUrl)) {
                ImageLoader.getInstance().load(viewHolder.logoIcon, gameIconUrl);
            }
            updateNewGameRedPoint();
        }

        ImageView filterIcon = (ImageView) viewHolder.mView.findViewById(R.id.iv_filter);
        // Tints the filter icon's drawable white in place; setIconsWhite below tints the same view
        // again.
        filterIcon.getDrawable().setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);
        // Opens the filter screen with no preset arguments and with the search type derived from
        // the current model.
        filterIcon.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(final View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 21369)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 21369);
                        return;
                    }
                }
                ThunderUtil.canTrace(21369);
                TrackEvent.onViewClick(v);
                TrackerManager.getInstance().trace(TrackEvent.FILTER_CLICK, "筛选");
                // With login-free mode, the filter screen opens at once. Otherwise it opens only
                // after login, and only when the context is a CbgBaseActivity; any other context
                // makes the click do nothing past the tracking calls.
                if (CartConfig.getInstance().isLoginFree()) {
                    Intent intent = new Intent(context, EquipListFilterActivityV2.class);
                    intent.putExtra("key_filer_args", (Bundle) null);
                    intent.putExtra("key_search_type", SearchTypeUtil.getSearchType(model));
                    context.startActivity(intent);
                } else if (context instanceof CbgBaseActivity){
                    ((CbgBaseActivity) context).runAfterLogin(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null) {
                                Class[] argTypes = null;
                                if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21368)) {
                                    ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21368);
                                    return;
                                }
                            }
                            ThunderUtil.canTrace(21368);
                            Intent intent = new Intent(context, EquipListFilterActivityV2.class);
                            intent.putExtra("key_filer_args", (Bundle) null);
                            intent.putExtra("key_search_type", SearchTypeUtil.getSearchType(model));
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
        // The filter icon is shown or hidden purely from the model's showFilter config.
        if (model.getConfig().showFilter.isEnabled()) {
            filterIcon.setVisibility(View.VISIBLE);
        } else {
            filterIcon.setVisibility(View.GONE);
        }

        // The factory's get() may return null. In that case the refresh and the icon resize are
        // skipped, and stopAiMessage later does nothing.
        aiMessageHolder = (AiMessageEntranceViewHolder) AiMessageEntranceViewHolder.factory
                .attach(viewHolder.mView.findViewById(R.id.layout_game_home_ai_message), model).get();
        if (aiMessageHolder != null) {
            aiMessageHolder.refresh();
            if (model.shouldResizeAiMessageIcon()) {
                aiMessageHolder.postIconResize();
            }
        }

        // The search box appears if either search flag is on, and the centred title is hidden in
        // its place. The keyword loader reports back through updateSearchHint, which fills the
        // flipper.
        boolean showSearchView = model.getConfig().searchEnabled || model.getConfig().searchBoxEnabled;
        if (showSearchView) {
            viewHolder.searchLayout.setVisibility(View.VISIBLE);
            viewHolder.centerTitleText.setVisibility(View.GONE);
            new SearchKeyWordLoader(fragment, model, this::updateSearchHint).load();
            updateSearchBackground(false);
        } else {
            // The game name starts fully transparent. The classic collapsed styling raises its
            // alpha to 1 through setViewsAlpha, so the title shows only in the solid toolbar.
            viewHolder.centerTitleText.setVisibility(View.VISIBLE);
            viewHolder.centerTitleText.setText(model.getGameName());
            viewHolder.centerTitleText.setAlpha(0);
            // INVISIBLE rather than GONE, so the search box keeps its space in the layout while
            // hidden.
            viewHolder.searchLayout.setVisibility(View.INVISIBLE);
        }
        // mutate() gives this view its own drawable state, so the tints applied later do not leak
        // into other users of the same resource. The message icon is the default, and it is
        // replaced by the "more" icon when any function keys exist.
        viewHolder.menuIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_menu_msg_gray).mutate());
        if (functionKeys.size() > 0) {
            viewHolder.menuIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_title_function_more).mutate());
        }

        // Starts in the expanded, transparent look with white icons, matching collapsed being
        // false.
        setIconsWhite();
        updateMsgRedPoint();

        // When either hide-menu flag is set, the menu icon is not made visible here, and only the
        // server selector may appear. Otherwise showMenuIcons shows the menu and, if enabled, the
        // server selector.
        if((model.getConfig().hideTitleMenu.getValue()||model.getConfig().hideTitleMenuV2.getValue())){
            if(model.getConfig().isServerSelectEnabled()) {
                viewHolder.serverSelectText.setVisibility(View.VISIBLE);
                setServerText(getServerName());
            }
        }else {
            showMenuIcons();
            setServerText(getServerName());
        }
        // Does nothing unless newTitleStyle is on. When it is on, it overrides the icons,
        // backgrounds and sizes set above.
        setupNewTitleStyle();

        // On the skin-change event key, the toolbar colours are recomputed for the current
        // collapsed state.
        BikeHelper.INSTANCE.observe("key_change_skin_event", fragment, (String value) -> this.onSkinChanged((String) value));
        // Menu tips arrive through showTipImage from now on. unregisterEventListener must be
        // called to stop them.
        MenuTipManager.getInstance().register(eventListener);
        refreshGameSelect();
    }

    /**
     * Shrinks the view to nothing over 500 ms and then removes it from the layout.
     */
    private void scaleOutAndHide(final ImageView iv) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ImageView.class};
            if (ThunderUtil.canDrop(new Object[]{iv}, argTypes, this, thunder, false, 21403)) {
                ThunderUtil.dropVoid(new Object[]{iv}, argTypes, this, thunder, false, 21403);
                return;
            }
        }
        ThunderUtil.canTrace(21403);
        // The pivot is at the right edge and the top, so the image collapses toward its top-right
        // corner.
        Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        animation.setAnimationListener(new AnimUtil.SimpleAnimationListener() {
            public static Thunder thunder;

            @Override
            public void onAnimationEnd(Animation animation) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Animation.class};
                    if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 21376)) {
                        ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 21376);
                        return;
                    }
                }
                ThunderUtil.canTrace(21376);
                // The view animation alone leaves the view visible at full size after it ends.
                // Setting GONE here keeps it hidden.
                iv.setVisibility(View.GONE);
            }
        });
        iv.startAnimation(animation);
    }

    /**
     * Shows the tip string from MenuTipManager as an image over the menu icon, then hides it with
     * the scale-out animation 3 seconds later. Nothing happens if the holder is missing.
     */
    private void showTipImage(String type) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, argTypes, this, thunder, false, 21402)) {
                ThunderUtil.dropVoid(new Object[]{type}, argTypes, this, thunder, false, 21402);
                return;
            }
        }
        ThunderUtil.canTrace(21402);
        if (viewHolder == null) {
            return;
        }
        final ImageView iv = viewHolder.menuCoverIcon;
        iv.setVisibility(View.VISIBLE);
        // The tip type string itself is passed as the image source of the request.
        ImageLoader.ImageRequest imageRequest = new ImageLoader.ImageRequest(iv, type);
        // Rounded corners of 10 dp match the new style's square menu button; the classic style
        // uses a circular crop.
        if(model.getConfig().newTitleStyle.getValue()){
            imageRequest.setCornerRadius(DensityUtil.dp2px(iv.getContext(),10));
        }else {
            imageRequest.setCircle(true);
        }
        ImageLoader.getInstance().display(imageRequest);
        // Each tip schedules its own hide. Two tips arriving close together therefore each trigger
        // a scale-out on the same view.
        HandlerUtil.getMainHandler().postDelayed(() -> {
            scaleOutAndHide(iv);
        }, 3000);
    }

    /**
     * Callback for SearchKeyWordLoader. It passes the loaded keywords to the flipper, with the
     * configured search hint as the fallback entry. An empty or null hint falls back to the
     * literal search label.
     */
    private VoidResult updateSearchHint(List<String> list) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{list}, argTypes, this, thunder, false, 21401)) {
                return (VoidResult) ThunderUtil.drop(new Object[]{list}, argTypes, this, thunder, false, 21401);
            }
        }
        ThunderUtil.canTrace(21401);
        //用配置的文案更新搜索框
        String defaultEntry = model.getConfig().searchHint.getValue();
        if (TextUtils.isEmpty(defaultEntry)) {
            defaultEntry = "搜索";
        }
        viewHolder.keyWordFlipper.setKeyWords(list, defaultEntry);
        // The VoidResult return exists only to fit the loader's callback type; no value is
        // produced.
        return null;
    }

    /**
     * The event value is ignored. Any skin change simply restyles the toolbar for its current
     * state.
     */
    private void onSkinChanged(String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 21400)) {
                ThunderUtil.dropVoid(new Object[]{value}, argTypes, this, thunder, false, 21400);
                return;
            }
        }
        ThunderUtil.canTrace(21400);
        updateToolbarStyle();
    }

    /**
     * Resets the menu icon, the filter icon and the server text to white for the transparent,
     * expanded header.
     */
    private void setIconsWhite() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21386)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21386);
                return;
            }
        }
        ThunderUtil.canTrace(21386);
        StatusBarUtil.setImageTint(viewHolder.menuIcon, Color.WHITE);
        StatusBarUtil.setImageTint((ImageView) viewHolder.mView.findViewById(R.id.iv_filter), Color.WHITE);
        viewHolder.serverSelectText.setTextColor(Color.WHITE);
    }

    /**
     * Chooses one of four search-box backgrounds from two inputs: newSearchStyle picks the family,
     * and isCollapsed picks the dark or gray variant over the default one.
     */
    private void updateSearchBackground(boolean isCollapsed) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isCollapsed)}, argTypes, this, thunder, false, 21385)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isCollapsed)}, argTypes, this, thunder, false, 21385);
                return;
            }
        }
        ThunderUtil.canTrace(21385);
        if (model.getConfig().newSearchStyle.getValue()) {
            if (isCollapsed) {
                //夜色模式
                viewHolder.searchLayout.setBackgroundResource(R.drawable.main_home_search_new_dark_bg);
            } else {
                viewHolder.searchLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.main_home_search_new_bg));
            }
        } else {
            if (isCollapsed) {
                //灰色模式
                viewHolder.searchLayout.setBackgroundResource(R.drawable.main_home_search_bg_gray);
            } else {
                viewHolder.searchLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.main_home_search_bg));
            }
        }

    }

    /**
     * Shows the game-select chip only when its config is enabled, and fills in the game name in
     * that case. The quick-change binding runs in every case.
     */
    private void refreshGameSelect() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21377)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21377);
                return;
            }
        }
        ThunderUtil.canTrace(21377);
        boolean showGame = model.getConfig().getGameSelectConfig().isEnabled();
        viewHolder.selectGameLayout.setVisibility(showGame ? View.VISIBLE : View.GONE);
        if (showGame) {
            viewHolder.quickSelectGameName.setText(model.getConfig().getGameSelectConfig().getGameName());
        }

        // A different class with the same simple name, so it is fully qualified. Its shared binder
        // receives the quick-change layout and description views.
        com.netease.xyqcbg.helper.MainHomeTitleHelper.quickChangeBinder.bind(
                viewHolder.quickChangeGameLayout, viewHolder.quickChangeGameDesc);
    }

    /**
     * Classic style only: applies the colours, backgrounds and overlay alphas for the current
     * collapsed value, then sets the search background and the status bar to match.
     */
    private void updateToolbarStyle() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21395)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21395);
                return;
            }
        }
        ThunderUtil.canTrace(21395);
        // In the new style, the background fade of updateToolbarAlpha handles the toolbar, so this
        // styling is skipped completely.
        if (model.getConfig().newTitleStyle.getValue()) {
            return;
        }
        ColorHelper colorHelper = ColorHelper.INSTANCE;
        // Solid toolbar: icons and texts take skin colours, and the round translucent backgrounds
        // behind the controls are removed.
        if (collapsed) {
            StatusBarUtil.setImageTint(viewHolder.menuIcon, colorHelper.getSkinColor(viewHolder.mView.getContext(), R.color.icon_color));
            viewHolder.serverSelectText.setBackground(null);
            viewHolder.serverSelectText.setTextColor(colorHelper.getSkinColor(context, R.color.textColor));
            viewHolder.moreFuncLayout.setBackground(null);
            viewHolder.mView.findViewById(R.id.iv_filter).setBackground(null);
            StatusBarUtil.setImageTint((ImageView) viewHolder.mView.findViewById(R.id.iv_filter), colorHelper.getSkinColor(viewHolder.mView.getContext(), R.color.icon_color));

            viewHolder.selectGameLayout.setBackground(null);
            viewHolder.quickSelectGameName.setTextColor(colorHelper.getSkinColor(context, R.color.textColor));
            StatusBarUtil.setImageTint(viewHolder.quickSelectGameIcon, colorHelper.getSkinColor(viewHolder.mView.getContext(), R.color.icon_color));
        } else {
            // Transparent toolbar: white icons and text sit on round dark or gray backgrounds so
            // they stay readable over content.
            setIconsWhite();
            viewHolder.serverSelectText.setBackgroundResource(R.drawable.bg_btn_round_black);
            viewHolder.moreFuncLayout.setBackgroundResource(R.drawable.bg_circle_menu_gray);
            viewHolder.mView.findViewById(R.id.iv_filter).setBackgroundResource(R.drawable.bg_circle_menu_gray);

            viewHolder.selectGameLayout.setBackgroundResource(R.drawable.bg_btn_round_black_apha_30);
            viewHolder.quickSelectGameName.setTextColor(Color.WHITE);
            StatusBarUtil.setImageTint(viewHolder.quickSelectGameIcon, ColorHelper.INSTANCE.getSkinColor(viewHolder.mView.getContext(), R.color.white_without_skin));
        }
        // The toolbar background, bottom line, status-bar view and centred title are fully shown
        // when collapsed and fully hidden when expanded. No alpha in between is used in this
        // style.
        StatusBarUtil.setViewsAlpha(
                collapsed ? 1 : 0,
                viewHolder.toolBarBg,
                viewHolder.toolbarBottomLine,
                viewHolder.statusBarView,
                viewHolder.centerTitleText);
        // The status bar gets dark text only on the light, solid toolbar. Night mode or the
        // transparent state keeps light text.
        updateSearchBackground(collapsed);
        //状态栏
        setStatusBarDark((Activity) context, !colorHelper.isDarkMode(context) && collapsed, false);
    }

    //透明状态切换到实体状态标题变换
    private void updateToolbarAlpha() {
        // New style only: applies toolbarAlpha to the background view whenever the value changed.
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21396)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21396);
                return;
            }
        }
        ThunderUtil.canTrace(21396);
        if (!model.getConfig().newTitleStyle.getValue()) {
            return;
        }
        // Equal alpha means nothing to update, so repeated scroll events at the same level skip
        // the layout and status-bar work.
        if (viewHolder.backgroundView.getAlpha() == toolbarAlpha) {
            return;
        }
        viewHolder.backgroundView.setAlpha(toolbarAlpha);
        // The background height is rechecked each time, in case the bar's height changed after the
        // first posted sync.
        syncToolbarHeight();
        // Dark status-bar text is used only at full opacity. Any partial fade keeps light text.
        setStatusBarDark((Activity) context, toolbarAlpha == 1f, false);
    }

    /**
     * Applies the new title style. It sets padding, rounded yellow controls 32 dp tall, a trailing
     * search icon, a message icon on the menu button and rounded logo corners, and it shortens
     * titleHeight so the background fade completes quickly.
     */
    private void setupNewTitleStyle() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21383)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21383);
                return;
            }
        }
        ThunderUtil.canTrace(21383);
        if (!model.getConfig().newTitleStyle.getValue()) {
            return;
        }

        viewHolder.mView.findViewById(R.id.layout_toolbar_with_status_bar).setPadding(
                dimen.Dimens.dp(6),
                0,
                dimen.Dimens.dp(6),
                0
        );

        // Only 16 dp of scrolling now takes the background from clear to solid. For example, at
        // density 3 that is 48 px, so 24 px of scroll gives an alpha of 0.5.
        titleHeight = dimen.Dimens.dp(16);
        ColorHelper colorHelper = ColorHelper.INSTANCE;
        // The restyle of the server selector is applied only if the skinned arrow drawable exists.
        // Without it, the selector keeps its classic look, apart from its height.
        Drawable drawable = colorHelper.getSkinDrawable(context, R.drawable.icon_xy2_server_arrow);
        if (drawable != null) {
            viewHolder.serverSelectText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            viewHolder.serverSelectText.setCompoundDrawablePadding(dimen.Dimens.dp(6));
            viewHolder.serverSelectText.setBackgroundResource(R.drawable.bg_solid_xy2_yellow2_round_10dp);
            viewHolder.serverSelectText.setTextColor(colorHelper.getColor(R.color.white_without_skin));
        }
        ViewGroup.LayoutParams serverSelectTextLp = viewHolder.serverSelectText.getLayoutParams();
        serverSelectTextLp.height = dimen.Dimens.dp(32);
        viewHolder.serverSelectText.setLayoutParams(serverSelectTextLp);

        viewHolder.beforeSearchBoxIcon.setVisibility(View.GONE);
        viewHolder.afterSearchBoxIcon.setVisibility(View.VISIBLE);
        viewHolder.searchLayout.setBackgroundResource(R.drawable.bg_xy2_yellow3_stroke_white_solid_round_10dp);
        viewHolder.afterSearchBoxIcon.setImageResource(R.drawable.icon_yellow_search);
        ViewGroup.LayoutParams searchLayoutLp = viewHolder.searchLayout.getLayoutParams();
        searchLayoutLp.height = dimen.Dimens.dp(32);
        viewHolder.searchLayout.setLayoutParams(searchLayoutLp);

        viewHolder.menuIcon.setBackgroundResource(R.drawable.bg_solid_xy2_yellow2_round_10dp);
        viewHolder.menuIcon.setImageResource(R.drawable.icon_xy2_message);
        viewHolder.redPointMsgIcon.setImageResource(R.drawable.shape_dot_red_white_circle);

        String gameIconUrl = model.getGameIconUrl();
        if (!TextUtils.isEmpty(gameIconUrl)) {
            ImageLoader.getInstance().display(new ImageLoader.ImageRequest(viewHolder.logoIcon, gameIconUrl).setCornerRadius(dimen.Dimens.dp(10)));
        }
        ViewGroup.MarginLayoutParams logoLp = (ViewGroup.MarginLayoutParams) viewHolder.logoIcon.getLayoutParams();
        logoLp.leftMargin = dimen.Dimens.dp(5);

        // Posted because the bar has no measured height until the first layout pass.
        // syncToolbarHeight returns without doing anything while the height is still zero.
        viewHolder.mView.post(this::syncToolbarHeight);
    }

    /**
     * Makes the fading background view exactly as tall as the whole title bar, so the solid state
     * covers it fully.
     */
    private void syncToolbarHeight() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21384)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21384);
                return;
            }
        }
        ThunderUtil.canTrace(21384);
        int height = viewHolder.mView.getHeight();
        // Not laid out yet, so there is nothing to copy.
        if (height <= 0) {
            return;
        }
        // The layout params are rewritten only when the heights differ, which avoids triggering
        // needless layout passes.
        if (viewHolder.backgroundView.getHeight() != height) {
            ViewGroup.LayoutParams lp = viewHolder.backgroundView.getLayoutParams();
            lp.height = height;
            viewHolder.backgroundView.setLayoutParams(lp);
        }
    }

    /**
     * Builds the function list in a fixed order: download game, then recent trades, each when its
     * config allows it. It runs only from the constructor, so setModel does not recompute the
     * list.
     */
    private void collectFunctionKeys() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21388)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21388);
                return;
            }
        }
        ThunderUtil.canTrace(21388);
        if (model.getConfig().isDownloadGameEnabled(true)) {
            functionKeys.add("download_game_function");
        }
        if (model.getConfig().recentTradeEnabled.isEnabled()) {
            functionKeys.add("recent_trade_function");
        }
    }

    /**
     * A server id of 0 means no server is chosen, and a "select server" prompt is returned instead
     * of the stored name. For example, id 0 returns the prompt, and id 12 returns whatever name
     * the selection holds.
     */
    private String getServerName() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21387)) {
                return (String) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 21387);
            }
        }
        ThunderUtil.canTrace(21387);
        int areaId = model.getServerSelection().getServerId();
        String defaultName = model.getServerSelection().getServerName();
        return areaId == 0 ? "选择服务器" : defaultName;
    }

    /**
     * Counterpart of the register call in the constructor. Without it, the manager keeps a
     * reference to this helper and tips continue to reach its views.
     */
    public void unregisterEventListener() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21394)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21394);
                return;
            }
        }
        ThunderUtil.canTrace(21394);
        MenuTipManager.getInstance().unregister(eventListener);
    }

    /**
     * Re-runs refreshGameSelect 100 ms later on the main thread, giving config changes time to
     * settle before the chip is redrawn.
     */
    public void refreshDelayed() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21378)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21378);
                return;
            }
        }
        ThunderUtil.canTrace(21378);
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21367)) {
                        ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21367);
                        return;
                    }
                }
                ThunderUtil.canTrace(21367);
                refreshGameSelect();
            }
        }, 100);
    }

    /**
     * Swaps the model that the later calls and clicks read. Only the game-select chip is refreshed
     * here. The function keys, filter, search and logo keep the setup from the constructor.
     */
    public void setModel(ProductFactory model) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{model}, argTypes, this, thunder, false, 21379)) {
                ThunderUtil.dropVoid(new Object[]{model}, argTypes, this, thunder, false, 21379);
                return;
            }
        }
        ThunderUtil.canTrace(21379);
        this.model = model;
        refreshGameSelect();
    }

    /**
     * Plays the AI entrance animation when a holder was attached. Without one, the call does
     * nothing.
     */
    public void stopAiMessage() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21380)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21380);
                return;
            }
        }
        ThunderUtil.canTrace(21380);
        if (aiMessageHolder != null) {
            aiMessageHolder.playEntranceAnimation();
        }
    }

    /**
     * Makes the menu icon visible. The server selector is shown as well only when server selection
     * is enabled, and otherwise keeps its current visibility.
     */
    public void showMenuIcons() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21392)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21392);
                return;
            }
        }
        ThunderUtil.canTrace(21392);
        viewHolder.menuIcon.setVisibility(View.VISIBLE);
        if(model.getConfig().isServerSelectEnabled()) {
            viewHolder.serverSelectText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the red point beside the logo while NewGameRedPointManager reports a new game, and
     * hides it otherwise.
     */
    public void updateNewGameRedPoint() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21381)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21381);
                return;
            }
        }
        ThunderUtil.canTrace(21381);
        viewHolder.newGameRedPoint.setVisibility(NewGameRedPointManager.Companion.getInstance().hasNewGame() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the message red point when the model's message center has at least one unread message.
     */
    public void updateMsgRedPoint() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21389)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21389);
                return;
            }
        }
        ThunderUtil.canTrace(21389);
        viewHolder.redPointMsgIcon.setVisibility(model.getMessageCenter().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the host reapply the status-bar colour for a scroll position. force pushes the colour
     * even when the cached state already matches.
     */
    public void onScrollUpdate(Activity mActivity, int scrolledDistance, boolean force) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, int.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{mActivity, new Integer(scrolledDistance), new Boolean(force)}, argTypes, this, thunder, false, 21397)) {
                ThunderUtil.dropVoid(new Object[]{mActivity, new Integer(scrolledDistance), new Boolean(force)}, argTypes, this, thunder, false, 21397);
                return;
            }
        }
        ThunderUtil.canTrace(21397);
        if (model.getConfig().newTitleStyle.getValue()) {
            // In the new style the scroll value passed in is ignored, and the alpha last set by
            // scrollListener decides the result.
            setStatusBarDark((Activity) context, toolbarAlpha == 1f, force);
        } else {
            // Math.round turns the ratio into a half-way threshold. With titleHeight 450, a
            // distance of 225 gives 0.5, which rounds to 1 and selects dark text, while 224 gives
            // 0.498, which rounds to 0 and keeps light text.
            float alpha = scrolledDistance * 1.0f / titleHeight;
            setStatusBarDark(mActivity, !ColorHelper.INSTANCE.isDarkMode(context) && Math.round(alpha) >= 1, force);
        }

    }

    /**
     * Last applied status-bar text state. It starts as true, so the first request for light text
     * is applied even without force.
     */
    private boolean statusBarDark = true;

    /**
     * Calls StatusBarUtil only when the requested state differs from the cached one, or when
     * forced, and then updates the cache.
     */
    public void setStatusBarDark(final Activity activity, boolean darkMode, boolean forced) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{activity, new Boolean(darkMode), new Boolean(forced)}, argTypes, this, thunder, false, 21398)) {
                ThunderUtil.dropVoid(new Object[]{activity, new Boolean(darkMode), new Boolean(forced)}, argTypes, this, thunder, false, 21398);
                return;
            }
        }
        ThunderUtil.canTrace(21398);
        if (darkMode != statusBarDark || forced) {
            StatusBarUtil.setStatusBarTextDark(activity, darkMode);
            statusBarDark = darkMode;
        }
    }

    /**
     * Ignored while server selection is disabled, so the text cannot be set on a hidden selector.
     */
    public void setServerText(String text) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, argTypes, this, thunder, false, 21390)) {
                ThunderUtil.dropVoid(new Object[]{text}, argTypes, this, thunder, false, 21390);
                return;
            }
        }
        ThunderUtil.canTrace(21390);
        if(!model.getConfig().isServerSelectEnabled()) {
            return;
        }
        if (viewHolder.serverSelectText != null) {
            viewHolder.serverSelectText.setText(text);
        }
    }

    /**
     * Refreshes the selector from the current selection and returns true when the text differs
     * from what was shown. For example, a change from the prompt to a real server name returns
     * true. It returns false when selection is disabled.
     */
    public boolean updateServerText() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21391)) {
                return (Boolean) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 21391);
            }
        }
        ThunderUtil.canTrace(21391);
        if(!model.getConfig().isServerSelectEnabled()) {
            return false;
        }
        if (viewHolder.serverSelectText != null) {
            boolean serverChanged = !TextUtils.equals(getServerName(), viewHolder.serverSelectText.getText());
            viewHolder.serverSelectText.setText(getServerName());
            return serverChanged;
        }
        return false;
    }

    /**
     * Closes the function popup if it was created and is on screen. Otherwise nothing happens.
     */
    public void dismissMenu() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21399)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21399);
                return;
            }
        }
        ThunderUtil.canTrace(21399);
        if (menuPopup != null && menuPopup.getPopupWindow().isShowing()) {
            menuPopup.getPopupWindow().dismiss();
        }
    }

    /**
     * Looks up the search layout again from the root each time. This is the same view the holder
     * keeps as searchLayout.
     */
    public View getSearchView() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21393)) {
                return (View) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 21393);
            }
        }
        ThunderUtil.canTrace(21393);
        return viewHolder.mView.findViewById(R.id.layout_search);
    }

    /**
     * Looks up every title-bar view once and handles clicks on the search box, menu icon, server
     * selector, trailing search icon and logo through one dispatching onClick. As an inner class,
     * it reads and writes the outer helper's model, popup and listener.
     */
    private class MyViewHolder extends AbsViewHolder implements View.OnClickListener {
        public static Thunder thunder;
        private final KeyWordFlipper keyWordFlipper;
        /**
         * Field initializers run right after super(itemView) returns and before the constructor
         * body, so these two lookups happen first.
         */
        private final View toolBarBg = findViewById(R.id.view_tool_bar_bg);
        private final View searchLayout = findViewById(R.id.layout_search);
        private final View toolbarBottomLine;
        private final ImageView logoIcon;
        private final ImageView menuIcon;
        private final ImageView menuCoverIcon;
        private final TextView centerTitleText;
        private final View selectGameLayout;
        private final TextView quickSelectGameName;
        private final TextView quickChangeGameDesc;
        private final View quickChangeGameLayout;
        private final View backgroundView;
        private final ImageView quickSelectGameIcon;
        private final View moreFuncLayout;
        private final View newGameRedPoint;
        private final ImageView beforeSearchBoxIcon;
        private final ImageView afterSearchBoxIcon;
        private final ImageView redPointMsgIcon;
        private final TextView serverSelectText;
        private final View statusBarView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The raw ViewFlipper is wrapped in a KeyWordFlipper that rotates the search keywords
            // and reports the current one.
            ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper_key_word);
            menuIcon = (ImageView) findViewById(R.id.iv_menu);
            menuCoverIcon = (ImageView) findViewById(R.id.iv_menu_cover);
            statusBarView = findViewById(R.id.status_bar_view);
            toolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
            serverSelectText = (TextView) findViewById(R.id.server_select_text);
            logoIcon = (ImageView) findViewById(R.id.iv_logo_game);
            redPointMsgIcon = (ImageView) findViewById(R.id.iv_red_point_msg);
            moreFuncLayout = findViewById(R.id.more_func_layout);
            centerTitleText = (TextView) findViewById(R.id.center_title_text);
            beforeSearchBoxIcon = (ImageView) findViewById(R.id.iv_before_search_box);
            afterSearchBoxIcon = (ImageView) findViewById(R.id.iv_after_search_box);
            backgroundView = findViewById(R.id.v_layout_background);
            newGameRedPoint = findViewById(R.id.v_new_game_red_point);
            
            // These five views share the onClick switch below. The game-select chip gets its own
            // listener in setupSelectGame.
            findViewById(R.id.layout_search).setOnClickListener(this);
            menuIcon.setOnClickListener(this);
            serverSelectText.setOnClickListener(this);
            afterSearchBoxIcon.setOnClickListener(this);
            logoIcon.setOnClickListener(this);
            keyWordFlipper = new KeyWordFlipper(flipper);

            selectGameLayout = findViewById(R.id.layout_select_game);
            quickSelectGameName = (TextView) findViewById(R.id.tv_quick_select_game_name);
            quickSelectGameIcon = (ImageView) findViewById(R.id.iv_quick_select_game_name);
            quickChangeGameLayout = findViewById(R.id.layout_quick_change_game);
            quickChangeGameDesc = (TextView) findViewById(R.id.tv_quick_change_game_desc);
            setupSelectGame();
        }

        /**
         * Marks the game-select chip for SELECT_GAME tracking and opens the game picker on click.
         * The picker reads the game list from the outer model at click time, so setModel changes
         * which list appears.
         */
        private void setupSelectGame() {
            if (thunder != null) {
                Class[] argTypes = null;
                if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21371)) {
                    ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21371);
                    return;
                }
            }
            ThunderUtil.canTrace(21371);
            TrackEvent.SELECT_GAME.bindView(selectGameLayout);
            selectGameLayout.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 21370)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 21370);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(21370);
                    new GameSelectHelper((FragmentActivity) mContext).show(model.getConfig().getGameSelectConfig().getGameList());
                }
            });
        }

        /**
         * Runs after login from the search-box click. Search opens with the keyword currently
         * shown, but only if searchEnabled is set, so a box shown only through searchBoxEnabled
         * opens nothing.
         */
        private void onSearchClick(View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 21374)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 21374);
                    return;
                }
            }
            ThunderUtil.canTrace(21374);
            if (model.getConfig().searchEnabled) {
                SearchActivity.start(mContext, viewHolder.keyWordFlipper.getCurrentKeyWord());
                TrackerManager.getInstance().traceView(v, TrackEvent.SEARCH_CLICK, "main");
            }
        }

        /**
         * Records the message click and opens the message category screen. It is reached only
         * after login from the menu icon.
         */
        private void onMessageClick() {
            if (thunder != null) {
                Class[] argTypes = null;
                if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 21373)) {
                    ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 21373);
                    return;
                }
            }
            ThunderUtil.canTrace(21373);
            TrackerManager.getInstance().trace(TrackEvent.MESSAGE_CLICK, "main");
            MessageCategoryActivity.openMessageCategoryActivity(mContext);
        }

        /**
         * The view is tracked first for every click. Then the view id selects the action, and
         * unknown ids fall through with no effect.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(final View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 21372)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 21372);
                    return;
                }
            }
            ThunderUtil.canTrace(21372);
            TrackEvent.onViewClick(v);
            switch (v.getId()) {
                // The menu icon toggles. A visible popup is dismissed. With no function keys,
                // messages open after login. Otherwise the popup is created if needed, given the
                // current keys and dropped below the icon.
                case R.id.iv_menu:
                    if (menuPopup != null && menuPopup.getPopupWindow() != null
                            && menuPopup.getPopupWindow().isShowing()) {
                        menuPopup.getPopupWindow().dismiss();
                    } else if(functionKeys.size()<=0){
                        ((CbgBaseActivity) mContext).runAfterLogin(() -> onMessageClick());
                    }else {
                        if (menuPopup != null && menuPopup.getPopupWindow().isShowing()) {
                            menuPopup.getPopupWindow().dismiss();
                            break;
                        }

                        if (menuPopup == null) {
                            menuPopup = new FunctionMenuPopup(mContext, model);
                        }
                        menuPopup.setFunctionKeys(functionKeys);
                        // The popup drops below the menu icon, shifted 50 dp to the left of its
                        // left edge.
                        menuPopup.getPopupWindow().showAsDropDown(menuIcon, DensityUtil.dp2px(mContext, -50), 0);
                    }
                    break;

                // The logo click hands off to the main activity's game selection, so the context
                // must be an Activity.
                case R.id.iv_logo_game:
                    NewMainActivity.selectGame((Activity) mContext, true, false);
                    break;
                // Login is demanded only when the product requires it and login-free mode is off.
                // In every other case, the search opens directly under the same searchEnabled
                // check as onSearchClick.
                case R.id.layout_search:
                    if (ProductManager.getInstance().isLoginRequired(model.getIdentifier()) && !CartConfig.getInstance().isLoginFree()) {
                        ((CbgBaseActivity) mContext).runAfterLogin(() -> onSearchClick(v));
                    } else {
                        if(model.getConfig().searchEnabled) {
                            SearchActivity.start(mContext, viewHolder.keyWordFlipper.getCurrentKeyWord());
                            TrackerManager.getInstance().traceView(v, TrackEvent.SEARCH_CLICK, "main");
                        }
                    }
                    break;
                // The trailing search icon opens search with an extra true flag and without
                // checking searchEnabled or login.
                case R.id.iv_after_search_box:
                    if (viewHolder.keyWordFlipper != null) {
                        TrackerManager.getInstance().traceViewAction(v, TrackEvent.SEARCH_ICON_CLICK);
                        SearchActivity.start(mContext, viewHolder.keyWordFlipper.getCurrentKeyWord(), true);
                    }
                    break;
                // Server selection is left to the host through the listener. With no listener set,
                // the click is only tracked.
                case R.id.server_select_text:
                    TrackerManager.getInstance().traceViewClick(v, TrackEvent.SERVER_SELECT_CLICK);
                    if (serverSelectListener != null) {
                        serverSelectListener.onServerSelect();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void setServerSelectListener(ServerSelectListener serverSelectListener) {
        this.serverSelectListener = serverSelectListener;
    }

    private ServerSelectListener serverSelectListener;

    /**
     * Implemented by the host to show its own server picker when the selector text is tapped.
     */
    public interface ServerSelectListener {
        void onServerSelect();
    }

    /**
     * Attached by the host to its RecyclerView. On each scroll it checks item exposure, adds dy to
     * a running total and updates either the classic collapse state or the new-style background
     * alpha.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static Thunder thunder;
        // Running sum of vertical scroll deltas since this listener was created. It assumes the
        // list starts at the top and receives every scroll event.
        private int scrolledDistance;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{RecyclerView.class, int.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, argTypes, this, thunder, false, 21375)) {
                    ThunderUtil.dropVoid(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, argTypes, this, thunder, false, 21375);
                    return;
                }
            }
            ThunderUtil.canTrace(21375);
            // Exposure is checked on every scroll callback, before any toolbar logic.
            ExposureHelper.getInstance().checkExposure(recyclerView.getContext(), recyclerView);
            scrolledDistance += dy;
            if(!model.getConfig().newTitleStyle.getValue()) {
                // Returns when the state already matches the side of the half-height threshold.
                // For example, with titleHeight 450 the threshold is 225: a distance of 230 while
                // expanded flips the bar to collapsed, and 230 while already collapsed returns
                // early.
                if (scrolledDistance >= (titleHeight >> 1) && collapsed || scrolledDistance < (titleHeight >> 1) && !collapsed) {
                    return;
                }
                // Before the toolbar background is laid out, the flip is deferred. collapsed stays
                // unchanged, so the next scroll event retries.
                if (viewHolder.toolBarBg.getHeight() <= 0) {
                    return;
                }
                collapsed = !collapsed;
                updateToolbarStyle();
            } else {
                // Past titleHeight the alpha is capped at 1. Below it the alpha is proportional;
                // for example, 24 px over a titleHeight of 48 gives 0.5.
                if (scrolledDistance > titleHeight) {
                    toolbarAlpha = 1;
                } else {
                    toolbarAlpha = scrolledDistance * 1.0f / titleHeight;
                }
                updateToolbarAlpha();
            }
        }
    };

    /**
     * Exposes the logo view so the host can reach it directly.
     */
    public View getLogoView(){
        return viewHolder.logoIcon;
    }

}
