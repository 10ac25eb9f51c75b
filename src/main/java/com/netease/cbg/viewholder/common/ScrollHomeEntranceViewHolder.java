/*
 * Builds the home-page grid of entrance icons and lays it out either as a fixed two-row grid or as
 * a wider grid in a horizontal scroll view with a moving indicator. Entrances come from the
 * product factory's advertise loader. When that list is empty, they come from the factory config
 * instead, with entries hidden for the current app type or channel removed. refreshEntrances reads
 * the screen width and then calls renderEntrances, which builds a new adapter, loads and reorders
 * the entries, and sizes the grid. Most methods first consult the static Thunder hook; when
 * ThunderUtil.canDrop accepts the call, the value from ThunderUtil.drop replaces the body.
 */
package com.netease.cbg.viewholder.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.utils.ScreenUtil;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.xyqcbg.adapter.HomeEntranceAdapter;
import com.netease.xyqcbg.widget.AutoIndicatorView;
import com.netease.xyqcbg.widget.HomeEntranceHorizontalSv;


import com.netease.cbg.exception.CrashLogger;
import com.netease.cbg.util.CbgUtil;

import java.util.ArrayList;
import java.util.List;

import com.netease.cbg.skin.ColorHelper;

import com.netease.cbg.common.AppType;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbgbase.net.ImageLoader2;

import com.netease.cbg.tracker.widget.ExposureManager;

/**
 * The view fields are assigned only inside renderEntrances, and only when the entrance list is
 * non-empty, so they stay null until then.
 */
public class ScrollHomeEntranceViewHolder extends ProductFactoryAbsViewHolder {

    /**
     * Shared by every hooked method of this class; while it is null, each method runs its own
     * body.
     */
    public static Thunder thunder36;
    private GridView gridView;
    private HomeEntranceAdapter adapter;
    private AutoIndicatorView indicatorView;
    private HomeEntranceHorizontalSv scrollView;
    private ImageView bgImageView;
    /**
     * Set by refreshEntrances before every render, so it is zero until the first refresh.
     */
    private int screenWidth;
    /**
     * Changes only how renderEntrances computes the usable width; set to true here only by
     * createForXyq.
     */
    private boolean compactLayout = false;

    /**
     * Passes a null factory, so getEntrances returns null for this holder.
     */
    private ScrollHomeEntranceViewHolder(View itemView) {
        this(itemView, null);
    }

    private ScrollHomeEntranceViewHolder(View itemView, ProductFactory factory) {
        super(itemView, factory);
    }

    /**
     * Requires adapter to be created first, because it writes the static-file flag onto it;
     * renderEntrances keeps that order. Returns null when there is no factory.
     */
    private List<HomeEntrance> loadEntrances() {
        if (thunder36 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder36, false, 20496)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder36, false, 20496);
        }
        ThunderUtil.canTrace(20496);
        List<HomeEntrance> entrances = getEntrances(factory);
        if (entrances == null) {
            return null;
        }
        // The static-file flag is true only when the factory uses the icon config and the
        // advertise loader supplied a non-empty entrance list; every other case sets it false.
        if (factory.usesEntranceIconConfig()) {
            if (CollectionUtils.isEmpty(factory.getProductAdvertiseLoader().getHomeEntrances())) {
                adapter.setStaticFileData(false);
            } else {
                adapter.setStaticFileData(true);
            }
        } else {
            adapter.setStaticFileData(false);
        }
        // For example, 9 entries give 5 columns and 8 give 4, and that count is what
        // CbgUtil.reorderAlternating receives.
        return CbgUtil.reorderAlternating(entrances, Math.max(getColumnCount(entrances.size()), 4));
    }

    /**
     * Never returns null: a null list from the loader becomes a new empty list, so callers can
     * call isEmpty or size directly.
     */
    private static List<HomeEntrance> getCachedEntrances(ProductFactory productFactory) {
        if (thunder36 != null) {
            Class[] clsArr = {ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{productFactory}, clsArr, null, thunder36, true, 20498)) {
                return (List) ThunderUtil.drop(new Object[]{productFactory}, clsArr, null, thunder36, true, 20498);
            }
        }
        ThunderUtil.canTrace(20498);
        List<HomeEntrance> L = productFactory.getProductAdvertiseLoader().getHomeEntrances();
        if (L == null) {
            return new ArrayList<>();
        }
        return L;
    }

    /**
     * A fresh adapter is built on every render, so any state held by the previous adapter is
     * dropped.
     */
    private void renderEntrances() {
        if (thunder36 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder36, false, 20500)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder36, false, 20500);
            return;
        }
        ThunderUtil.canTrace(20500);
        adapter = new HomeEntranceAdapter(mContext, factory, TrackEvent.HOME_ENTRANCE);
        List<HomeEntrance> entranceList = loadEntrances();
        // Null or empty input hides the whole entrance frame and skips every view lookup below,
        // leaving indicatorView and the other view fields unassigned.
        if (CollectionUtils.isEmpty(entranceList)) {
            findViewById(R.id.fl_home_entrance_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fl_home_entrance_layout).setVisibility(View.VISIBLE);
            indicatorView = (AutoIndicatorView) findViewById(R.id.auto_indicator_view);
            gridView = (GridView) findViewById(R.id.gv_home_entrance);
            bgImageView = (ImageView) findViewById(R.id.iv_home_entrance_bg);
            scrollView = (HomeEntranceHorizontalSv) findViewById(R.id.home_entrance_sv);
            // Usable width is the screen width minus the item view's horizontal padding; the
            // compact case instead subtracts the scroll view's padding and a further 20dp.
            int width = screenWidth - (mView.getPaddingStart() + mView.getPaddingEnd());
            if (compactLayout) {
                width = screenWidth - (scrollView.getPaddingStart() + scrollView.getPaddingEnd()) - DensityUtil.dpToPx(mContext, 20);
            }
            int columCount = Math.max(getColumnCount(entranceList.size()), 4);
            // Compact icons are used only when the grid has 4 columns, which means 8 or fewer
            // entries.
            adapter.setCompactIcon(columCount == 4);
            gridView.setAdapter(adapter);
            adapter.setDatas(entranceList);
            Advertise bg = factory.getProductAdvertiseLoader().getEntranceBackground();
            // The background image is shown only when the advertise carries a non-empty
            // entrance_background; otherwise the view is hidden so an earlier image does not
            // remain.
            if (bg != null && !TextUtils.isEmpty(bg.entrance_background)) {
                ImageLoader2.getInstance().loadImage(bgImageView, bg.entrance_background, DensityUtil.dpToPx(mContext, 8.0F));
                bgImageView.setVisibility(View.VISIBLE);
            } else {
                bgImageView.setVisibility(View.GONE);
            }
            // For example, a usable width of 1000px with 5 columns gives a columnWidth of 200px,
            // which is also the per-column width used in the scrolling case.
            int columnWidth = width / columCount;
            // Scrolls only when the entries exceed two full rows. For example, 11 entries with 5
            // columns: 11 > 10, so result = 5 + 1 = 6 columns in two rows, and the grid is 6 × 200
            // = 1200px wide against 1000px visible.
            if (adapter.getDatas().size() > columCount * 2) {
                int columCountResult = adapter.getDatas().size();
                int result = (columCountResult / 2) + (columCountResult % 2);
                //动态设置GridView的宽度
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.width = columnWidth * result;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(result);
                gridView.requestLayout();
                gridView.invalidate();
                indicatorView.setVisibility(View.VISIBLE);
                // The indicator line shrinks as the column count grows: it is 3/result of 40dp, so
                // 6 columns give 20dp.
                indicatorView.setLineWidth((DensityUtil.dpToPx(mContext, 40.0F) / result) * 3.0F);
                indicatorView.setLineStroke(DensityUtil.dpToPx(mContext, 4.0F));
                indicatorView.updateView(0.0F, 0.0F);
                // The scroll view receives the base column count (4 or 5) and the widened count
                // result, plus the full screen width rather than the padded width.
                scrollView.setHomeEntranceNumColumns(getColumnCount(entranceList.size()));
                scrollView.setAutoIndicatorViewInfo(indicatorView, screenWidth, result);
                scrollView.setScrollViewListener(new HomeEntranceHorizontalSv.ScrollViewListener() {
                    public static Thunder thunder;

                    // Runs the exposure check again on every scroll change, because scrolling
                    // moves further icons into view.
                    @Override
                    public void onScrollChanged(int x, int y, int oldx, int oldy) {
                        if (thunder != null) {
                            Class[] clsArr = {Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, clsArr, this, thunder, false, 20492)) {
                                ThunderUtil.dropVoid(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, clsArr, this, thunder, false, 20492);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(20492);
                        ExposureManager.getInstance().checkExposure(getScrollView().getContext(), getScrollView());
                    }

                    // Returns false, so the listener never consumes touch events.
                    @Override
                    public boolean onTouchEvent(@Nullable MotionEvent ev) {
                        return false;
                    }
                });
            } else {
                // Two rows or fewer fit inside the usable width, so the grid takes exactly that
                // width with the base column count and no indicator.
                indicatorView.setVisibility(View.GONE);
                //动态设置GridView的宽度
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.width = width;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(columCount);
                gridView.requestLayout();
                gridView.invalidate();
            }
            // Notifies the adapter after the column and width changes, then runs one exposure
            // check for the icons visible at the start.
            adapter.notifyDataSetChanged();
            ExposureManager.getInstance().checkExposure(gridView.getContext(), gridView);
        }
    }

    /**
     * Re-reading the screen width on each refresh means a later reload picks up a changed width
     * before the grid is sized.
     */
    private void refreshEntrances() {
        if (thunder36 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder36, false, 20495)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder36, false, 20495);
            return;
        }
        ThunderUtil.canTrace(20495);
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        renderEntrances();
    }

    /**
     * An empty app_type_list or app_channel_list places no restriction. An entry is hidden when a
     * non-empty type list lacks the current app type, or otherwise when a non-empty channel list
     * lacks the current channel.
     */
    private static boolean isEntranceHidden(HomeEntrance entrance) {
        if (thunder36 != null) {
            Class[] clsArr = {HomeEntrance.class};
            if (ThunderUtil.canDrop(new Object[]{entrance}, clsArr, null, thunder36, true, 20507)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{entrance}, clsArr, null, thunder36, true, 20507)).booleanValue();
            }
        }
        ThunderUtil.canTrace(20507);
        if (!CollectionUtils.isEmpty(entrance.app_type_list) && !entrance.app_type_list.contains(AppType.getInstance().getAppType())) {
            return true;
        }
        if (CollectionUtils.isEmpty(entrance.app_channel_list) || entrance.app_channel_list.contains(CbgApp.getChannel())) {
            return false;
        }
        return true;
    }

    /**
     * The key is not inspected: any advertise_update event rebuilds the whole grid.
     */
    private void onAdvertiseUpdate(String key) {
        if (thunder36 != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, clsArr, this, thunder36, false, 20508)) {
                ThunderUtil.dropVoid(new Object[]{key}, clsArr, this, thunder36, false, 20508);
                return;
            }
        }
        ThunderUtil.canTrace(20508);
        refreshEntrances();
    }

    /**
     * Checks the list before reordering, and only positions 0 to 9. An entry with the matching
     * name at index 10 or later returns false, and so does a null list from a null factory.
     */
    public static boolean hasAllCategoryEntrance(ProductFactory productFactory) {
        if (thunder36 != null) {
            Class[] clsArr = {ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{productFactory}, clsArr, null, thunder36, true, 20499)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{productFactory}, clsArr, null, thunder36, true, 20499)).booleanValue();
            }
        }
        ThunderUtil.canTrace(20499);
        List<HomeEntrance> entranceList = getEntrances(productFactory);
        if (entranceList == null) {
            return false;
        }
        int index = 0;
        for (HomeEntrance entrance : entranceList) {
            if ("全部分类".equals(entrance.name) && index < 10) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Builds the holder with a null factory, wrapping the layout in a bottom padding of padding_M.
     */
    public static ScrollHomeEntranceViewHolder create(ViewGroup parent) {
        if (thunder36 != null) {
            Class[] clsArr = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, clsArr, null, thunder36, true, 20506)) {
                return (ScrollHomeEntranceViewHolder) ThunderUtil.drop(new Object[]{parent}, clsArr, null, thunder36, true, 20506);
            }
        }
        ThunderUtil.canTrace(20506);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_entrance, parent, false);
        return new ScrollHomeEntranceViewHolder(ViewUtils.wrapWithPadding(view, new ViewUtils.Padding(0, 0, 0, ResourceUtil.getDimensionPixelSize(R.dimen.padding_M))));
    }

    /**
     * Compact layout is switched on before reload, so the first render already uses the compact
     * width; with a null factory nothing is rendered here.
     */
    public static ScrollHomeEntranceViewHolder createForXyq(ViewGroup parent, ProductFactory factory) {
        if (thunder36 != null) {
            Class[] clsArr = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{parent, factory}, clsArr, null, thunder36, true, 20505)) {
                return (ScrollHomeEntranceViewHolder) ThunderUtil.drop(new Object[]{parent, factory}, clsArr, null, thunder36, true, 20505);
            }
        }
        ThunderUtil.canTrace(20505);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_entrance_for_xyq, parent, false);
        ScrollHomeEntranceViewHolder scrollHomeEntranceViewHolder = new ScrollHomeEntranceViewHolder(view, factory);
        scrollHomeEntranceViewHolder.setCompactLayout(true);
        if (factory != null) {
            scrollHomeEntranceViewHolder.reload();
        }
        return scrollHomeEntranceViewHolder;
    }

    /**
     * Uses the rounded content background and pads three sides with padding_L and one with zero;
     * rendering happens immediately only when a factory is given.
     */
    public static ScrollHomeEntranceViewHolder createWithDetail(ViewGroup parent, ProductFactory factory) {
        if (thunder36 != null) {
            Class[] clsArr = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{parent, factory}, clsArr, null, thunder36, true, 20504)) {
                return (ScrollHomeEntranceViewHolder) ThunderUtil.drop(new Object[]{parent, factory}, clsArr, null, thunder36, true, 20504);
            }
        }
        ThunderUtil.canTrace(20504);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_entrance, parent, false);
        int padding = ResourceUtil.getDimensionPixelSize(R.dimen.padding_L);
        view.setBackgroundResource(R.drawable.content_background_round);
        ScrollHomeEntranceViewHolder holder = new ScrollHomeEntranceViewHolder(ViewUtils.wrapWithPadding(view, new ViewUtils.Padding(padding, padding, 0, padding)), factory);
        if (factory != null) {
            holder.reload();
        }
        return holder;
    }

    /**
     * A null factory yields null, not an empty list. Otherwise the loader's list is used as
     * returned, with no filtering.
     */
    public static List<HomeEntrance> getEntrances(ProductFactory productFactory) {
        if (thunder36 != null) {
            Class[] clsArr = {ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{productFactory}, clsArr, null, thunder36, true, 20497)) {
                return (List) ThunderUtil.drop(new Object[]{productFactory}, clsArr, null, thunder36, true, 20497);
            }
        }
        ThunderUtil.canTrace(20497);
        if (productFactory == null) {
            return null;
        }
        List<HomeEntrance> list = getCachedEntrances(productFactory);
        if (list.size() == 0) {
            // Used only when the loader gave nothing. Hidden entries are removed from the list
            // that homeEntrance.getValue returned, and that list is what gets returned.
            list = productFactory.getConfig().homeEntrance.getValue();
            // 过滤掉当前应用类型或渠道不支持的入口
            CollectionUtils.removeIf(list, entrance -> isEntranceHidden(entrance));
        }
        return list;
    }

    /**
     * Does nothing before the first render, since adapter is only created in renderEntrances.
     */
    public void refreshAdapter() {
        if (thunder36 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder36, false, 20502)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder36, false, 20502);
            return;
        }
        ThunderUtil.canTrace(20502);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public entry point that runs the same refresh path used for advertise updates.
     */
    public void reload() {
        if (thunder36 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder36, false, 20501)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder36, false, 20501);
            return;
        }
        ThunderUtil.canTrace(20501);
        refreshEntrances();
    }

    /**
     * A null advertise leaves all styling unchanged.
     */
    public void bindAdvertise(Advertise advertise) {
        if (thunder36 != null) {
            Class[] clsArr = {Advertise.class};
            if (ThunderUtil.canDrop(new Object[]{advertise}, clsArr, this, thunder36, false, 20503)) {
                ThunderUtil.dropVoid(new Object[]{advertise}, clsArr, this, thunder36, false, 20503);
                return;
            }
        }
        ThunderUtil.canTrace(20503);
        // 修改样式
        if (advertise == null) {
            return;
        }
        // Any exception raised while reading extraConfig or styling the views is reported to
        // CrashLogger. The steps after the failing one are then skipped.
        try {
            boolean isDarkMode = ColorHelper.ColorResolver.isDarkMode();
            // Each of the three settings reads a dark-mode key or a normal key depending on the
            // current dark-mode state.
            String indicatorColor = advertise.extraConfig.getString(isDarkMode ? "indicator_color_dark" : "indicator_color");
            if (!TextUtils.isEmpty(indicatorColor)) {
                indicatorView.setLineColor(indicatorColor);
            }

            String iconKingkong = advertise.extraConfig.getString(isDarkMode ? "icon_kingkong_dark" : "icon_kingkong");
            View homeEntranceView = findViewById(R.id.layout_home_entrance_with_indicator);
            // The background image is loaded only when both the layout view exists and a URL is
            // present.
            if (homeEntranceView != null && !TextUtils.isEmpty(iconKingkong)) {
                ImageLoader2.getInstance().loadBackground(homeEntranceView, iconKingkong);
            }

            String iconBottom = advertise.extraConfig.getString(isDarkMode ? "icon_kingkong_bottom_dark" : "icon_kingkong_bottom");
            ImageView ivBottomDecorate = (ImageView) findViewById(R.id.iv_home_entrance_bottom_decorate);
            // The decoration is resized even when no bottom image URL is given.
            ViewGroup.LayoutParams layoutParams = ivBottomDecorate.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(mContext);
            // Height is 9% of the screen width with the fraction truncated; a 1080px-wide screen
            // gives (int) 97.2 = 97px.
            layoutParams.height = (int) (layoutParams.width * 0.09);
            ivBottomDecorate.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(iconBottom)) {
                ImageLoader2.getInstance().loadImage(ivBottomDecorate, iconBottom);
            }
        } catch (Exception e) {
            CrashLogger.report(e);
        }
    }

    /**
     * The holder hides itself when the hideEmptyHomeEntrance flag is on and the advertise loader
     * has no entrances. It does this without consulting the config fallback that getEntrances
     * would use.
     */
    @Override
    protected void initViewHolder() {
        if (thunder36 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder36, false, 20494)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder36, false, 20494);
            return;
        }
        ThunderUtil.canTrace(20494);
        if (factory.getConfig().hideEmptyHomeEntrance.isEnabled() && getCachedEntrances(factory).isEmpty()) {
            setVisibility(View.GONE, mView);
            return;
        }
        refreshEntrances();
    }

    /**
     * super.onViewCreate runs before the observers are registered with register.
     */
    @Override
    public void onViewCreate() {
        if (thunder36 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder36, false, 20493)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder36, false, 20493);
            return;
        }
        ThunderUtil.canTrace(20493);
        super.onViewCreate();
        register("key_user_data_load", new Observer<String>() {
            public static Thunder thunder;

            // A user-data load only re-notifies the existing adapter; it does not rebuild the
            // grid.
            @Override
            public void onChanged(String key) {
                if (thunder != null) {
                    Class[] clsArr = {String.class};
                    if (ThunderUtil.canDrop(new Object[]{key}, clsArr, this, thunder, false, 20491)) {
                        ThunderUtil.dropVoid(new Object[]{key}, clsArr, this, thunder, false, 20491);
                        return;
                    }
                }
                ThunderUtil.canTrace(20491);
                refreshAdapter();
            }
        });

        // Advertise updates take the full path: screen width, new adapter, reload and layout.
        register("advertise_update", (String key) -> onAdvertiseUpdate(key));
    }

    HomeEntranceHorizontalSv getScrollView() {
        return scrollView;
    }

    /**
     * 8 or fewer entries, including zero, give 4 columns; 9 or more give 5.
     */
    public static int getColumnCount(int entranceSize) {
        return (entranceSize <= 8) ? 4 : 5;
    }

    /**
     * 用于布局更紧凑
     */
    public void setCompactLayout(boolean compact) {
        // Takes effect only at the next renderEntrances, so it must be set before reload or
        // initViewHolder for the first layout to use it.
        this.compactLayout = compact;
    }
}
