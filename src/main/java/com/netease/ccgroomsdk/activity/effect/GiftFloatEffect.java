/*
 * Animates a gift view along a curved path from the lower middle of the screen up to one of three
 * horizontal target columns, fading it out on the way. The constructor fixes the interpolators and
 * the column positions. createView builds and sizes the view, onInit reads that view to build the
 * animator, and play starts it, so the calls must come in that order. A static slot index shared
 * by every instance rotates successive effects through the three columns. Each path's control
 * points and its interpolator are picked at random.
 */
package com.netease.ccgroomsdk.activity.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

import java.util.Random;

public class GiftFloatEffect extends BaseEffect {

    private Context context;
    private int count;
    private GiftModel gift;

    /**
     * Static, so one counter is shared by all instances, and successive onInit calls send effects
     * to columns 0, 1, 2, 0 and so on.
     */
    private static int slotIndex; // 当前控件轨道
    private int startX; // 控件动画起始X位置
    private int endX; // 控件动画结束X位置
    private int startY; // 控件动画起始Y位置
    private int endY; // 控件动画结束Y位置
    private int width = 150;
    private Animator animator;

    /**
     * Static and loaded only while null, so these bitmaps are decoded once and then shared by
     * every instance.
     */
    private static Bitmap mulBitmap;
    private static Bitmap[] numBitmaps;
    private int[] xPositions;

    private Random random = new Random();

    private Interpolator linearInterpolator = new LinearInterpolator(); // 线性差值器
    private Interpolator accelerateInterpolator = new AccelerateInterpolator(); // 加速差值器
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator(); // 加速减速差值器
    private Interpolator[] interpolators;
    private int interpolatorCount = 3;

    public GiftFloatEffect(Context context, int count, GiftModel gift) {
        this.context = context;
        this.count = count;
        this.gift = gift;
        initResources();
    }

    private void initResources() {
        interpolators = new Interpolator[interpolatorCount];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;
        if (mulBitmap == null) {
            mulBitmap = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_mul)).getBitmap();
        }
        if (numBitmaps == null) {
            numBitmaps = new Bitmap[10];
            numBitmaps[0] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_0)).getBitmap();
            numBitmaps[1] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_1)).getBitmap();
            numBitmaps[2] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_2)).getBitmap();
            numBitmaps[3] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_3)).getBitmap();
            numBitmaps[4] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_4)).getBitmap();
            numBitmaps[5] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_5)).getBitmap();
            numBitmaps[6] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_6)).getBitmap();
            numBitmaps[7] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_7)).getBitmap();
            numBitmaps[8] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_8)).getBitmap();
            numBitmaps[9] = ((BitmapDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__img_effect_num_9)).getBitmap();
        }
        // Columns are fractions of the screen width. For a 1080-pixel portrait width they are 270,
        // 540 and 810; landscape bunches them closer, for example 720, 960 and 1200 for 1920
        // pixels.
        if (DeviceInfo.isPortrait(context)) {
            xPositions = new int[3];
            int screenX = ResourceUtils.getScreenWidth();
            xPositions[0] = screenX / 4;
            xPositions[1] = screenX / 2;
            xPositions[2] = screenX * 3 / 4;
        } else {
            xPositions = new int[3];
            int screenX = ResourceUtils.getScreenWidth();
            xPositions[0] = screenX * 3 / 8;
            xPositions[1] = screenX / 2;
            xPositions[2] = screenX * 5 / 8;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView() {
        SendGiftEffectView view = new SendGiftEffectView(context);
        view.showEffect(gift,count);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // width is in dp here, and startX and endX subtract half of it converted to pixels.
        params.width = DimenUtils.dpToPx(context, width);
        // The MATCH_PARENT values above are replaced by these fixed pixel sizes, 150dp wide and
        // 40dp tall.
        params.height = DimenUtils.dpToPx(context, 40.0F);
        view.setLayoutParams(params);
        this.animationView = view;
        return animationView;
    }

    @Override
    public void onInit() {
        // startY sits two thirds of the way down the screen, and endY a fifth (portrait) or a
        // sixth (landscape) of the height from the top, for example 1280 and 384 for a 1920-pixel
        // portrait height.
        int screenY = ResourceUtils.getScreenHeight();
        startY = screenY * 2 / 3;
        if (DeviceInfo.isPortrait(context)) {
            endY = screenY / 5;
        } else {
            endY = screenY / 6;
        }
        // Both X values are shifted left by half the view width so the view's center, not its left
        // edge, lands on the target. For example, at density 3, 150dp is 450px and half is 225, so
        // on a 1080-wide screen startX is 315 and column 0 gives endX 45.
        int halfWidthPx = DimenUtils.dpToPx(context, width) / 2;
        startX = (ResourceUtils.getScreenWidth() / 2) - halfWidthPx;
        endX = xPositions[slotIndex] - halfWidthPx;
        // Uses the current slot and then advances it, wrapping back to 0 after the third column.
        slotIndex++;
        if (slotIndex >= 3)
            slotIndex = 0;
        ValueAnimator animator = createAnimator(animationView);
        // One of the three interpolators is chosen at random for each effect.
        animator.setInterpolator(interpolators[random.nextInt(interpolatorCount)]);
        animator.setTarget(animationView);
        this.animator = animator;
        // Forwards animation start and end to the inherited listener, if one is set.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (null != listener) {
                    listener.onEffectStart(GiftFloatEffect.this.animationView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != listener) {
                    listener.onEffectEnd(GiftFloatEffect.this.animationView);
                }
            }
        });
    }

    @Override
    public void play() {
        // Requires onInit to have run first, because until then animator is still null.
        animator.start();
    }

    private ValueAnimator createAnimator(final View view) {
        PointF p1 = computePoint(1, startX, endX, startY, endY);
        PointF p2 = computePoint(2, startX, endX, startY, endY);
        BezierEvaluator evaluator = new BezierEvaluator(p1, p2);
        PointF startPoint = new PointF(startX, startY);
        PointF endPoint = new PointF(endX, endY);
        // Interpolates from the start point to the end point through the two control points. The
        // duration depends on orientation.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, startPoint, endPoint);
        animator.addUpdateListener(new MoveUpdateListener(view));
        animator.setTarget(view);
        if (DeviceInfo.isPortrait(context)) {
            animator.setDuration(2200);
        } else {
            animator.setDuration(1500);
        }
        return animator;
    }

    private class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        private MoveUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF) animation.getAnimatedValue();
            view.setX(point.x);
            view.setY(point.y);
            float fraction = animation.getAnimatedFraction();
            // The factor 1.4285715 is 1/0.7, so alpha falls from 1 at fraction 0.3 to 0 at 1; at
            // 0.65 it is 0.5.
            if (fraction > 0.3) {
                // fades out over the remaining 70% of the animation
                view.setAlpha(1 - (fraction - 0.3f) * 1.4285715f);
            }
        }
    }

    /**
     * Returns control point 1 or 2 for the curve. When start and end X match, as they do for the
     * middle column (both are screen center minus the same half width), the points sit 50 px on
     * either side to bow the path. Otherwise point 1 sits above the end X and point 2 a third of
     * the way across; 315 to 45 gives p2.x = 225.
     */
    private PointF computePoint(int result, int startX, int endX, int startY, int endY) {
        PointF p = new PointF();
        if (endX == startX) {
            if (result == 1) {
                p.x = startX - 50;
            } else {
                p.x = startX + 50;
            }
        } else {
            if (result == 1) {
                p.x = endX;
            } else {
                p.x = startX + (endX - startX) / 3;
            }
        }

        // Point 1 takes a random Y in the middle third of the vertical span and point 2 a random Y
        // in the third nearest the end. For example, startY 1280 and endY 384 give d = 896 and dy
        // = 298, so p1.y lies in 682..979 and p2.y in 384..681. Random.nextInt needs a positive
        // bound, so d must be at least 3.
        int d = startY - endY;
        if (result == 1) {
            int dy = d / 3;
            p.y = endY + dy + random.nextInt(dy);
        } else {
            p.y = endY + random.nextInt(d / 3);
        }
        return p;
    }
}
