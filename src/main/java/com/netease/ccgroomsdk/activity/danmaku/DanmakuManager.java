/*
 * Draws right-to-left scrolling danmaku over a container with the danmaku library. The view is
 * built lazily by the first setVisible call, and sendDanmaku does nothing until then. Once
 * prepared, the view starts itself. It hides when drawing finishes and shows again on the next
 * sendDanmaku. Alpha and text scale are read when each danmaku is sent; the alpha travels in the
 * danmaku's JSON tag, and the custom stuffer applies it when drawing, adding a rounded background
 * for danmaku from the manager's own userId. release drops the view and every reference.
 */
package com.netease.ccgroomsdk.activity.danmaku;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.widget.FrameLayout;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏弹幕管理
 * 利用master.flame.danmaku库实现弹幕
 */
public class DanmakuManager {
    /**
     * These static sizes are computed once, when the class loads, from the context CCGRoomSDKMgr
     * holds at that moment.
     */
    private static final int minTextSize = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 9);
    private static final int maxTextSize = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 27);
    private static final int cornerRadius = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 25);
    private Activity activity;
    private FrameLayout container;
    private DanmakuView danmakuView;
    /**
     * Outer switch: while false, sendDanmaku drops every danmaku.
     */
    private boolean visible = true;//是否显示弹幕，用于外层控制
    private int alpha = 255;
    private int userId;
    private DanmakuContext context;
    private int shadowColor = Color.BLACK;
    private int shadowOffset = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 1);
    private float textScale = 0.5f;
    private Random random = new Random();

    public DanmakuManager(Activity activity, FrameLayout container, int userId) {
        this.activity = activity;
        this.container = container;
        this.userId = userId;
        context = DanmakuContext.create();
    }

    public void setAlpha(float alpha) {
        // Maps 0..1 onto 25..255: 0 gives 25, 0.5 gives 140 and 1 gives 255. Input outside that
        // range is not clamped.
        this.alpha = (int) (25 + alpha * 230);
    }

    public void setTextScale(float scale) {
        this.textScale = scale;
    }

    private void initView() {
        danmakuView = new DanmakuView(activity);
        // The new view starts hidden and is shown by the first sendDanmaku.
        setDanmakuShown(false);
        if (container != null) {
            container.addView(danmakuView);
        }

        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, null);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        // The shared context is configured before prepare, because prepare takes this context.
        context.setDuplicateMergingEnabled(false).setMaximumVisibleSizeInScreen(0)
                .setMaximumLines(maxLinesPair).setDanmakuStyle(0)
                .setCacheStuffer(new CustomTextStuffer(), null).
                preventOverlapping(overlappingEnablePair).setScrollSpeedFactor(10f);

        // The parser yields an empty collection, so every danmaku comes from sendDanmaku at run
        // time.
        danmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return createDanmakus();
            }

            protected Danmakus createDanmakus() {
                return new Danmakus();
            }
        }, context);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void prepared() {
                // Playback starts only once the library reports it has prepared.
                danmakuView.start();
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
                // The view hides after drawing finishes; the isShown check in sendDanmaku brings
                // it back.
                setDanmakuShown(false);
            }
        });
    }

    public void setVisible(boolean visible) {
        if (danmakuView == null) {
            // The first call builds the view even when visible is false.
            initView();
        }
        this.visible = visible;
        if (!visible) {
            // Passing true does not show the view; showing waits for the next sendDanmaku.
            setDanmakuShown(visible);
        }
    }

    /**
     * 设置弹幕是否显示
     */
    private void setDanmakuShown(boolean show) {
        if (danmakuView == null) {
            return;
        }
        if (!show) {
            danmakuView.hide();
        } else {
            danmakuView.show();
        }
    }

    /**
     * 添加弹幕
     */
    public void sendDanmaku(String text, int userId) {
        // Returns silently when the view is not built yet or has been released, when the text is
        // empty or null, or when the outer switch is off.
        if (danmakuView == null || StringUtil.isEmptyOrNull(text) || !visible) {
            return;
        }
        if (!danmakuView.isShown()) {
            setDanmakuShown(true);
        }
        BaseDanmaku danmaku = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, context);
        // One space on each side pads the text inside its drawn area.
        danmaku.text = new SpannableStringBuilder(" " + text + " ");
        danmaku.userId = userId;
        // Timestamped with the view's current time so it enters at once.
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.padding = 1;
        danmaku.isLive = true;
        // Linear between 9 dp and 27 dp: a scale of 0.5 gives 9 + 18 × 0.5 = 18 dp, and 1 gives 27
        // dp.
        danmaku.textSize = minTextSize + (maxTextSize - minTextSize) * textScale;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.BLACK;
        // nextInt(4001) returns 0 to 4000, so each danmaku lasts between 4000 and 8000 ms.
        danmaku.setDuration(new Duration(random.nextInt(4001) + 4000));
        try {
            JSONObject extra = new JSONObject();
            // The alpha is captured now, so a later setAlpha leaves danmaku already sent
            // unchanged.
            extra.put("alpha", alpha);
            danmaku.tag = extra;
        } catch (JSONException e) {
            // On failure the tag stays unset, and drawText leaves the paint's alpha unchanged.
            Log.e("GameDanmakuManager", "sendDanmaku set extra error : " + e.getMessage(), false);
        }
        danmakuView.addDanmaku(danmaku);
    }

    public void release() {
        if (danmakuView != null) {
            // After release danmakuView is null, so later sendDanmaku calls return early.
            danmakuView.release();
            danmakuView = null;
        }
        activity = null;
        container = null;
        context = null;
    }

    private class CustomTextStuffer extends SimpleTextCacheStuffer {
        /**
         * A separate Paint used only for backgrounds; drawText's TextPaint parameter hides this
         * field inside that method.
         */
        final Paint paint = new Paint();

        @Override
        public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float x, float y,
                             TextPaint paint, boolean fromWorkerThread) {
            // 控制弹幕透明度
            JSONObject extra = (JSONObject) danmaku.tag;
            if (extra != null) {
                // A tag without an alpha key falls back to 255, which is fully opaque.
                paint.setAlpha(extra.optInt("alpha", 255));
            }
            paint.setAntiAlias(true);
            paint.setFakeBoldText(true);
            paint.setShadowLayer(1f, shadowOffset, shadowOffset, shadowColor);
            super.drawText(danmaku, lineText, canvas, x, y, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float x, float y,
                               Paint paint) {
            // 不绘制描边
        }

        @Override
        protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // 为指定用户的弹幕添加半透明白色圆角背景
            if (danmaku.userId == userId) {
                paint.setColor(Color.WHITE);
                paint.setAlpha(128);
                paint.setShadowLayer(1f, shadowOffset, shadowOffset, shadowColor);
                // The rectangle is inset 1 px at the top, the bottom and the right edge of the
                // danmaku's painted size.
                RectF rect = new RectF(left, top + 0 + 1, left + danmaku.paintWidth - 1,
                        top + danmaku.paintHeight - 0 - 1);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            }
        }
    }
}
