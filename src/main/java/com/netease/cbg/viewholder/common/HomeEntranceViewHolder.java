/*
 * Builds the home page's two icon grids: a single-row main function strip and a two-row entrance
 * grid, with a divider that stays visible only when both sections have entries. initViewHolder
 * either hides the whole view, when config asks to hide an empty advertised list, or subscribes to
 * user data loads and runs setupViews. setupViews measures the screen and then sets up the main
 * function section before the entrance section. Entrance data comes from the advertise manager and
 * falls back to the config list, filtered by app type and channel. Each section widens its grid
 * past the available width when it has more entries than fit, and links a scroll view to an
 * indicator bar; refresh rebuilds both adapters, while the user data event only redraws the
 * existing ones.
 */
package com.netease.cbg.viewholder.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.xyqcbg.adapter.HomeEntranceAdapter;
import com.netease.xyqcbg.widget.AutoIndicatorView;
import com.netease.xyqcbg.widget.HomeEntranceHorizontalSv;

import java.util.ArrayList;
import java.util.List;

public class HomeEntranceViewHolder extends BaseBeanViewHolder {

    /**
     * Scroll views are looked up only in the overflowing branch of each setup, so they stay null
     * when a section fits on screen.
     */
    private HomeEntranceHorizontalSv homeEntranceScrollView, mainFuncScrollView;
    /**
     * Screen width in pixels, captured in setupViews before either section is laid out; both grid
     * width formulas start from it.
     */
    private int screenWidth;
    private AutoIndicatorView homeIndicatorView, mainFuncIndicatorView;
    private GridView mainFuncGrid, homeEntranceGrid;
    private ImageView mainFuncBackground, homeEntranceBackground;

    /**
     * Both are null until setupViews first runs and are recreated on every pass, hence the null
     * checks in refreshAdapters.
     */
    private HomeEntranceAdapter mainFuncAdapter, homeEntranceAdapter;

    /**
     * Private: instances come only from the static factories.
     */
    private HomeEntranceViewHolder(View contentView) {
        this(contentView, null);
    }

    private HomeEntranceViewHolder(View contentView, GameContext gameContext) {
        super(contentView, gameContext);
    }

    @Override
    protected void initViewHolder() {
        // Checks only the advertised list, not the config fallback, so with this flag set an empty
        // advertised list hides the view even when config entrances exist; returning early also
        // skips the event registration and setupViews.
        if (homeData.getBaseConfig().hideEmptyHomeEntrance.value() && getEntrancesFromData(homeData).isEmpty()) {
            setVisibility(View.GONE, mView);
            return;
        }
        // The event only re-notifies the existing adapters so they redraw; it does not refetch
        // entrances or recompute the grid layout.
        registerEvent("key_user_data_load", new Observer<String>() {
            @Override
            public void onChanged(String triggerCause) {
                refreshAdapters();
            }
        });
        setupViews();
    }

    private void setupViews() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Reset to visible on each pass; either section setup hides it when its list is empty, so
        // it remains only between two non-empty sections.
        findViewById(R.id.entrance_divider).setVisibility(View.VISIBLE);
        setupMainFuncEntrances();
        setupHomeEntrances();
    }

    private List<HomeEntrance> getHomeEntrances() {
        // Null only when homeData is null; an empty list passes through and is caught by the
        // caller's isEmpty check.
        List<HomeEntrance> activeEntrances = getEntranceList(homeData);
        if (activeEntrances == null) {
            return null;
        }
        // Needs homeEntranceAdapter to exist already. The static-file flag is true whenever the
        // advertised list is null or empty, which is exactly when getEntranceList fell back to the
        // config list.
        if (homeData.getAdvertiseManager().getHomeEntrances() != null) {
            homeEntranceAdapter.setStaticFileData(CollectionUtils.isEmpty(homeData.getAdvertiseManager().getHomeEntrances()));
        } else {
            homeEntranceAdapter.setStaticFileData(true);
        }
        // Columns never drop below 4: a configured 3 becomes 4, a configured 5 stays 5;
        // setupHomeEntrances recomputes the same bound, and the two must stay in step.
        int columnCount = Math.max(homeData.getBaseConfig().homeEntranceNumColumns.value(), 4);
        return CbgUtil.reorderAlternating(activeEntrances, columnCount);
    }

    /**
     * Returns the advertised entrances unfiltered when there are any; otherwise returns the config
     * list with entries hidden for this app type or channel removed. Null only for a null context.
     */
    public static List<HomeEntrance> getEntranceList(GameContext gameContext) {
        if (gameContext == null) {
            return null;
        }
        List<HomeEntrance> activeEntrances = getEntrancesFromData(gameContext);
        if (activeEntrances.size() == 0) {
            activeEntrances = gameContext.getConfig().homeEntrance.getList();
            CollectionUtils.removeMatching(activeEntrances, HomeEntranceViewHolder::isEntranceHidden);
        }
        return activeEntrances;
    }

    /**
     * An empty restriction list imposes no limit; an entry is hidden if either non-empty list
     * lacks the current value. For example, app_type_list [A, B] with channel name C hides the
     * entry whatever app_channel_list holds.
     */
    private static boolean isEntranceHidden(HomeEntrance homeEntrance) {
        if (!CollectionUtils.isEmpty(homeEntrance.app_type_list)
                && !homeEntrance.app_type_list.contains(AppType.getInstance().getChannelName())) {
            return true;
        }
        return !CollectionUtils.isEmpty(homeEntrance.app_channel_list)
                && !homeEntrance.app_channel_list.contains(CbgApp.getChannel());
    }

    /**
     * Never returns null, so callers can use isEmpty or size directly; the manager's list is
     * returned as is.
     */
    private static List<HomeEntrance> getEntrancesFromData(GameContext gameContext) {
        List<HomeEntrance> activeEntrances = gameContext.getAdvertiseManager().getHomeEntrances();
        if (activeEntrances == null) {
            return new ArrayList<>();
        }
        return activeEntrances;
    }

    /**
     * True only when an entry with that exact name sits among the first ten positions (index 0 to
     * 9) of the effective list; a match at index 10 or later, or a null context, gives false.
     */
    public static boolean hasAllCategories(GameContext gameContext) {
        List<HomeEntrance> activeEntrances = getEntranceList(gameContext);
        if (activeEntrances == null) {
            return false;
        }
        int index = 0;
        for (HomeEntrance homeEntrance : activeEntrances) {
            if ("全部分类".equals(homeEntrance.name) && index < 10) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Main function entries always come from config with the static-file flag set, and they are
     * not filtered by app type or channel.
     */
    private List<HomeEntrance> getMainFuncEntrances() {
        mainFuncAdapter.setStaticFileData(true);
        return homeData.getConfig().mainFuncHomeEntrance.getList();
    }

    private void setupHomeEntrances() {
        // Created before getHomeEntrances, which sets its static-file flag; unlike the main
        // function adapter it gets a click event.
        homeEntranceAdapter = new HomeEntranceAdapter(mContext, homeData, ClickEvent.kingKongSlot);
        List<HomeEntrance> homeEntrances = getHomeEntrances();
        if (CollectionUtils.isEmpty(homeEntrances)) {
            // Hiding the divider here also covers the case where main functions exist but
            // entrances do not.
            findViewById(R.id.entrance_divider).setVisibility(View.GONE);
            findViewById(R.id.fl_home_entrance_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fl_home_entrance_layout).setVisibility(View.VISIBLE);

            // Available width is the screen minus this view's own start and end padding.
            int paddingHorizontal = mView.getPaddingStart() + mView.getPaddingEnd();
            int viewWidth = screenWidth - paddingHorizontal;

            homeIndicatorView = findViewById(R.id.auto_indicator_view);
            homeEntranceGrid = findViewById(R.id.gv_home_entrance);
            homeEntranceBackground = findViewById(R.id.iv_home_entrance_bg);
            int columnCount = Math.max(homeData.getBaseConfig().homeEntranceNumColumns.value(), 4);
            // Mid-size icons are used only for the minimum four-column layout.
            homeEntranceAdapter.setMidIcon(columnCount == 4);
            homeEntranceGrid.setAdapter(homeEntranceAdapter);
            homeEntranceAdapter.setDatas(homeEntrances);
            Advertise fullBackground = homeData.getAdvertiseManager().getEntranceBackground();
            if (fullBackground != null && !TextUtils.isEmpty(fullBackground.entrance_background)) {
                ImageLoader2.getInstance().loadImage(homeEntranceBackground, fullBackground.entrance_background, DimenUtils.dpToPx(mContext, 8.0F));
                homeEntranceBackground.setVisibility(View.VISIBLE);
            } else {
                homeEntranceBackground.setVisibility(View.GONE);
            }

            // More entries than two full rows switch to a horizontally scrolling two-row grid.
            // rowNumber is really that grid's column count, ceil(size/2): with columnCount 4 and
            // 11 entries, 11 > 8 and rowNumber = 5 + 1 = 6; on a 1000px view width each cell stays
            // 250px, so the grid is 1500px wide.
            if (homeEntranceAdapter.getDatas().size() > columnCount * 2) {
                int size = homeEntranceAdapter.getDatas().size();
                int rowNumber = size / 2 + (size % 2);
                ViewGroup.LayoutParams layoutParams = homeEntranceGrid.getLayoutParams();
                layoutParams.width = (int) (((double) viewWidth / columnCount)) * rowNumber;
                homeEntranceGrid.setLayoutParams(layoutParams);
                homeEntranceGrid.setNumColumns(rowNumber);

                homeEntranceGrid.requestLayout();
                homeEntranceGrid.invalidate();

                homeIndicatorView.setVisibility(View.VISIBLE);
                // The indicator length is 40dp scaled by 3/rowNumber, so it shortens as the grid
                // gains columns.
                homeIndicatorView.setLineWidth(DimenUtils.dpToPx(mContext, 40.0F) / rowNumber * 3.0F);
                homeIndicatorView.setLineStroke(DimenUtils.dpToPx(mContext, 4.0F));
                homeIndicatorView.updateView(0f, 0f);

                homeEntranceScrollView = findViewById(R.id.home_entrance_sv);
                homeEntranceScrollView.setAutoIndicatorViewInfo(homeIndicatorView, screenWidth, rowNumber);
            } else {
                // At most two full rows fit, so the grid takes exactly the available width with
                // columnCount columns and no indicator.
                homeIndicatorView.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = homeEntranceGrid.getLayoutParams();
                layoutParams.width = viewWidth;
                homeEntranceGrid.setLayoutParams(layoutParams);

                homeEntranceGrid.setNumColumns(columnCount);
                homeEntranceGrid.requestLayout();
                homeEntranceGrid.invalidate();
            }
            // Notified only after the grid's columns and width are set.
            homeEntranceAdapter.notifyDataSetChanged();
        }
    }

    private void setupMainFuncEntrances() {
        mainFuncAdapter = new HomeEntranceAdapter(mContext, homeData, null);
        mainFuncAdapter.setMainFuncStyle(true);
        List<HomeEntrance> funcEntrances = getMainFuncEntrances();
        if (CollectionUtils.isEmpty(funcEntrances)) {
            findViewById(R.id.fl_main_func_home_entrance_layout).setVisibility(View.GONE);
            findViewById(R.id.entrance_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fl_main_func_home_entrance_layout).setVisibility(View.VISIBLE);

            mainFuncIndicatorView = findViewById(R.id.main_func_auto_indicator_view);
            mainFuncGrid = findViewById(R.id.gv_main_func_home_entrance);
            mainFuncBackground = findViewById(R.id.iv_main_func_home_entrance_bg);
            mainFuncGrid.setAdapter(mainFuncAdapter);
            mainFuncAdapter.setDatas(funcEntrances);
            // One column per entry keeps all main functions on a single row.
            mainFuncGrid.setNumColumns(mainFuncAdapter.getDatas().size());

            // Up to three entries share the width. From four on, each cell is a third of the
            // screen width minus 20dp and the row scrolls: on a 1000px screen with 20dp as 40px, 5
            // entries give (int)(960/3) = 320px per cell and a 1600px grid.
            if (mainFuncAdapter.getDatas().size() > 3) {
                int size = mainFuncAdapter.getDatas().size();

                ViewGroup.LayoutParams layoutParams = mainFuncGrid.getLayoutParams();
                layoutParams.width = (int) (((double) (screenWidth - DimenUtils.dpToPx(mContext, 20.0F)) / 3)) * size;
                mainFuncGrid.setLayoutParams(layoutParams);

                mainFuncGrid.requestLayout();
                mainFuncGrid.invalidate();

                mainFuncIndicatorView.setVisibility(View.VISIBLE);
                // Indicator length is 40dp times 3/size, the share of cells that fit within one
                // width.
                mainFuncIndicatorView.setLineWidth(((float) DimenUtils.dpToPx(mContext, 40.0F) / size) * 3.0F);
                mainFuncIndicatorView.setLineStroke(DimenUtils.dpToPx(mContext, 4.0F));
                mainFuncIndicatorView.updateView(0f, 0f);

                mainFuncScrollView = findViewById(R.id.main_func_home_entrance_sv);
                // The trailing 3 matches the per-screen cell divisor used in the width formula
                // above.
                mainFuncScrollView.setAutoIndicatorViewInfo(mainFuncIndicatorView, screenWidth, size, 3);
            } else {
                mainFuncIndicatorView.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = mainFuncGrid.getLayoutParams();
                layoutParams.width = screenWidth - DimenUtils.dpToPx(mContext, 20.0F);
                mainFuncGrid.setLayoutParams(layoutParams);

                mainFuncGrid.requestLayout();
                mainFuncGrid.invalidate();
            }
            mainFuncAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds both sections with new adapters from current data; unlike initViewHolder, it
     * neither applies the hide-when-empty check nor registers the event.
     */
    public void refresh() {
        setupViews();
    }

    /**
     * Only redraws what is already bound; entry lists and grid sizes are left unchanged.
     */
    public void refreshAdapters() {
        if (mainFuncAdapter != null) {
            mainFuncAdapter.notifyDataSetChanged();
        }
        if (homeEntranceAdapter != null) {
            homeEntranceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike create, this uses padding_L with one zero side and a rounded content background, and
     * builds the sections at once through refresh when a context is given.
     */
    public static HomeEntranceViewHolder createWithDependencies(ViewGroup parent, GameContext gameContext) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_entrance, parent, false);

        int padding = ResourceUtil.getDimen(R.dimen.padding_L);

        view.setBackgroundResource(R.drawable.content_background_round);
        HomeEntranceViewHolder holder = new HomeEntranceViewHolder(wrapViewWithPadding(view,
                new CommonHolder.Padding(padding, padding, 0, padding)), gameContext);
        if (gameContext != null) {
            holder.refresh();
        }
        return holder;
    }

    /**
     * No context is passed and refresh is not called, so nothing is built here.
     */
    public static HomeEntranceViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_entrance, parent, false);
        return new HomeEntranceViewHolder(wrapViewWithPadding(view,
                new CommonHolder.Padding(0, 0, 0, ResourceUtil.getDimen(R.dimen.padding_M))));
    }
}
