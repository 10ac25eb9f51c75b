/*
 * Builds the home-page entrance block: a grid of entrance icons that pages sideways, with an
 * optional rounded background image and a page indicator. create inflates the layout.
 * initViewHolder and advertise updates call refreshLayout, which stores the screen width in
 * viewWidth before bindEntrances builds a new adapter and sizes the grid from it. User-data and
 * skin events only re-notify the current adapter. Entrances come from the product's home config;
 * if that is empty, the game config's defaults are used, filtered by app type and channel, and
 * then arranged by column count. Most of the class's own methods first ask ThunderUtil about
 * thunder37 and return drop's result instead of running their body.
 */
package com.netease.cbg.viewholder.common;

import android.content.Context;
import android.graphics.Rect;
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
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ScreenUtil;
import com.netease.xyqcbg.adapter.HomeEntranceAdapter;
import com.netease.xyqcbg.widget.AutoIndicatorView;
import com.netease.xyqcbg.widget.HomeEntranceHorizontalOnePageSv;

import java.util.ArrayList;
import java.util.List;

import util.EntranceListUtils;

import config.CartConfig;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbgbase.net.ImageLoader;

import com.netease.cbg.tracker.widget.ExposureManager;

import ui.SizeUtil;

/**
 * View holder whose views are looked up and bound again on every refreshLayout, so its view fields
 * hold whatever the latest bind found.
 */
public class ScrollHomeEntranceViewHolderV5 extends ProductFactoryAbsViewHolder {
    /**
     * Shared by all instances and static helpers. While it is null, every guarded method runs its
     * own body.
     */
    public static Thunder thunder37;
    /**
     * Replaced with a new instance on each bindEntrances, so notifyDataChanged only refreshes the
     * most recently bound adapter.
     */
    private HomeEntranceAdapter adapter;
    private ImageView bgImage;
    /**
     * Pages by one column width. It gets its listener, page sizes and indicator wiring in
     * bindEntrances.
     */
    private HomeEntranceHorizontalOnePageSv scrollView;
    private GridView gridView;
    private AutoIndicatorView indicatorView;
    private ImageView bottomDecorateImage;

    /**
     * Passes a null factory to the super constructor. create uses this form, so factory is
     * whatever the parent holder supplies later.
     */
    private ScrollHomeEntranceViewHolderV5(View view) {
        this(view, null);
    }

    private ScrollHomeEntranceViewHolderV5(View view, ProductFactory factory) {
        super(view, factory);
    }

    /**
     * Factory used by the list. When thunder37 accepts the call, the returned holder comes from
     * ThunderUtil.drop and the layout is not inflated here.
     */
    public static ScrollHomeEntranceViewHolderV5 create(ViewGroup parent) {
        if (thunder37 != null) {
            Class[] clsArr = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, clsArr, null, thunder37, true, 20520)) {
                return (ScrollHomeEntranceViewHolderV5) ThunderUtil.drop(new Object[]{parent}, clsArr, null, thunder37, true, 20520);
            }
        }
        ThunderUtil.canTrace(20520);
        // Inflated with attachToRoot false because the list attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_main_home_entrance_v5, parent, false);
        AutoIndicatorView autoIndicatorView = view.findViewById(R.id.auto_indicator_view);
        // The indicator id may be absent from the inflated layout, so the colour is set only when
        // the view is found.
        if (null != autoIndicatorView) {
            autoIndicatorView.setLineColor(R.color.xy2_yellow1);
        }
        return new ScrollHomeEntranceViewHolderV5(view);
    }

    /**
     * Only redraws the existing items. It neither reloads entrances nor resizes the grid, and it
     * does nothing before the first bind has created an adapter.
     */
    public void notifyDataChanged() {
        if (thunder37 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder37, false, 20519)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder37, false, 20519);
        } else {
            ThunderUtil.canTrace(20519);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The first bind of the holder goes through the same path as an advertise update.
     */
    @Override
    protected void initViewHolder() {
        if (thunder37 == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder37, false, 20511)) {
            ThunderUtil.canTrace(20511);
            refreshLayout();
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder37, false, 20511);
    }

    /**
     * The super call comes first, then three event observers are registered by key through the
     * parent's register method.
     */
    @Override
    public void onViewCreate() {
        if (thunder37 == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder37, false, 20512)) {
            ThunderUtil.canTrace(20512);
            super.onViewCreate();
            // A user-data load can change how items render, so the adapter is re-notified. Layout
            // and column count stay as they are.
            register("key_user_data_load", new Observer<String>() {
                public static Thunder thunder;

                @Override
                public void onChanged(String userInfoStr) {
                    if (thunder == null
                            || !ThunderUtil.canDrop(new Object[]{userInfoStr}, new Class[]{String.class}, this, thunder, false, 20509)) {
                        ThunderUtil.canTrace(20509);
                        notifyDataChanged();
                        return;
                    }
                    ThunderUtil.dropVoid(new Object[]{userInfoStr}, new Class[]{String.class}, this, thunder, false, 20509);
                }
            });
            // Kept in a final local so the anonymous observers below can call the holder's private
            // handlers.
            final ScrollHomeEntranceViewHolderV5 homeEntranceViewHolder = this;
            //切换皮肤监听
            register("key_change_skin_event", new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    homeEntranceViewHolder.onSkinChanged(s);
                }
            });
            // Advertise data can change the background image and icon source, so this path
            // rebuilds the whole layout rather than just notifying.
            register("advertise_update", new Observer<String>() {
                @Override
                public void onChanged(String data) {
                    homeEntranceViewHolder.onAdvertiseUpdate(data);
                }
            });
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder37, false, 20512);
    }

    /**
     * A skin change only re-notifies the adapter, keeping the current grid size and entrance list.
     */
    private void onSkinChanged(String s) {
        if (thunder37 != null) {
            Class[] clsArr = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{s}, clsArr, this, thunder37, false, 20524)) {
                ThunderUtil.dropVoid(new Object[]{s}, clsArr, this, thunder37, false, 20524);
                return;
            }
        }
        ThunderUtil.canTrace(20524);
        notifyDataChanged();
    }

    /**
     * Runs a full refreshLayout, which re-reads the entrance background and the entrance icons
     * from the advertise manager.
     */
    private void onAdvertiseUpdate(String data) {
        if (thunder37 != null) {
            Class[] clsArr = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{data}, clsArr, this, thunder37, false, 20523)) {
                ThunderUtil.dropVoid(new Object[]{data}, clsArr, this, thunder37, false, 20523);
                return;
            }
        }
        ThunderUtil.canTrace(20523);
        refreshLayout();
    }

    /**
     * Screen width in pixels. It must be set before bindEntrances, which derives contentWidth from
     * it.
     */
    private int viewWidth;

    /**
     * Order matters here: viewWidth is read by bindEntrances, so it is stored first.
     */
    private void refreshLayout() {
        if (thunder37 == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder37, false, 20513)) {
            ThunderUtil.canTrace(20513);
            Context context = mContext;
            this.viewWidth = ScreenUtil.getScreenWidth(context);
            bindEntrances();
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder37, false, 20513);
    }

    /**
     * Creates the adapter before loadEntranceList runs, because loadEntranceList calls
     * setUseRemoteIcon on it. Then it either hides the block or sizes the grid, scroller and
     * indicator.
     */
    private void bindEntrances() {
        if (thunder37 == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder37, false, 20517)) {
            ThunderUtil.canTrace(20517);
            this.bottomDecorateImage = findViewById(R.id.iv_home_entrance_bottom_decorate);
            // A fresh adapter per bind, tagged with the home-entrance track event.
            HomeEntranceAdapter newAdapter = new HomeEntranceAdapter(mContext, factory, TrackEvent.HOME_ENTRANCE);

            this.adapter = newAdapter;
            newAdapter.setIconSize(52.f);
            adapter.setLayoutRes(R.layout.grid_item_home_entrance_v5);

            // Null when the factory is null, and empty when both config and defaults give nothing;
            // either case hides the block.
            List<HomeEntrance> entranceList = loadEntranceList();
            if (CollectionUtils.isEmpty(entranceList)) { // 入口为空，隐藏该布局
                findViewById(R.id.fl_home_entrance_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.fl_home_entrance_layout).setVisibility(View.VISIBLE);
                // Width for the grid: screen width minus the holder's horizontal padding and 32dp.
                // Example: a 1080px screen, no padding, density 3 gives 1080 - 96 = 984.
                int contentWidth = viewWidth - (mView.getPaddingStart() + mView.getPaddingEnd())
                        - (SizeUtil.dp2px(32));
                indicatorView = findViewById(R.id.auto_indicator_view);
                gridView = findViewById(R.id.gv_home_entrance);
                bgImage = findViewById(R.id.iv_home_entrance_bg);

                // 判断列数
                int columnCount = ScrollHomeEntranceViewHolder.getColumnCount(entranceList.size());
                // 至少4列
                columnCount = Math.max(columnCount, 4);

                // Compact icons are used only when the floored count is exactly 4.
                adapter.setCompactIcon(columnCount == 4);
                gridView.setAdapter(adapter);
                adapter.setDatas(entranceList);
                //展示背景配置
                Advertise advertise = factory.getAdvertiseManager().getEntranceBackground();
                // The background shows only when an advertise exists and its image URL is
                // non-empty. It is loaded with 8dp rounded corners.
                if (advertise != null && !TextUtils.isEmpty(advertise.entrance_background)) {
                    ImageLoader.getInstance()
                            .loadRoundedImage(bgImage, advertise.entrance_background,
                                    DensityUtil.dip2px(mContext, ((float) 8)));
                    bgImage.setVisibility(View.VISIBLE);
                } else {
                    bgImage.setVisibility(View.GONE);
                }

                scrollView = findViewById(R.id.home_entrance_sv);
                // 翻页距离为一列宽度
                scrollView.setCanScrollPageBoarderDistance(contentWidth / columnCount / 2);
                // A page is one column: with 984px and 4 columns that is 246px, and the border
                // distance set above is half of it, 123px.
                scrollView.setScrollPageDistance(contentWidth / columnCount);
                scrollView
                        .setScrollViewListener(new HomeEntranceHorizontalOnePageSv.ScrollViewListener() {
                            public static Thunder thunder;

                            @Override
                            public void onScrollChanged(int x1, int y1, int x2, int y2) {
                                if (thunder == null
                                        || !ThunderUtil.canDrop(new Object[]{Integer.valueOf(x1), Integer.valueOf(y1), Integer.valueOf(x2), Integer.valueOf(y2)}, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, this, thunder, false, 20510)) {
                                    ThunderUtil.canTrace(20510);
                                    // Each scroll change re-runs exposure checks on the scroller,
                                    // since scrolling brings new items into view.
                                    ExposureManager.getInstance()
                                            .checkExposure(scrollView.getContext(),
                                                    scrollView);
                                    return;
                                }
                                ThunderUtil.dropVoid(new Object[]{Integer.valueOf(x1), Integer.valueOf(y1), Integer.valueOf(x2), Integer.valueOf(y2)}, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, this, thunder, false, 20510);
                            }

                            @Override
                            public boolean onTouchEvent(@Nullable MotionEvent event) {
                                // Returning false leaves touch handling to the scroller.
                                return false;
                            }
                        });
                // Scrolling is needed only when the items exceed two full rows at columnCount.
                // Example: 11 items and 4 columns gives 11 > 8, so the grid widens.
                if (adapter.getDatas().size() > columnCount * 2) { // 2行以上，可左右滑动

                    final int offsetNum = adapter.getDatas().size();
                    // The items are laid out in two rows, so the column count is half the size
                    // rounded up. For 11 items: endOffset 1, columnRealCount 5 + 1 = 6.
                    final int endOffset = offsetNum % 2;
                    final int columnRealCount = offsetNum / 2 + endOffset;

                    ViewGroup.LayoutParams params = gridView.getLayoutParams();
                    // The grid becomes one page-column wide per real column: 984 / 4 = 246, times
                    // 6 gives 1476px, wider than the viewport so it can scroll.
                    params.width = (int) ((double) contentWidth / columnCount) * columnRealCount;
                    gridView.setLayoutParams(params);
                    gridView.setNumColumns(columnRealCount);
                    gridView.requestLayout();
                    gridView.invalidate();

                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.setLineWidth(DensityUtil.dip2px(mContext, 10.0f) * 1.0f);
                    indicatorView.setLineStroke(DensityUtil.dip2px(mContext, 2.0f));
                    // Resets the indicator to its start position on every rebind.
                    indicatorView.updateView(0.0f, 0.0f);
                    // The scroller needs both the visible column count and the real column count
                    // to map scroll offset onto the indicator.
                    scrollView.setHomeEntranceNumColumns(columnCount);
                    scrollView
                            .setAutoIndicatorViewInfo(indicatorView, viewWidth, columnRealCount);
                } else {
                    // Up to two rows fit in the visible width, so the grid takes contentWidth and
                    // uses columnCount columns with no paging indicator.
                    indicatorView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = gridView.getLayoutParams();
                    params.width = contentWidth;
                    indicatorView.setVisibility(View.INVISIBLE);
                    gridView.setLayoutParams(params);
                    gridView.setNumColumns(columnCount);
                    gridView.requestLayout();
                    gridView.invalidate();
                }
                adapter.notifyDataSetChanged();
                // Posted so the position is read after the view has been laid out. Reading it
                // straight away could give a rectangle that is not yet final.
                this.bottomDecorateImage.post(new Runnable() {
                    @Override
                    public void run() {
                        reportInflateSize();
                    }
                });
            }
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder37, false, 20517);
        }
    }

    /**
     * Records the on-screen bottom of the decoration image under a fixed key, marking where the
     * entrance block ends after inflation.
     */
    private void reportInflateSize() {
        if (thunder37 == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder37, false, 20521)) {
            ThunderUtil.canTrace(20521);
            Rect rect1 = new Rect();
            // Fills the rect with global screen coordinates. Only the bottom edge is recorded.
            this.bottomDecorateImage.getGlobalVisibleRect(rect1);
            BikeHelper.Companion.recordPosition("product_home_entrance_view_inflate", rect1.bottom);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder37, false, 20521);
    }

    /**
     * Returns null when getEntrances does, before touching the factory. Otherwise it sets the icon
     * source and returns the list arranged for the floored column count.
     */
    private List<HomeEntrance> loadEntranceList() {
        if (thunder37 == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder37, false, 20514)) {
            ThunderUtil.canTrace(20514);
            List<HomeEntrance> entrances = getEntrances(factory);
            if (entrances == null) {
                return null;
            }
            // With custom icons supported, remote icons are used only when the advertise manager
            // has no entrance icons. Otherwise remote icons are always used.
            if (factory.supportsCustomEntranceIcon()) {
                adapter.setUseRemoteIcon(CollectionUtils.isEmpty(factory.getAdvertiseManager().getEntranceIcons()));
            } else {
                adapter.setUseRemoteIcon(true);
            }
            return EntranceListUtils.arrangeByColumns(entrances,
                    Math.max(ScrollHomeEntranceViewHolder.getColumnCount(entrances.size()), 4));
        }
        return (List) ThunderUtil.drop(new Object[0], null, this, thunder37, false, 20514);
    }

    /**
     * Static so callers can get the list without a holder. The fallback to defaults happens only
     * when the home config gives an empty list.
     */
    public static List<HomeEntrance> getEntrances(ProductFactory factory) {
        if (thunder37 != null) {
            Class[] clsArr = new Class[]{ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{factory}, clsArr, null, thunder37, true, 20515)) {
                return (List) ThunderUtil
                        .drop(new Object[]{factory}, clsArr, null, thunder37, true, 20515);
            }
        }
        ThunderUtil.canTrace(20515);
        // A null factory yields null, not an empty list. Callers check for both.
        if (factory == null) {
            return null;
        }
        List<HomeEntrance> entrancesFromData = getEntrancesFromData(factory);
        if (entrancesFromData.size() == 0) {
            entrancesFromData = factory.getGameConfig().defaultHomeEntrances.getList();
            // Only the default list is filtered. Entrances from the home config are returned
            // without the app-type and channel checks.
            CollectionUtils.removeIf(entrancesFromData, entrance -> ScrollHomeEntranceViewHolderV5.shouldHideEntrance(entrance));
        }
        return entrancesFromData;
    }

    /**
     * Turns a null config list into an empty ArrayList, so getEntrances can test size() without a
     * null check.
     */
    private static List<HomeEntrance> getEntrancesFromData(ProductFactory factory) {
        if (thunder37 != null) {
            Class[] clsArr = new Class[]{ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{factory}, clsArr, null, thunder37, true, 20516)) {
                return (List) ThunderUtil
                        .drop(new Object[]{factory}, clsArr, null, thunder37, true, 20516);
            }
        }
        ThunderUtil.canTrace(20516);
        List<HomeEntrance> entrances = factory.getHomeConfig().getHomeEntrances();
        return entrances == null ? new ArrayList<>() : entrances;
    }

    /**
     * True means the entrance is removed from the defaults. Each list is checked only when it is
     * non-empty, so an entrance with both lists empty is kept.
     */
    private static boolean shouldHideEntrance(HomeEntrance entrance) {
        if (thunder37 != null) {
            Class[] clsArr = new Class[]{HomeEntrance.class};
            if (ThunderUtil.canDrop(new Object[]{entrance}, clsArr, null, thunder37, true, 20522)) {
                return ((Boolean) ThunderUtil
                        .drop(new Object[]{entrance}, clsArr, null, thunder37, true, 20522)).booleanValue();
            }
        }
        ThunderUtil.canTrace(20522);
        // Example: app_type_list holding only some other app type hides the entrance, whatever its
        // channel list says.
        if (!CollectionUtils.isEmpty(entrance.app_type_list) && !entrance.app_type_list
                .contains(CartConfig.getInstance().getAppType())) {
            return true;
        }
        // Reached only when the app type passes. Hides the entrance if it names channels and the
        // current game channel is not among them.
        return (CollectionUtils.isEmpty(entrance.app_channel_list) || entrance.app_channel_list
                .contains(CbgApp.getGameChannel())) ? false : true;
    }
}
