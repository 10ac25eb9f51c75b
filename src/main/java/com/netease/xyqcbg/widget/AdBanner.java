/*
 * Shows a self-advancing, swipeable strip of advertisement images with a numbered or dotted
 * indicator. setBanners fills mBanners, refreshes the pager and rebuilds the indicator children.
 * startPlay then runs a timer thread that posts to mHandler every five seconds, and handleMessage
 * calls playNext to move to the page after mLastIndex. Every page change, from the timer or a
 * swipe, reaches setLastIndex, which moves the selected state between indicator children, so
 * timer, listener and indicator share mLastIndex. Dragging pauses advancing, and stopPlay or a
 * finishing Activity ends the timer.
 */
package com.netease.xyqcbg.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.xyqcbg.R;
import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbgbase.advertise.Advertise;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdBanner extends FrameLayout {
    /**
     * Owned copy of the current ads. setBanners clears and refills it, and the page count, page
     * images, indicator children and rotation modulus all come from its size.
     */
    private List<Advertise> mBanners = new ArrayList<>();
    private ViewPager mViewPager;
    private LinearLayout mGuideContainer;
    private LinearLayout mGuideContainerOuter;
    /**
     * Points at whichever indicator container setBanners last chose, and setLastIndex indexes its
     * children by page position. It stays null until setBanners is called with INDICATOR_TEXT or
     * INDICATOR_CIRCLE_DOT.
     */
    private ViewGroup mDotContainer;

    /**
     * Non-null only while rotation runs. startPlay creates it once, and stopPlay shuts it down and
     * nulls it, which lets a later startPlay create a fresh one.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Carries timer ticks from the executor thread to the thread that ran init; the ViewPager is
     * only moved inside handleMessage.
     */
    private Handler mHandler;
    /**
     * True while the user drags or the pager settles. playNext drops ticks during that time rather
     * than queueing them.
     */
    private boolean mIsPaused = false;
    /**
     * Index of the indicator child currently selected, or -1 when none is. playNext advances from
     * it and setLastIndex updates it.
     */
    private int mLastIndex = -1;

    /**
     * Indicator styles accepted by setBanners: 1 builds numbered labels and 2 builds circle dots.
     * Any other value builds no indicator.
     */
    public static final int INDICATOR_TEXT = 1;
    public static final int INDICATOR_CIRCLE_DOT = 2;

    /**
     * When non-null, the guards at the top of most methods here may hand the call to
     * ThunderUtil.drop or dropVoid and skip the method's own body.
     */
    public static Thunder thunder;

    /**
     * Pager adapter over mBanners. Each page is an ImageView created on demand and removed again
     * when the pager destroys it.
     */
    private PagerAdapter mAdapter = new PagerAdapter() {
        public static Thunder thunder;

        @Override
        public int getCount() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4033)) {
                    return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4033)).intValue();
                }
            }
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{ViewGroup.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{container, new Integer(position)}, argTypes, this, thunder, false,
                        4034)) {
                    return ThunderUtil.drop(new Object[]{container, new Integer(position)}, argTypes,
                            this, thunder, false, 4034);
                }
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width and height of -1 are MATCH_PARENT, so each image fills the page and
            // CENTER_CROP trims the overflow.
            container.addView(imageView, -1, -1);
            // Pages read mBanners directly, so changes to the list go through setBanners, which
            // notifies the adapter.
            ImageLoader.getInstance().display(imageView, mBanners.get(position).icon);
            imageView.setOnClickListener(new OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4032)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4032);
                            return;
                        }
                    }
                    // Reads mBanners at click time using the captured position, so the click
                    // launches whatever ad sits at that index at that moment.
                    new DefaultAdvertiseLauncher().launch(getContext(), mBanners.get(position));
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{ViewGroup.class, Integer.TYPE, Object.class};
                Object[] params = new Object[]{container, new Integer(position), object};
                if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 4035)) {
                    ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 4035);
                    return;
                }
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale. notifyDataSetChanged in setBanners
            // therefore destroys and recreates all pages instead of keeping old images.
            return PagerAdapter.POSITION_NONE;
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        public static Thunder thunder;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 4036)) {
                    ThunderUtil.dropVoid(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 4036);
                    return;
                }
            }
            // Swipes and timer moves both end here, which keeps the indicator and mLastIndex on
            // the visible page. After a swipe to page 3, playNext continues from 3.
            setLastIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(state)}, argTypes, this, thunder, false, 4037)) {
                    ThunderUtil.dropVoid(new Object[]{new Integer(state)}, argTypes, this, thunder, false, 4037);
                    return;
                }
            }
            // Dragging and settling pause rotation and idle resumes it, so a timer tick cannot
            // move the page under the user's finger. Ticks that arrive during the pause are lost.
            if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                mIsPaused = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                mIsPaused = false;
            }
        }
    };

    public AdBanner(Context context) {
        super(context);
        init(null, 0);
    }

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AdBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Inflates widget_ad_banner into this view, looks up the pager and both indicator containers,
     * wires the adapter and page listener, and then creates mHandler. The layout must provide
     * those three ids.
     */
    private void init(AttributeSet attrs, int defStyle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{attrs, new Integer(defStyle)}, argTypes, this, thunder, false, 4038)) {
                ThunderUtil.dropVoid(new Object[]{attrs, new Integer(defStyle)}, argTypes, this, thunder, false, 4038);
                return;
            }
        }
        inflate(getContext(), R.layout.widget_ad_banner, this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_adbanner);
        mGuideContainer = (LinearLayout) findViewById(R.id.banner_guide_container);
        mGuideContainerOuter = (LinearLayout) findViewById(R.id.banner_guide_container_outer);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // A Handler built with no Looper argument binds to the calling thread's Looper. Messages
        // from the timer therefore run playNext on the thread that constructed this view; the
        // message content is ignored.
        mHandler = new Handler() {
            public static Thunder thunder;

            @Override
            public void handleMessage(Message msg) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Message.class};
                    if (ThunderUtil.canDrop(new Object[]{msg}, argTypes, this, thunder, false, 4028)) {
                        ThunderUtil.dropVoid(new Object[]{msg}, argTypes, this, thunder, false, 4028);
                        return;
                    }
                }
                playNext();
            }
        };
    }

    /**
     * Returns true for a null context or a finishing Activity and false for any other context. A
     * context that only wraps an Activity is never reported as finished.
     */
    private boolean checkActivityFinish(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, this, thunder, false, 4039)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{context}, argTypes, this, thunder, false, 4039))
                        .booleanValue();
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
     * Replaces the ads and rebuilds the indicator. Call it before startPlay, which does nothing
     * unless at least two ads are present. A null list leaves the banner empty.
     */
    public void setBanners(List<Advertise> banners, int indicatorType) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{banners, new Integer(indicatorType)}, argTypes, this, thunder, false,
                    4040)) {
                ThunderUtil.dropVoid(new Object[]{banners, new Integer(indicatorType)}, argTypes, this, thunder, false,
                        4040);
                return;
            }
        }
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        mAdapter.notifyDataSetChanged();
        // The old indicator children are about to be removed, so the remembered index must not
        // point at them. With -1, setLastIndex only selects and never deselects.
        mLastIndex = -1;
        // For an indicatorType other than the two constants, no container is shown or rebuilt, and
        // mDotContainer keeps its previous target.
        if (indicatorType == INDICATOR_TEXT) {
            mGuideContainer.setVisibility(VISIBLE);
            mDotContainer = mGuideContainer;
            inflateTextDotGuides();
        } else if (indicatorType == INDICATOR_CIRCLE_DOT) {
            mGuideContainerOuter.setVisibility(VISIBLE);
            mDotContainer = mGuideContainerOuter;
            inflateCircleDotGuides();
        }
    }

    /**
     * Builds one numbered label per ad, 1 to n, each a 10dp square with a 2dp left gap and 8dp
     * white text. It clears mDotContainer but adds to mGuideContainer; setBanners has just made
     * these the same view.
     */
    private void inflateTextDotGuides() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4041)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4041);
            return;
        }
        mDotContainer.removeAllViews();
        for (int i = 0; i < mBanners.size(); i++) {
            TextView dot = new TextView(getContext());
            dot.setBackgroundResource(R.drawable.dot_guide);
            dot.setGravity(Gravity.CENTER);
            dot.setText(String.valueOf(i + 1));
            dot.setIncludeFontPadding(false);
            dot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            dot.setTextColor(getResources().getColor(R.color.color_white));
            int size = DensityUtil.dip2px(getContext(), 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(DensityUtil.dip2px(getContext(), 2), 0, 0, 0);
            mGuideContainer.addView(dot, layoutParams);
        }
        // Fewer than two ads hides the indicator, matching startPlay, which never rotates fewer
        // than two.
        if (mBanners.size() < 2) {
            mDotContainer.setVisibility(GONE);
        } else {
            mDotContainer.setVisibility(VISIBLE);
        }
        // After 10 ms, selects the indicator child that matches the pager's current item. Because
        // mLastIndex is -1 at this point, exactly one child ends up highlighted.
        this.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4029)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4029);
                    return;
                }
                setLastIndex(mViewPager.getCurrentItem());
            }
        }, 10);
    }

    /**
     * Builds one circle dot per ad, each dot_guide_size pixels square with a left margin equal to
     * that size, in whichever container mDotContainer points at.
     */
    private void inflateCircleDotGuides() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4042)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4042);
            return;
        }
        mDotContainer.removeAllViews();
        for (int i = 0; i < mBanners.size(); i++) {
            ImageView dot = new ImageView(getContext());
            int dotSize = getResources().getDimensionPixelSize(R.dimen.dot_guide_size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(dotSize, 0, 0, 0);
            mDotContainer.addView(dot, layoutParams);
            dot.setImageResource(R.drawable.dot_guide_circle);
        }
        if (mBanners.size() < 2) {
            mDotContainer.setVisibility(GONE);
        } else {
            mDotContainer.setVisibility(VISIBLE);
        }
        this.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4030)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4030);
                    return;
                }
                setLastIndex(mViewPager.getCurrentItem());
            }
        }, 10);
    }

    /**
     * Starts rotation only when there are two or more ads and no timer is running, so repeated
     * calls do not stack timers. The first tick comes five seconds after the call, and each later
     * tick five seconds after the previous run ends.
     */
    public void startPlay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4043)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4043);
            return;
        }
        if (mBanners.size() >= 2 && mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            mScheduledExecutorService
                    .scheduleWithFixedDelay(
                            new Runnable() {
                                public static Thunder thunder;

                                @Override
                                public void run() {
                                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder,
                                            false, 4031)) {
                                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4031);
                                        return;
                                    }
                                    // Runs on the executor thread. It only checks the Activity and
                                    // posts a message, leaving the pager to the handler's thread;
                                    // when the Activity is finishing, the timer stops itself from
                                    // here.
                                    if (checkActivityFinish(mViewPager.getContext())) {
                                        stopPlay();
                                    } else {
                                        mHandler.obtainMessage().sendToTarget();
                                    }
                                }
                            }, 5, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * Shuts down the timer, then removes queued messages so that no tick already posted can
     * advance the pager after the stop. With no timer running, it only clears the queue.
     */
    public void stopPlay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4044)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4044);
            return;
        }
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void playNext() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4045)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4045);
            return;
        }
        // Skips while the user interacts. An empty list would also make the modulus below divide
        // by zero.
        if (mIsPaused || mBanners.size() == 0) {
            return;
        }

        // Wraps past the end: with 3 ads and mLastIndex 2, (2 + 1) % 3 = 0 returns to the first
        // page, and with mLastIndex -1 the next page is 0. The resulting onPageSelected updates
        // mLastIndex for the next tick.
        int i = (mLastIndex + 1) % mBanners.size();
        mViewPager.setCurrentItem(i);
    }

    /**
     * Moves the selected state from the old indicator child to the new one and records the new
     * index. An equal index changes nothing.
     */
    private void setLastIndex(int newIndex) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(newIndex)}, argTypes, this, thunder, false, 4046)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(newIndex)}, argTypes, this, thunder, false, 4046);
                return;
            }
        }
        // Any exception, such as a missing child or an unset container, is printed and swallowed.
        // mLastIndex then stays unchanged, because it is assigned last.
        try {
            if (mLastIndex != newIndex) {
                if (mLastIndex != -1) {
                    mDotContainer.getChildAt(mLastIndex).setSelected(false);
                }
                mDotContainer.getChildAt(newIndex).setSelected(true);
                mLastIndex = newIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
