/*
 * Drives the home page title bar: a search box or centred game title, game logo, server selector,
 * a menu/message button with an unread badge, and the bar's restyling as content scrolls. The
 * constructor configures the views from the game's base config and then subscribes to a
 * skin-change event that re-applies the current style. scrollListener, once a caller attaches it
 * to a RecyclerView, sums vertical scroll and flips isScrolledPast when the total crosses half of
 * a 150dp threshold. toggleTitleBar then switches between a transparent bar with white icons and
 * an opaque bar with skin-coloured icons, and sets the status bar icon colour. statusBarLightMode
 * caches the last applied status bar flag, so setStatusBarDark touches the window only when the
 * value changes or is forced.
 */
package com.netease.cbg.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.MessageCategoryActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.HomeSearchKeywordCarouselManager;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.dialog.ShowMorePopUpWindow;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.util.SearchViewFlipperUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.DimenUtils;

import java.util.ArrayList;

public class MainSearchBarHelper {
    /**
     * 150dp converted to pixels once, when the class loads, using the application context.
     */
    private static final int scrollThreshold = DimenUtils.dpToPx(CbgApp.getContext(), 150.0f);
    private GameContext productFactory;
    private ShowMorePopUpWindow moreMenuDialog;
    private Context context;
    /**
     * Holds the last value passed as dark to setStatusBarDark; it starts false.
     */
    private boolean statusBarLightMode = false;
    /**
     * Keys of the optional menu entries that are switched on. A non-empty list makes the menu
     * button open a popup instead of the message page.
     */
    private ArrayList<String> menuFunctions = new ArrayList<>();
    /**
     * False means the bar is in its transparent, unscrolled style; only scrollListener changes it.
     */
    private boolean isScrolledPast;
    private ServerSelectListener serverSelectListener;
    private TitleBarHolder holder;

    public MainSearchBarHelper(Context context, Fragment fragment, View rootView,
                               GameContext productFactory) {
        this.context = context;
        // A null productFactory falls back to the hosting activity's, which requires context to be
        // a CbgBaseActivity.
        this.productFactory = null == productFactory ? ((CbgBaseActivity) this.context).getProductFactory() : productFactory;
        holder = new TitleBarHolder(rootView);
        collectMenuFunctions();
        // Multi-server apps hide the game logo; single-game apps show it and load the icon only
        // when one is configured.
        if (AppType.getInstance().isMultiServer()) {
            holder.mView.findViewById(R.id.game_logo_layout).setVisibility(View.GONE);
        } else {
            holder.mView.findViewById(R.id.game_logo_layout).setVisibility(View.VISIBLE);
            String gameIcon = this.productFactory.getGameIcon();
            if (!TextUtils.isEmpty(gameIcon)) {
                ImageLoader2.getInstance().loadTransformed(holder.ivLogoGame, gameIcon);
            }
        }


        // When true, the search box replaces the centred title and starts the keyword carousel
        // that feeds keywordProvider.
        boolean hidePriceInfo = this.productFactory.getBaseConfig().supportSearch || this.productFactory.getBaseConfig().showSearchBar;
        if (hidePriceInfo) {
            holder.layoutSearch.setVisibility(View.VISIBLE);
            holder.centerTitleText.setVisibility(View.GONE);
            HomeSearchKeywordCarouselManager keywordCarouselManager = new HomeSearchKeywordCarouselManager(fragment, this.productFactory, holder.keywordProvider);
            keywordCarouselManager.init();
            // The unscrolled bar starts with the light search background.
            updateSearchBackground(false);
        } else {
            holder.centerTitleText.setVisibility(View.VISIBLE);
            holder.centerTitleText.setText(this.productFactory.getGameDisplayName());
            // The title starts fully transparent; toggleTitleBar raises it to alpha 1 once the
            // list scrolls past the threshold.
            holder.centerTitleText.setAlpha(0);
            holder.layoutSearch.setVisibility(View.INVISIBLE);
        }
        // The message icon is the default. It is swapped for the "more" icon when any menu
        // function is enabled, matching the two branches in onClick.
        this.holder.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_menu_msg_gray).mutate());
        if (menuFunctions.size() > 0) {
            holder.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_title_function_more).mutate());
        }
        // The initial white tint matches the unscrolled, transparent bar.
        applyWhiteTitle();
        refreshMessageBadge();
        // && binds tighter than ||, so the menu and server text are shown if the new search style
        // is on, or if both hide-server switches are off.
        if (this.productFactory.getBaseConfig().newSearchStyleSwitch.isEnabled() ||
                !this.productFactory.getBaseConfig().hideServerSelectSwitch.isEnabled() &&
                        !this.productFactory.getBaseConfig().hideServerSelectAltSwitch.isEnabled()) {
            showTitleBarViews();
            setServerText(getServerText());
        }
        // Skin colours come from CbgSkinUtil, so on a skin change the current style is re-applied
        // without changing isScrolledPast.
        BikeHelper.INSTANCE.observe("key_change_skin_event", (CbgBaseActivity) this.context, skinKey -> {
            onSkinChanged(skinKey);
        });

    }

    private void onSkinChanged(String skinKey){
        toggleTitleBar();
    }

    private void updateSearchBackground(boolean isToolBarDark) {
        if (this.productFactory.getBaseConfig().newSearchStyleSwitch.isEnabled()) {
            if (isToolBarDark) {
                this.holder.layoutSearch.setBackgroundResource(R.drawable.main_home_search_new_dark_bg);
            } else {
                this.holder.layoutSearch.setBackground(ContextCompat.getDrawable(context, R.drawable.main_home_search_new_bg));
            }
        } else {
            if (isToolBarDark) {
                this.holder.layoutSearch.setBackgroundResource(R.drawable.main_home_search_bg_gray);
            } else {
                this.holder.layoutSearch.setBackground(ContextCompat.getDrawable(context, R.drawable.main_home_search_bg));
            }
        }
    }

    private void applyWhiteTitle() {
        ViewHelper.tintImage(this.holder.ivMenu, Color.WHITE);
        this.holder.serverSelectText.setTextColor(Color.WHITE);
    }

    /**
     * A server id of 0 is treated as no selection and shows a prompt. Any other id shows the
     * stored server name.
     */
    private String getServerText() {
        int retCode = productFactory.getServerSelection().getServerId();
        String serverName = productFactory.getServerSelection().getServerName();
        String text;
        if (retCode == 0) {
            text = "选择服务器";
        } else {
            text = serverName;
        }
        return text;
    }

    /**
     * 有几个菜单处于开关都有可能可见，或者处于开关都不可见，所以判断下
     */
    private void collectMenuFunctions() {
        // Entries are added in this order, and the list is handed to the popup in that order.
        if (productFactory.getBaseConfig().filterFunctionSwitch.isOpen()) {
            menuFunctions.add("filter_function");
        }

        if (productFactory.getBaseConfig().isDownloadGameEnabled(true)) {
            menuFunctions.add("download_game_function");
        }

        if (productFactory.getBaseConfig().recentTradeSwitch.isOpen()) {
            menuFunctions.add("recent_trade_function");
        }
    }

    public void refreshMessageBadge() {
        // Only the badge's visibility reflects unread messages; the count itself is not shown.
        boolean hasUnread = productFactory.getPageStrategy().getUnreadMessageCount() > 0;
        holder.ivExtra.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    public void setServerText(String text) {
        if (holder.serverSelectText != null) {
            holder.serverSelectText.setText(text);
        }
    }

    public void refreshServerText() {
        if (holder.serverSelectText != null) {
            holder.serverSelectText.setText(getServerText());
        }
    }

    public void showTitleBarViews() {
        holder.ivMenu.setVisibility(View.VISIBLE);
        holder.serverSelectText.setVisibility(View.VISIBLE);
    }

    public View getLogoView() {
        return holder.ivLogoGame;
    }

    public View getSearchView() {
        return holder.mView.findViewById(R.id.layout_search);
    }

    private class TitleBarHolder extends CommonHolder implements View.OnClickListener {
        private View viewToolBarBg;
        private View layoutSearch;
        private ViewFlipper flipperKeyWord;
        private ImageView ivMenu;
        private ImageView ivExtra;
        private View statusBarView;
        private View toolbarBottomLine;
        private TextView serverSelectText;
        private ImageView ivLogoGame;
        private View moreFuncLayout;
        private TextView centerTitleText;
        private SearchViewFlipperUtil keywordProvider;

        public TitleBarHolder(View view) {
            super(view);
            this.viewToolBarBg = findViewById(R.id.view_tool_bar_bg);
            this.statusBarView = findViewById(R.id.status_bar_view);
            this.layoutSearch = findViewById(R.id.layout_search);
            findViewById(R.id.layout_search).setOnClickListener(this);
            this.flipperKeyWord = findViewById(R.id.flipper_key_word);
            this.ivMenu = findViewById(R.id.iv_menu);
            ivMenu.setOnClickListener(this);
            this.toolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
            this.serverSelectText = findViewById(R.id.server_select_text);
            this.serverSelectText.setOnClickListener(this);
            this.ivLogoGame = findViewById(R.id.iv_logo_game);
            ivLogoGame.setOnClickListener(this);
            this.ivExtra = findViewById(R.id.iv_extra);
            this.moreFuncLayout = findViewById(R.id.more_func_layout);
            this.centerTitleText = findViewById(R.id.center_title_text);
            this.keywordProvider = new SearchViewFlipperUtil(flipperKeyWord);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_search:
                    // Mobile games require a login check before searching; other games open search
                    // directly.
                    if (GameListConfig2.getInstance().isMobileGame(productFactory.getGameName())) {
                        ((CbgBaseActivity) mContext).checkAndLogin(this::openSearch);
                    } else {
                        openSearch();
                    }
                    break;
                case R.id.iv_menu:
                    // A tap while the popup is showing only closes it.
                    if (null != moreMenuDialog && null != moreMenuDialog.getPopupWindow() && moreMenuDialog.getPopupWindow().isShowing()) {
                        moreMenuDialog.getPopupWindow().dismiss();
                        break;
                    }

                    // With no menu functions enabled, the button opens the message category page
                    // after a login check.
                    if (menuFunctions.size() <= 0) {
                        ((CbgBaseActivity) mContext).checkAndLogin(this::openMessageCategory);
                        break;
                    }

                    if (null != moreMenuDialog && moreMenuDialog.getPopupWindow().isShowing()) {
                        moreMenuDialog.getPopupWindow().dismiss();
                    } else {
                        // The popup is created on first use and reused. Its function list is reset
                        // before each showing, and it drops 50dp left of the menu icon.
                        if (moreMenuDialog == null) {
                            moreMenuDialog = new ShowMorePopUpWindow(mContext, productFactory);
                        }
                        moreMenuDialog.setFunctionList(menuFunctions);
                        moreMenuDialog.getPopupWindow().showAsDropDown(ivMenu, DimenUtils.dpToPx(mContext, -50.0f), 0);
                    }
                    break;
                case R.id.server_select_text:
                    if (serverSelectListener != null) {
                        serverSelectListener.onServerSelect();
                    }
                    break;
                case R.id.iv_logo_game:
                    NewMainActivity.selectGame((Activity) mContext, true, false);
                    break;
            }
        }

        private void openSearch() {
            // When the search bar is shown only through showSearchBar and supportSearch is off,
            // tapping it does nothing.
            if (productFactory.getBaseConfig().supportSearch) {
                SearchActivity.start(mContext, keywordProvider.getCurrentKeyWord());
                PageTracker.getInstance().logEvent(ClickEvent.keywordSearch, "main");
            }
        }

        private void openMessageCategory() {
            PageTracker.getInstance().logEvent(ClickEvent.messages, "main");
            MessageCategoryActivity.openMessageCategoryActivity(mContext);
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int scrolledDistance;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            ExposureManager.getInstance().checkScrollExposure(recyclerView.getContext(), recyclerView);
            // dy is negative when scrolling up, so the sum tracks net offset. Example: at 3x
            // density the threshold is 450px and the switch point 225px, so the style flips once
            // the sum reaches 225 going down and again when it falls below 225.
            scrolledDistance += dy;
            // 滚动距离越过阈值一半时切换标题栏样式
            if ((scrolledDistance >=
                    (scrollThreshold >> 1)) && isScrolledPast) {
                // Already in the scrolled style and still past the midpoint, so nothing changes.
                return;
            }
            if ((scrolledDistance <
                    (scrollThreshold >> 1)) && !isScrolledPast) {
                // Still above the midpoint and already in the top style, so nothing changes.
                return;
            }
            // Before the background view has been laid out, the flip is skipped and isScrolledPast
            // stays unchanged, so a later scroll retries it.
            if (holder.viewToolBarBg.getHeight() <= 0) {
                return;
            }
            isScrolledPast = !isScrolledPast;
            toggleTitleBar();
        }
    };

    private void toggleTitleBar() {

        if (isScrolledPast) {
            // Scrolled style: icons and server text take skin colours, and the round backgrounds
            // behind them are removed.
            ViewHelper.tintImage(holder.ivMenu, CbgSkinUtil.instance.getColor(holder.mView.getContext(), R.color.icon_color));
            holder.serverSelectText.setBackground(null);
            holder.serverSelectText.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.textColor));
            holder.moreFuncLayout.setBackground(null);
        } else {
            applyWhiteTitle();
            holder.serverSelectText.setBackgroundResource(R.drawable.bg_btn_round_black);
            holder.moreFuncLayout.setBackgroundResource(R.drawable.bg_circle_menu_gray);
        }
        // The toolbar background, bottom line, status bar view and centred title fade in together
        // at 1 or out together at 0.
        ViewHelper.setViewsAlpha(isScrolledPast ? 1f : 0, new View[]{
                holder.viewToolBarBg, holder.toolbarBottomLine,
                holder.statusBarView, holder.centerTitleText
        });
        updateSearchBackground(isScrolledPast);
        // Dark status bar icons are requested only over the opaque bar and only when the app is
        // not in dark mode.
        boolean isDarkMode = !CbgSkinUtil.instance.isAppDarkMode(context) && isScrolledPast;
        setStatusBarDark((Activity) context, isDarkMode, false);
    }

    public void updateStatusBarByOffset(Activity activity, int offset, boolean force) {
        float percent;
        // Math.round makes 0.5 the switch point. Example: an offset of 75dp against 150dp gives
        // 0.5, which rounds to 1 and requests dark icons; 74dp rounds to 0.
        percent = offset * 1.0f / scrollThreshold;
        boolean changeStatusBarDarkFlag = !CbgSkinUtil.instance.isAppDarkMode(context) && Math.round(percent) >= 1;
        setStatusBarDark(activity, changeStatusBarDarkFlag, force);
    }

    public void setStatusBarDark(Activity activity, boolean dark, boolean force) {
        // The window flag is skipped when the value is unchanged, unless force is set.
        if (dark != this.statusBarLightMode || force) {
            ViewHelper.setStatusBarDarkIconsFlag(activity, dark);
            this.statusBarLightMode = dark;
        }
    }

    public void setServerSelectListener(ServerSelectListener listener) {
        serverSelectListener = listener;
    }

    public interface ServerSelectListener {
        void onServerSelect();
    }

    public void dismissMenu() {
        // Does nothing if the popup was never created or is already closed.
        if (moreMenuDialog != null && moreMenuDialog.getPopupWindow().isShowing()) {
            moreMenuDialog.getPopupWindow().dismiss();
        }
    }
}
