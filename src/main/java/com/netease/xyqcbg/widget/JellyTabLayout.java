/*
 * Shows a scrollable vertical column of tabs and draws a coloured bar beside the selected one. The
 * constructor reads styled attributes for the bar's width, height, colour and corner.
 * onFinishInflate then replaces any inflated children with the inner container, and addTab,
 * removeAllTabs and the tab lookups rely on that container existing. A tab click goes through
 * setTabSelected, which posts the selection change and passes the new position to the container's
 * startLineAnim. That method stretches the bar toward the target, leading edge first, while the
 * shared mIsAnimEnd and mOldIndex fields block further clicks until the animation ends or is
 * cancelled.
 */
package com.netease.xyqcbg.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.utilbox.extension.DimenExt;
import android.animation.AnimatorListenerAdapter;

public class JellyTabLayout extends ScrollView {

    /**
     * When this static hook is set and ThunderUtil.canDrop accepts a call, a guarded method hands
     * its arguments to ThunderUtil and returns that result instead of running its own body. The
     * same guard, each with its own numeric id, opens the guarded methods below and those of the
     * anonymous classes.
     */
    public static Thunder thunder;
    private static final int DEFAULT_HEIGHT = 50;
    private static final int DEFAULT_WIDTH = 3;

    /**
     * Kept so that initTabContainer, which runs later from onFinishInflate, builds the container
     * with the same context.
     */
    private Context mContext;
    private TabContainer mTabContainer;

    private Tab mSelectedTab;

    private int mTabHeight;
    /**
     * Bar thickness in pixels, 3dp by default; the container also uses it as its left padding, so
     * the tabs start to the right of the bar.
     */
    private int mLineWidth;
    /**
     * Bar length in pixels. The default 0 makes the bar span the whole height of the selected tab,
     * and a positive value centres a shorter bar on it.
     */
    private int mLineHeight;
    private int mLineColor;
    /**
     * Corner radius in pixels; any value above 0 makes onDraw paint a rounded rectangle instead of
     * a plain one.
     */
    private int mLineCorner;

    private OnTabSelectedListener mTabSelectedListener;

    /**
     * Set to false by a click and back to true when the bar animation ends or is cancelled; clicks
     * that arrive while it is false are ignored.
     */
    private boolean mIsAnimEnd = true;
    /**
     * Position the bar was last sent to, set inside startLineAnim's posted runnable; a click on
     * this position does nothing.
     */
    private int mOldIndex = 0;

    public JellyTabLayout(Context context) {
        this(context, null);
    }

    public JellyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JellyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (thunder != null) {
            Class[] argTypes = {Context.class, AttributeSet.class};
            if (ThunderUtil.canDrop(new Object[]{context, attrs}, argTypes, this, thunder, false, 5950)) {
                ThunderUtil.dropVoid(new Object[]{context, attrs}, argTypes, this, thunder, false, 5950);
                return;
            }
        }
        // Dimensions come out in pixels, with the dp defaults converted through DimenExt.dpToPx.
        // The TypedArray is recycled once every value has been copied into a field.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JellyTabLayout);
        mTabHeight = (int) ta.getDimension(R.styleable.JellyTabLayout_jellyTab_height,
                DimenExt.dpToPx(DEFAULT_HEIGHT));
        mLineWidth = (int) ta.getDimension(R.styleable.JellyTabLayout_jellyLine_width,
                DimenExt.dpToPx(DEFAULT_WIDTH));
        mLineHeight =
                ta.getDimensionPixelOffset(R.styleable.JellyTabLayout_jellyLine_height, 0);
        mLineColor = ta.getColor(R.styleable.JellyTabLayout_jellyLine_color,
                ContextCompat.getColor(context, R.color.colorPrimary));
        mLineCorner = (int) ta.getDimension(R.styleable.JellyTabLayout_jellyLine_corner, 0);
        ta.recycle();
    }

    /**
     * The container is created here, after inflation from a layout, so every tab call depends on
     * this view having been inflated before it is used.
     */
    @Override
    protected void onFinishInflate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5951)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5951);
            return;
        }
        super.onFinishInflate();
        initTabContainer();
    }

    private void initTabContainer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5952)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5952);
            return;
        }
        // A ScrollView takes only one direct child, so any children declared in the layout are
        // removed before the container is added.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        mTabContainer = new TabContainer(mContext);
        addView(mTabContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabSelectedListener = listener;
    }

    /**
     * Finds the selected tab's position among the container's children. If no tab is selected, or
     * the selected tab is no longer a child, indexOfChild gives -1 and 0 is returned instead.
     */
    public int getSelectedTabIndex() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5953)) {
            return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5953);
        }
        int index = mTabContainer.indexOfChild(mSelectedTab);
        if (index == -1) {
            index = 0;
        }
        return index;
    }

    /**
     * Empties the container and resets the selection, the last index and the click lock to their
     * starting values. Any running bar animation is cancelled before the bar is recomputed.
     */
    public void removeAllTabs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5954)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5954);
            return;
        }
        mTabContainer.removeAllViews();
        mSelectedTab = null;
        mOldIndex = 0;
        if (mTabContainer.mLineAnimSet != null) {
            mTabContainer.mLineAnimSet.cancel();
        }
        // With no children, getLineRect returns an empty Rect, so top and bottom both become 0 and
        // the bar collapses to zero height until a tab is laid out.
        mTabContainer.calcuLineY(0);
        mTabContainer.invalidate();
        mIsAnimEnd = true;
    }

    /**
     * Appends a tab, attaches its click handling and makes it the selected tab if it is the first
     * child; a null tab throws IllegalStateException.
     */
    public void addTab(final Tab tab) {
        if (thunder != null) {
            Class[] argTypes = {Tab.class};
            if (ThunderUtil.canDrop(new Object[]{tab}, argTypes, this, thunder, false, 5955)) {
                ThunderUtil.dropVoid(new Object[]{tab}, argTypes, this, thunder, false, 5955);
                return;
            }
        }
        if (tab == null) {
            throw new IllegalStateException("tab view can't be null");
        }

        // Height 0 with weight 1 shares the container's height evenly among the tabs; for example,
        // four tabs in a 400px container get 100px each.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabParams.height = 0;
        tabParams.weight = 1.0f;
        // Fill-viewport stretches the container to at least the ScrollView's height, which gives
        // the weighted tab heights space to share.
        setFillViewport(true);
        mTabContainer.addView(tab, tabParams);
        tab.setOnClickListener(new OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5945)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5945);
                        return;
                    }
                }
                // The position is looked up from the clicked view when the click happens.
                int index = mTabContainer.indexOfChild(v);
                // A click counts only when it moves away from mOldIndex and no bar animation is
                // running. The lock is set before selecting, so a second click that arrives before
                // the posted selection runs is also dropped.
                if (mOldIndex != index && mIsAnimEnd) {
                    mIsAnimEnd = false;
                    setTabSelected(index);
                    if (mTabSelectedListener != null) {
                        // The listener gets the tab captured when it was added, together with its
                        // current position. It is called at once, before the posted selection
                        // change has run.
                        mTabSelectedListener.onTabSelected(tab, index);
                    }
                }
            }
        });
        // Only the first tab added is selected automatically; later tabs start unselected.
        if (mTabContainer.indexOfChild(tab) == 0) {
            tab.setSelected(true);
            mSelectedTab = tab;
            // Before layout, a tab's top and bottom are both 0, so the bar position is computed in
            // a posted runnable that runs after the queued layout pass.
            mTabContainer.post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5946)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5946);
                        return;
                    }
                    // 强制刷新一次指示器
                    mTabContainer.calcuLineY(0);
                    invalidate();
                }
            });
        }
    }

    /**
     * The change is applied later through post, so until that runnable runs, getSelectedTabIndex
     * still returns the previous position.
     */
    public void setTabSelected(final int position) {
        if (thunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5956)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5956);
                return;
            }
        }
        post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5947)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5947);
                    return;
                }
                Tab selectedTab = getTabAt(position);
                // Choosing the tab that is already selected leaves the tab states and the bar
                // untouched.
                if (selectedTab != mSelectedTab) {
                    if (mSelectedTab != null) {
                        mSelectedTab.setSelected(false);
                    }
                    selectedTab.setSelected(true);
                    // startLineAnim must run before mSelectedTab is replaced, because it calls
                    // getSelectedTabIndex to learn which way the bar moves. Swapping these two
                    // lines would give a direction of 0, and no animator would be built.
                    mTabContainer.startLineAnim(position);
                    mSelectedTab = selectedTab;
                }
            }
        });
    }

    /**
     * Returns the child at that position, cast to Tab; getChildAt returns null for any position
     * outside 0 to child count minus 1.
     */
    public Tab getTabAt(final int position) {
        if (thunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5957)) {
                return (Tab) ThunderUtil.drop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5957);
            }
        }
        return (Tab) mTabContainer.getChildAt(position);
    }

    /**
     * A single tab: a FrameLayout that inflates its item layout into itself and shows its name in
     * the text view found there.
     */
    public static class Tab extends FrameLayout {

        public static Thunder thunder;
        private String mStrTabName;

        private TextView mTabName;

        public Tab(@NonNull Context context) {
            this(context, null);
        }

        public Tab(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public Tab(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initTab();
        }

        private void initTab() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5948)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5948);
                return;
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.xyq_include_category_fg_tab_item,this,true);
            mTabName = view.findViewById(R.id.txt_kind_name);
        }

        /**
         * Stores the name for getTabName and shows it in the inflated text view. This relies on
         * initTab having run, which all three constructors ensure through the three-argument one.
         */
        public void setTabName(String name) {
            if (thunder != null) {
                Class[] argTypes = {String.class};
                if (ThunderUtil.canDrop(new Object[]{name}, argTypes, this, thunder, false, 5949)) {
                    ThunderUtil.dropVoid(new Object[]{name}, argTypes, this, thunder, false, 5949);
                    return;
                }
            }
            mStrTabName = name;
            mTabName.setText(mStrTabName);
        }

        public String getTabName() {
            return mStrTabName;
        }
    }

    /**
     * Called only for a click that changes the selection, with the clicked tab and its position
     * among the container's children.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);
    }

    /**
     * A non-static inner class, so it reads the outer bar settings and the animation lock
     * directly. It stacks the tabs vertically and draws the bar itself.
     */
    private class TabContainer extends LinearLayout {

        public static Thunder thunder;
        private Paint mLinePaint;

        /**
         * The bar's x position, fixed at 0, which places the bar inside the left padding reserved
         * for it.
         */
        private float mLineLeftX;
        /**
         * The bar's current top and bottom in container coordinates. calcuLineY sets them at once,
         * startLineAnim animates them, and onDraw reads them.
         */
        private float mLineTopY;
        private float mLineBottomY;
        private RectF mLineRectF;
        /**
         * The most recently started bar animation, kept so that a new move can end it and
         * removeAllTabs can cancel it.
         */
        private AnimatorSet mLineAnimSet;

        public TabContainer(Context context) {
            this(context, null);
        }

        public TabContainer(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TabContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initTabContainerView();
        }

        /**
         * Reads the outer bar width and colour, so the outer init must have run before this
         * container is constructed, as it has when onFinishInflate creates it.
         */
        private void initTabContainerView() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5939)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5939);
                return;
            }
            setOrientation(LinearLayout.VERTICAL);
            setPadding(mLineWidth, 0, 0, 0);

            mLinePaint = new Paint();
            mLinePaint.setAntiAlias(true);
            mLinePaint.setColor(mLineColor);

            mLineRectF = new RectF();
            mLineLeftX = 0;
            mLineTopY = 0;

            // A ViewGroup such as LinearLayout skips onDraw by default; clearing this flag lets
            // the bar be painted.
            setWillNotDraw(false);
        }

        /**
         * Moves the bar to the tab at position at once, without animation; a position with no
         * child sets both edges to 0.
         */
        private void calcuLineY(int position) {
            if (thunder != null) {
                Class[] argTypes = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5940)) {
                    ThunderUtil.dropVoid(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5940);
                    return;
                }
            }
            Rect lineRet = getLineRect(position);
            mLineTopY = lineRet.top;
            mLineBottomY = lineRet.bottom;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (thunder != null) {
                Class[] argTypes = {Canvas.class};
                if (ThunderUtil.canDrop(new Object[]{canvas}, argTypes, this, thunder, false, 5941)) {
                    ThunderUtil.dropVoid(new Object[]{canvas}, argTypes, this, thunder, false, 5941);
                    return;
                }
            }
            super.onDraw(canvas);
            // The rectangle is rebuilt from the fields on every draw, so each animator update
            // shows once the animator calls invalidate.
            mLineRectF.left = mLineLeftX;
            mLineRectF.top = mLineTopY;
            mLineRectF.right = mLineLeftX + mLineWidth;
            mLineRectF.bottom = mLineBottomY;
            if (isRound()) {
                canvas.drawRoundRect(mLineRectF, mLineCorner, mLineCorner, mLinePaint);
            } else {
                canvas.drawRect(mLineRectF, mLinePaint);
            }
        }

        public boolean isRound() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5942)) {
                return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5942);
            }
            return (mLineCorner > 0);
        }

        /**
         * Computes only the vertical span of the bar for the child at position; the Rect's left
         * and right stay 0.
         */
        private Rect getLineRect(int position) {
            if (thunder != null) {
                Class[] argTypes = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5943)) {
                    return (Rect) ThunderUtil.drop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5943);
                }
            }
            final Rect ret = new Rect();
            final View targetView = getChildAt(position);
            // An empty Rect is returned when there is no child at that position, for example after
            // removeAllTabs.
            if (targetView == null) {
                return ret;
            }
            ret.top = targetView.getTop();
            ret.bottom = targetView.getBottom();
            int height = ret.bottom - ret.top;
            // Trims the same amount from each end, so a shorter bar is centred. For a tab from 100
            // to 200 with mLineHeight 40, the trim is (100 - 40) / 2 = 30, so the bar spans 130 to
            // 170. If mLineHeight is larger than the tab, the trim is negative and the bar reaches
            // past the tab.
            if (mLineHeight > 0) {
                ret.top += (height - mLineHeight) / 2;
                ret.bottom -= (height - mLineHeight) / 2;
            }

            return ret;
        }

        /**
         * Animates the bar from its current span to the span of the tab at position. The direction
         * is position minus getSelectedTabIndex, so it must be called before mSelectedTab is
         * updated; a positive direction means moving down the column.
         */
        protected void startLineAnim(final int position) {
            if (thunder != null) {
                Class[] argTypes = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5944)) {
                    ThunderUtil.dropVoid(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 5944);
                    return;
                }
            }

            // 准备好动画所需要的数据
            final int direction = position - getSelectedTabIndex();

            Rect ret = getLineRect(position);
            final float targetTop = ret.top;
            final float targetBottom = ret.bottom;

            // When the bar already sits on the target, no animation is built and the click lock is
            // released at once.
            if (!(mLineTopY == targetTop && mLineBottomY == targetBottom)) {
                // Ending a running animation, rather than cancelling it, jumps it to its final
                // values and fires its end callback before the new one is set up.
                if (null != mLineAnimSet && mLineAnimSet.isRunning()) {
                    mLineAnimSet.end();
                }
                // The animators are built in a later runnable, so they start from the top and
                // bottom values current at that moment, including any left by the animation just
                // ended.
                post(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5938)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5938);
                            return;
                        }
                        ValueAnimator animatT = null;
                        ValueAnimator animatB = null;
                        // Moving down, the bottom edge leads in 100ms and the top follows in
                        // 200ms, so the bar stretches and then shrinks. For example, going from a
                        // 0–100 tab to a 200–300 tab, after 100ms the bottom is at 300 and the top
                        // at 100, a 200px bar, before the top catches up.
                        if (direction > 0) {
                            animatB =
                                    ValueAnimator.ofFloat(mLineBottomY, targetBottom).setDuration(100);
                            animatB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public static Thunder thunder;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (thunder != null) {
                                        Class[] argTypes = {ValueAnimator.class};
                                        if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 5931)) {
                                            ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 5931);
                                            return;
                                        }
                                    }
                                    mLineBottomY = (float) animation.getAnimatedValue();
                                    invalidate();
                                }
                            });

                            animatT =
                                    ValueAnimator.ofFloat(mLineTopY, targetTop).setDuration(200);
                            animatT.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public static Thunder thunder;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (thunder != null) {
                                        Class[] argTypes = {ValueAnimator.class};
                                        if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 5932)) {
                                            ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 5932);
                                            return;
                                        }
                                    }
                                    mLineTopY = (float) animation.getAnimatedValue();
                                    invalidate();
                                }
                            });

                        } else if (direction < 0) {
                            // Moving up mirrors this: the top edge leads in 100ms and the bottom
                            // follows in 200ms.
                            animatT =
                                    ValueAnimator.ofFloat(mLineTopY, targetTop).setDuration(100);
                            animatT.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public static Thunder thunder;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (thunder != null) {
                                        Class[] argTypes = {ValueAnimator.class};
                                        if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 5933)) {
                                            ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 5933);
                                            return;
                                        }
                                    }
                                    mLineTopY = (float) animation.getAnimatedValue();
                                    invalidate();
                                }
                            });

                            animatB =
                                    ValueAnimator.ofFloat(mLineBottomY, targetBottom).setDuration(200);
                            animatB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public static Thunder thunder;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (thunder != null) {
                                        Class[] argTypes = {ValueAnimator.class};
                                        if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 5934)) {
                                            ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 5934);
                                            return;
                                        }
                                    }
                                    mLineBottomY = (float) animation.getAnimatedValue();
                                    invalidate();
                                }
                            });
                        }
                        // play with with starts both animators together, and the set finishes when
                        // the longer 200ms animator does.
                        mLineAnimSet = new AnimatorSet();
                        mLineAnimSet.play(animatT).with(animatB);
                        mLineAnimSet.start();
                        // Both the end and the cancel callbacks release the click lock, so either
                        // a finished move or one cancelled by removeAllTabs lets the next click
                        // through.
                        mLineAnimSet.addListener(new AnimatorListenerAdapter() {
                            public static Thunder thunder;

                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (thunder != null) {
                                    Class[] argTypes = {Animator.class};
                                    if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 5935)) {
                                        ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 5935);
                                        return;
                                    }
                                }
                                super.onAnimationStart(animation);
                                mIsAnimEnd = false;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (thunder != null) {
                                    Class[] argTypes = {Animator.class};
                                    if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 5936)) {
                                        ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 5936);
                                        return;
                                    }
                                }
                                super.onAnimationEnd(animation);
                                mIsAnimEnd = true;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                if (thunder != null) {
                                    Class[] argTypes = {Animator.class};
                                    if (ThunderUtil.canDrop(new Object[]{animation}, argTypes, this, thunder, false, 5937)) {
                                        ThunderUtil.dropVoid(new Object[]{animation}, argTypes, this, thunder, false, 5937);
                                        return;
                                    }
                                }
                                super.onAnimationCancel(animation);
                                mIsAnimEnd = true;
                            }

                        });
                        // The position is recorded when the animation starts, not when it
                        // finishes, so a click on the same target during the move is already
                        // ignored.
                        mOldIndex = position;
                    }
                });
            } else {
                mIsAnimEnd = true;
            }
        }
    }
}
