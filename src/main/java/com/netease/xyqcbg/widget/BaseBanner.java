/*
 * Shows a swipeable ViewPager of items with an optional page indicator and timed autoplay, and
 * subclasses supply each page's view through createInstantiateItem. setBanners copies the items
 * into two lists, padding the adapter's list at both ends when looping is on, then builds the
 * chosen indicator and moves to the first real page. Page changes flow through the page-change
 * listener, which maps padded positions back to real indices for setIndex and, once scrolling
 * stops, jumps without animation off the padded ends. startPlay runs a background scheduler whose
 * ticks go through a Handler, so playNext moves the pager on the looper of the thread that built
 * the view; stopPlay tears both down.
 */
package com.netease.xyqcbg.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.widget.RatioFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告横幅
 * <p>支持循环时，在首尾各多加一项，用于无缝切换</p>
 */

public abstract class BaseBanner<T> extends FrameLayout {

    /**
     * Static hook shared by every instance: when it is non-null, each method first offers its
     * arguments to ThunderUtil.canDrop, and if that accepts, the result of ThunderUtil.drop or
     * dropVoid is used and the normal body is skipped.
     */
    public static Thunder thunder;

    /**
     * The adapter's list. With looping on and at least two items it holds the last item, all
     * items, then the first item, e.g. [A,B,C] becomes [C,A,B,C,A].
     */
    protected List<T> mBanners = new ArrayList<>();

    /**
     * Unpadded copy of the items, used by getRealPosition and isSingleItem.
     */
    protected List<T> mRealBanners = new ArrayList<>();
    private boolean mSupportLoop;
    private TextView mTvIndex;
    private RatioFrameLayout mLayoutBanner;
    private LinearLayout mGuideContainer;
    private LinearLayout mGuideContainerOuter;
    /**
     * Whichever container the current indicator style filled. It stays null until a dot or
     * text-dot style is chosen, and INDICATOR_TEXT_TWO and INDICATOR_NONE leave it unchanged.
     */
    private ViewGroup mDotContainer;

    /**
     * Count of real items. It is kept separately because mBanners.size() includes the two padding
     * entries when looping.
     */
    private int mRealBannerSize;
    private int mPlayIntervalSeconds = 5;
    /**
     * Set while the user drags or the pager settles, and cleared on idle, so autoplay ticks are
     * ignored during manual scrolling.
     */
    private boolean mIsPaused = false;
    protected ViewPager mViewPager;
    /**
     * Indicator styles passed to setBanners: none, numbered dots, circle dots, an "n/total" text
     * label, and a second circle-dot look.
     */
    public static final int INDICATOR_NONE = 0;
    public static final int INDICATOR_TEXT = 1;
    public static final int INDICATOR_CIRCLE_DOT = 2;
    public static final int INDICATOR_TEXT_TWO = 3;
    public static final int INDICATOR_CIRCLE_DOT_TWO = 4;
    private ScheduledExecutorService mScheduledExecutorService;
    private Handler mHandler;
    /**
     * Real (zero-based) index of the currently highlighted indicator, or -1 when nothing is
     * selected yet. playNext also uses it to work out the next page.
     */
    private int mLastIndex = -1;

    public int mIndicatorStyle = INDICATOR_TEXT;
    private float mBannerRatio;

    public BaseBanner(Context context) {
        super(context);
        init(null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        if (thunder != null) {
            // Reads the styleable by position: index 1 is the loop flag (default false) and index
            // 0 is the width-to-height ratio (default 0, meaning leave the layout's ratio alone).
            Class[] argClass = new Class[]{AttributeSet.class, int.class};
            Object[] argObj = new Object[]{attrs, defStyle};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5792)) {
                ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5792);
                return;
            }
        }
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.BannerStyle, defStyle, 0);
        mSupportLoop = a.getBoolean(1, false);
        mBannerRatio = a.getFloat(0, 0);
        a.recycle();
        // 从布局中加载
        inflate(getContext(), R.layout.widget_ad_banner, this);
        mViewPager = findViewById(R.id.viewpager_adbanner);
        mLayoutBanner = findViewById(R.id.layout_banner);
        mGuideContainer = findViewById(R.id.banner_guide_container);
        mGuideContainerOuter = findViewById(R.id.banner_guide_container_outer);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Created on the constructing thread, so its messages run playNext on that thread's looper
        // even though the ticks come from the scheduler thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (thunder != null) {
                    Class[] argClass = new Class[]{Message.class};
                    Object[] argObj = new Object[]{msg};
                    if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5781)) {
                        ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5781);
                        return;
                    }
                }
                playNext();
            }
        };
        mTvIndex = findViewById(R.id.tv_index);
        mTvIndex.setVisibility(GONE);
        if (mBannerRatio > 0) {
            mLayoutBanner.setRatio(mBannerRatio);
        }
    }

    /**
     * Returns true for a null context or a finishing Activity. Any other context counts as not
     * finished, so autoplay keeps running for it.
     */
    private boolean checkActivityFinish(Context context) {
        if (thunder != null) {
            Class[] argClass = new Class[]{Context.class};
            Object[] argObj = new Object[]{context};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5793)) {
                return (Boolean) ThunderUtil.drop(argObj, argClass, this, thunder, false, 5793);
            }
        }
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }


    /**
     * Replaces all items and the indicator, resetting the selection to -1 so the later setIndex(0)
     * is not skipped as unchanged. A null list leaves both lists empty and the adapter is not
     * notified.
     */
    public void setBanners(List<T> banners, int indicatorStyle) {
        if (thunder != null) {
            Class[] argClass = new Class[]{List.class, int.class};
            Object[] argObj = new Object[]{banners, indicatorStyle};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5794)) {
                ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5794);
                return;
            }
        }
        LogHelper.log("suntest", "setBanners:" + banners);
        mBanners.clear();
        mRealBanners.clear();
        mLastIndex = -1;
        mRealBannerSize = 0;
        mIndicatorStyle = indicatorStyle;

        if (banners != null) {
            mBanners.addAll(banners);
            mRealBanners.addAll(banners);
            mRealBannerSize = mBanners.size();
            // Padding only happens with two or more items. With one item there is nothing to wrap
            // to, and the list stays unpadded.
            if (mBanners.size() >= 2 && mSupportLoop) {
                mBanners.add(0, banners.get(banners.size() - 1));
                mBanners.add(banners.get(0));
            }
            // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
            // every page from the new list.
            mAdapter.notifyDataSetChanged();
        }

        if (indicatorStyle == INDICATOR_TEXT) {
            mGuideContainer.setVisibility(View.VISIBLE);
            mDotContainer = mGuideContainer;
            inflateTextDotGuides();
        } else if (indicatorStyle == INDICATOR_CIRCLE_DOT) {
            mGuideContainerOuter.setVisibility(View.VISIBLE);
            mDotContainer = mGuideContainerOuter;
            inflateCircleDotGuides(R.drawable.dot_guide_circle);
        } else if (indicatorStyle == INDICATOR_TEXT_TWO) {
            // The label shows "1/n" at once; the delayed setIndex(0) then records 0 as the current
            // index.
            updateTxtIndexView(0);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null,
                            this, thunder, false, 5782)) {
                        ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5782);
                        return;
                    }
                    setIndex(0);
                }
            }, 10);
        } else if (indicatorStyle == INDICATOR_CIRCLE_DOT_TWO) {
            mGuideContainer.setVisibility(View.VISIBLE);
            if (mGuideContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (LayoutParams) mGuideContainer
                        .getLayoutParams();
                // This style moves the inner container to 5dp from the bottom and right edges; the
                // margin stays set for later calls with other styles.
                params.bottomMargin = params.rightMargin = DimenUtils
                        .dpToPx(getContext(), 5);
            }
            mDotContainer = mGuideContainer;
            inflateCircleDotGuides(R.drawable.dot_guide_circle_2);
        }


        // Starts on page 1 when padded, because page 0 is the fake copy of the last item; e.g.
        // [C,A,B,C,A] opens on A.
        mViewPager.setCurrentItem(!mSupportLoop || mRealBannerSize < 2 ? 0 : 1);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{},
                        null, this, thunder, false, 5783)) {
                    ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5783);
                    return;
                }
                // Runs after a 300 ms delay, so the exposure check sees the pager after the new
                // pages have been laid out.
                ExposureManager.getInstance().checkExposure(getContext(), mViewPager);
            }
        }, 300);
    }

    private void updateTxtIndexView(int index) {
        if (thunder != null) {
            Class[] argClass = new Class[]{int.class};
            Object[] argObj = new Object[]{index};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5795)) {
                ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5795);
                return;
            }
        }
        // index is zero-based; e.g. index 0 with 3 items shows "1/3". With one item or none the
        // label is hidden.
        if (mRealBannerSize > 1) {
            mTvIndex.setVisibility(VISIBLE);
            String indexText = String.format("%s/%s", index + 1, mRealBannerSize);
            mTvIndex.setText(indexText);
        } else {
            mTvIndex.setVisibility(GONE);
        }
    }

    private PagerAdapter mAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null,
                    this, thunder, false, 5787)) {
                return (Integer) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 5787);
            }
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so createInstantiateItem must return the very view
            // it put in the container, and destroyItem removes that same view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (thunder != null) {
                Class[] argClass = new Class[]{ViewGroup.class, int.class};
                Object[] argObj = new Object[]{container, position};
                if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5788)) {
                    return ThunderUtil.drop(argObj, argClass, this, thunder, false, 5788);
                }
            }
            return createInstantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (thunder != null) {
                Class[] argClass = new Class[]{ViewGroup.class, int.class, Object.class};
                Object[] argObj = new Object[]{container, position, object};
                if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5789)) {
                    ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5789);
                    return;
                }
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every existing page count as gone after notifyDataSetChanged, so pages are
            // recreated rather than reused with stale items.
            return POSITION_NONE;
        }

    };


    /**
     * 判断是否是为了支持循环而多加的项
     */
    protected boolean isFakePosition(int position) {
        if (thunder != null) {
            Class[] argClass = new Class[]{int.class};
            Object[] argObj = new Object[]{position};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5796)) {
                return (Boolean) ThunderUtil.drop(argObj, argClass, this, thunder, false, 5796);
            }
        }

        // Only the padded list has fake entries: positions 0 and size-1. With [C,A,B,C,A],
        // positions 0 and 4 are fake and 1 to 3 are real.
        if (mBanners.size() >= 2 && mSupportLoop) {
            if (position == 0 || position == mBanners.size() - 1) {
                return true;
            }
        }

        return false;
    }

    public int getRealPosition(Advertise ad) {
        if (thunder != null) {
            Class[] argClass = new Class[]{Advertise.class};
            Object[] argObj = new Object[]{ad};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5797)) {
                return (Integer) ThunderUtil.drop(argObj, argClass, this, thunder, false, 5797);
            }
        }

        // Looks the ad up by equals in the unpadded list, so the result is its real index, or -1
        // when it is absent.
        return mRealBanners.indexOf(ad);
    }

    public boolean isSingleItem() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null,
                this, thunder, false, 5798)) {
            return (Boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 5798);
        }
        // Counts real items, so a single item gives true even though the pager shows one page.
        return mRealBanners.size() == 1;
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Padded page that the pager should end up on, and whether a selection happened since the
        // last idle state.
        private int mCurrentItem;
        private boolean mIsChanged;

        @Override
        public void onPageSelected(int position) {
            if (thunder != null) {
                Class[] argClass = new Class[]{int.class};
                Object[] argObj = new Object[]{position};
                if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5790)) {
                    ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5790);
                    return;
                }
            }

            // 循环时把首尾多加的项映射到对应的真实项
            mCurrentItem = position;
            int index = mCurrentItem;
            mIsChanged = true;
            // With [C,A,B,C,A] (size 5): position 0 maps to page 3 (real index 2) and position 4
            // maps to page 1 (real index 0). Other positions keep their page, and real index =
            // page - 1. Without padding, the position is already the real index.
            if (mSupportLoop && mBanners.size() > 2) {
                if (position == 0) {
                    mCurrentItem = mBanners.size() - 2;
                } else if (position == mBanners.size() - 1) {
                    mCurrentItem = 1;
                } else {
                    mCurrentItem = position;
                }

                index = mCurrentItem - 1;
            }
            setIndex(index);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (thunder != null) {
                Class[] argClass = new Class[]{int.class};
                Object[] argObj = new Object[]{arg0};
                if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5791)) {
                    ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5791);
                    return;
                }
            }
            // Autoplay is held while a drag or settle is in progress and resumes once the pager is
            // idle.
            if (arg0 == ViewPager.SCROLL_STATE_DRAGGING
                    || arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                mIsPaused = true;
            } else {
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    mIsPaused = false;
                }
            }

            // 0 is the idle state. Only after the scroll has stopped on a fake end page does the
            // pager jump silently to the matching real page, so the user never sees the duplicate
            // swap and can keep swiping in either direction.
            if (arg0 == 0 && mIsChanged && mSupportLoop) {
                mIsChanged = false;
                if (mCurrentItem != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(mCurrentItem, false);
                }
            }
        }
    };

    private void inflateTextDotGuides() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null,
                this, thunder, false, 5799)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5799);
            return;
        }
        mDotContainer.removeAllViews();
        // Fewer than two items gets no indicator at all; otherwise one numbered 10dp badge per
        // real item, each 2dp from its left neighbour.
        if (mRealBannerSize < 2) {
            mDotContainer.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < mRealBannerSize; i++) {
                TextView imgRecommend = new TextView(getContext());
                imgRecommend.setBackgroundResource(R.drawable.dot_guide);
                imgRecommend.setGravity(Gravity.CENTER);
                imgRecommend.setText(String.valueOf(i + 1));
                imgRecommend.setIncludeFontPadding(false);
                imgRecommend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                imgRecommend.setTextColor(getResources().getColor(
                        R.color.color_white));
                int size = DimenUtils.dpToPx(getContext(), 10);
                LinearLayout.LayoutParams imgRecommendParam = new LinearLayout.LayoutParams(
                        size, size);
                imgRecommendParam.setMargins(DimenUtils.dpToPx(getContext(), 2),
                        0, 0, 0);
                // Adds to mGuideContainer, which is the same view as mDotContainer for this style.
                mGuideContainer.addView(imgRecommend, imgRecommendParam);
            }
            mDotContainer.setVisibility(View.VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{},
                            null, this, thunder, false, 5784)) {
                        ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5784);
                        return;
                    }
                    // The short delay posts the first selection to a later pass of the view's
                    // message queue instead of doing it during setBanners.
                    setIndex(0);
                }
            }, 10);

        }
    }

    private void inflateCircleDotGuides(int resInt) {
        if (thunder != null) {
            Class[] argClass = new Class[]{int.class};
            Object[] argObj = new Object[]{resInt};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5800)) {
                ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5800);
                return;
            }
        }
        mDotContainer.removeAllViews();
        if (mRealBannerSize < 2) {
            mDotContainer.setVisibility(View.GONE);
        } else {
            // Each dot is dot_guide_size pixels square with a left gap of the same size. setIndex
            // marks the current dot with setSelected, so the drawable decides how selection looks.
            for (int i = 0; i < mRealBannerSize; i++) {
                ImageView imgRecommend = new ImageView(getContext());
                final int s = getResources().getDimensionPixelSize(
                        R.dimen.dot_guide_size);
                LinearLayout.LayoutParams imgRecommendParam = new LinearLayout.LayoutParams(
                        s, s);
                imgRecommendParam.setMargins(s, 0, 0, 0);
                mDotContainer.addView(imgRecommend, imgRecommendParam);
                imgRecommend.setImageResource(resInt);
            }
            mDotContainer.setVisibility(View.VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{},
                            null, this, thunder, false, 5785)) {
                        ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5785);
                        return;
                    }
                    setIndex(0);
                }
            }, 10);

        }
    }

    /**
     * Autoplay only runs with two or more real items, and only one scheduler is created until
     * stopPlay clears it. Ticks come every play interval (5 seconds unless setPlayInterval changed
     * it) with a fixed delay, starting one interval after this call.
     */
    public void startPlay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null,
                this, thunder, false, 5801)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5801);
            return;
        }
        if (mRealBannerSize < 2) {
            return;
        }
        // The null check keeps repeated startPlay calls from stacking schedulers. A new one is
        // only made after stopPlay has cleared the field.
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
            mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{},
                            null, this, thunder, false, 5786)) {
                        ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5786);
                        return;
                    }
                    // This tick runs on the scheduler thread. A finished Activity stops autoplay
                    // for good, while a hidden banner just skips this tick.
                    if (checkActivityFinish(mViewPager.getContext())) {
                        stopPlay();
                        return;
                    }
                    if (!isShown()) {
                        return;
                    }
                    // Hands the page turn to mHandler so playNext and the pager change run on the
                    // handler's looper, not the scheduler thread.
                    mHandler.obtainMessage().sendToTarget();
                }
            }, mPlayIntervalSeconds, mPlayIntervalSeconds, TimeUnit.SECONDS);
        }
    }

    /** Seconds between the autoplay's page turns (and before the first); takes effect at the next startPlay. */
    public void setPlayInterval(int seconds) {
        // Clamps to at least one second; e.g. 0 or -3 becomes 1.
        mPlayIntervalSeconds = Math.max(1, seconds);
    }

    public void stopPlay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null,
                this, thunder, false, 5802)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5802);
            return;
        }
        if (mScheduledExecutorService != null) {
            // shutdownNow cancels the repeating tick. Clearing the field lets a later startPlay
            // create a fresh scheduler with the current interval.
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
        if (mHandler != null) {
            // Drops page turns already queued but not yet handled, so none fire after stopping.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    private void playNext() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null,
                this, thunder, false, 5803)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5803);
            return;
        }
        if (mIsPaused) {
            return;
        }
        if (mRealBannerSize <= 1) {
            return;
        }
        // mLastIndex is a real index. With padding, page = real index + 1, so the next page is
        // real index + 2; e.g. [C,A,B,C,A] at index 2 (page 3) goes to page 4, the fake A, which
        // the listener then swaps back to page 1. Without padding, with 3 items, index 2 goes to
        // (2+1)%3 = 0, wrapping to the first page.
        int index = mSupportLoop ? mLastIndex + 1 : mLastIndex;
        index = (index + 1) % mBanners.size();
        mViewPager.setCurrentItem(index);
    }

    private void setIndex(int index) {
        if (thunder != null) {
            Class[] argClass = new Class[]{int.class};
            Object[] argObj = new Object[]{index};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5804)) {
                ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5804);
                return;
            }
        }
        try {
            // Returns early when the index is unchanged, which also makes the delayed setIndex(0)
            // calls harmless after a selection has already happened.
            if (mLastIndex == index) {
                return;
            }
            if (mIndicatorStyle == INDICATOR_TEXT_TWO) {
                updateTxtIndexView(index);
                mLastIndex = index;
                return;
            }
            // Deselects the previous child before selecting the new one, so exactly one dot shows
            // as current.
            if (mLastIndex > -1) {
                mDotContainer.getChildAt(mLastIndex).setSelected(false);
            }
            mDotContainer.getChildAt(index).setSelected(true);
            mLastIndex = index;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setDotViewShow(boolean show) {
        if (thunder != null) {
            Class[] argClass = new Class[]{boolean.class};
            Object[] argObj = new Object[]{show};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5805)) {
                ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5805);
                return;
            }
        }

        // Has no effect until setBanners has chosen a dot or text-dot container.
        if (mDotContainer != null) {
            mDotContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected T getItem(int position) {
        if (thunder != null) {
            Class[] argClass = new Class[]{int.class};
            Object[] argObj = new Object[]{position};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5806)) {
                return (T) ThunderUtil.drop(argObj, argClass, this, thunder, false, 5806);
            }
        }
        // position is a padded adapter position, so fake pages return the duplicated first or last
        // item.
        return mBanners.get(position);
    }

    public void setBannerRatio(float ratio) {
        if (thunder != null) {
            Class[] argClass = new Class[]{float.class};
            Object[] argObj = new Object[]{ratio};
            if (ThunderUtil.canDrop(argObj, argClass, this, thunder, false, 5807)) {
                ThunderUtil.dropVoid(argObj, argClass, this, thunder, false, 5807);
                return;
            }
        }
        mLayoutBanner.setRatio(ratio);
    }

    /**
     * 是否支持循环播放
     */
    public void supportLoop(boolean isSupport) {
        // The padding is only built in setBanners, so a change takes full effect at the next
        // setBanners call, while the listener and isFakePosition read the flag right away.
        mSupportLoop = isSupport;
    }

    /**
     * Builds the page view for a padded adapter position; getItem(position) gives its item. The
     * returned view is also the page key matched in isViewFromObject.
     */
    protected abstract View createInstantiateItem(ViewGroup container, int position);
}
