/*
 * Plays SVGA animations for gifts sent in large enough numbers. Gift and broadcast messages from
 * GiftController are merged into one stream. Each message is looked up in the gift config, its
 * effect JSON is parsed into an SVGAEffect and, if the count meets the gift's threshold, the
 * effect is posted to effectQueue. Each posted signal carries effectCallback, which fetches the
 * SVGA for the current orientation, builds a single-loop SVGAImageView and adds it to the overlay
 * container if one is set, otherwise to the layout's own container. The end paths (no URL, load
 * error, animation finished, release) each call finishCurrentEffect, and currentEffectView tracks
 * the one view in flight so that a stale finish callback is ignored.
 */
package com.netease.ccgroomsdk.activity.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.netease.cc.common.log.Log;
import com.netease.cc.svga.SvgaHelper;
import com.netease.cc.svga.callback.SvgaCallbackAdapter;
import com.netease.cc.svga.model.SVGAEffect;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.rx.SimpleObserver;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.effect.GiftSignalBus;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.config.FeatureConfig;
import com.netease.ccgroomsdk.controller.gift.GiftConfigDbUtil;
import com.netease.ccgroomsdk.controller.gift.GiftController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftSvgaEffectPlugin extends RxRoomPlugin {
    private static final String TAG = "GameSVGAGiftEffect";


    private Context context;
    /**
     * Orientation flag read by pickSvgaUrl. It is written only in onVisibilityChanged, which
     * stores its parameter here as given. It starts as false, so portrait URLs are used until the
     * first call.
     */
    private boolean landscape = false;
    private final com.opensource.svgaplayer.b.a_2 svgaLoader = SvgaHelper.getLoader(CCGRoomSDKMgr.mContext);

    private GiftSignalBus giftQueue = new GiftSignalBus();
    private GiftSignalBus.SignalPoster effectQueue = new GiftSignalBus.SignalPoster();

    /**
     * The payload was set to an SVGAEffect in enqueueEffect, so this cast matches what was posted.
     */
    private GiftSignalBus.SignalCallback effectCallback = new GiftSignalBus.SignalCallback() {
        @Override
        public void onSignal(GiftSignalBus.Signal signal) {
            playEffect((SVGAEffect) signal.payload);
        }
    };

    /**
     * Fallback parent for effect views. It is looked up in onViewCreated even when SVGA is
     * disabled, so getContainer and removeEffectView still have a target.
     */
    private FrameLayout svgaContainer;
    /**
     * When set, it takes precedence over svgaContainer when views are added, and getContainer
     * returns it.
     */
    @Nullable
    private ViewGroup overlayContainer;
    /**
     * The single effect view now playing, or null. onFinished compares against this field so that
     * only the view that is still current ends the effect.
     */
    @Nullable
    private SVGAImageView currentEffectView;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        svgaContainer = view.findViewById(R.id.ccgroomsdk__layout_gift_svga_effect_container);

        // With SVGA disabled, giftQueue is never registered and no gift messages are subscribed,
        // so nothing is ever enqueued. context also stays null, and createSvgaView needs it.
        if (!FeatureConfig.isSvgaEnabled()) {
            return;
        }

        context = view.getContext();
        giftQueue.register();
        registerGiftMsg();
        svgaLoader.a(com.opensource.svgaplayer.a.a_2.a.a(5 * 1024));
    }

    public void setOverlayContainer(ViewGroup container) {
        this.overlayContainer = container;
    }



    /**
     * Tears down the current effect at once. currentEffectView is cleared before the view is
     * stopped, so if the stopped view's onFinished still fires, its identity check fails and the
     * effect is not completed twice. The one explicit finishCurrentEffect at the end then
     * completes it.
     */
    public void release() {
        SVGAImageView playing = currentEffectView;
        currentEffectView = null;
        if (playing != null) {
            playing.stopAnimation();
            if (playing.getParent() instanceof ViewGroup) {
                ((ViewGroup) playing.getParent()).removeView(playing);
            }
        }
        if (overlayContainer != null) {
            // Copied to a local because the field is nulled below, while the posted stop still
            // needs the container.
            ViewGroup container = overlayContainer;
            postStopAnimation(container);
            View effectView = container.findViewWithTag(TAG);
            if (effectView != null) {
                container.removeView(effectView);
            }
            // From here on, addEffectView and getContainer fall back to svgaContainer.
            overlayContainer = null;
        }

        finishCurrentEffect();
    }

    /**
     * The TAG lets findAndStopAnimation and release find the view later. A single loop means each
     * animation plays once and then ends.
     */
    private SVGAImageView createSvgaView() {
        SVGAImageView svgaImageView = new SVGAImageView(context);
        svgaImageView.setLoops(1);
        svgaImageView.setTag(TAG);
        return svgaImageView;
    }

    /**
     * 停止正在播放的所有动效
     */
    private void stopAllAnimations() {
        postStopAnimation(svgaContainer);
        postStopAnimation(overlayContainer);
    }

    /**
     * 主线程停止动画
     */
    private void postStopAnimation(final ViewGroup container) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                findAndStopAnimation(container);
            }
        });
    }

    @UiThread
    private void findAndStopAnimation(ViewGroup container) {
        if (container == null) {
            return;
        }

        Log.debug(TAG, "findAndStopAnimationOnMain", true);

        // findViewWithTag returns the first matching view only, so at most one effect is stopped
        // per container. The instanceof test also rejects null.
        View effectView = container.findViewWithTag(TAG);
        boolean stopped = false;
        if (effectView != null && effectView instanceof SVGAImageView) {
            SVGAImageView svgaImageView = (SVGAImageView) effectView;

            svgaImageView.stopAnimation();
            stopped = true;
        }

        if (!stopped) {
            Log.debug(TAG, "findAndStopAnimationOnMain, view not found:" + effectView + ", childCount:" + container.getChildCount(), true);
        }
    }

    /**
     * Step 1, 监听礼物信息，解析得出需要播放的动效
     */
    private void registerGiftMsg() {
        // Both sources feed the same handler, and bindLifecycle ties the subscription to this
        // plugin's lifecycle. An exception from one message is caught and logged inside onNext, so
        // it does not propagate out of the observer.
        Observable.merge(GiftController.fetchGiftListObservable(), GiftController.fetchBcListObservable())
                .compose(bindLifecycle()).subscribe(new SimpleObserver(){
            @Override
            public void onNext(Object o) {
                onGiftMsg((JSONObject) o);
            }

            public void onGiftMsg(JSONObject jsonData) {
                try {
                    handleGiftMsg(jsonData);
                } catch (Exception e) {
                    Log.warn(TAG, "registerGiftMsg", e, false);
                }
            }
        });
    }

    private void handleGiftMsg(JSONObject jsonData) {
        // A missing saleid defaults to -1 and, like zero, is rejected before the database lookup.
        int sId = jsonData.optInt("saleid", -1);
        if (sId <= 0) {
            return;
        }

        // A missing num reads as 0.
        int number = jsonData.optInt("num");
        GiftModel giftModel = GiftConfigDbUtil.getGiftById(sId);
        if (giftModel == null) {
            return;
        }

        SVGAEffect effect = parseEffect(giftModel);
        // Example: with bigEffectNum 10, num 9 is skipped and num 10 is enqueued. A negative
        // bigEffectNum disables the effect, and bigEffectNum 0 lets any count through, even a
        // missing num.
        if (effect != null && giftModel.bigEffectNum >= 0 && number >= giftModel.bigEffectNum) {
            enqueueEffect(effect);
        }
    }

    /**
     * Step2 Parse中间件样式的动效数据
     */
    private SVGAEffect parseEffect(GiftModel model) {
        String effectJson = model.mEffect;

        if (!SVGAEffect.isValid(effectJson)) {
            return null;
        }

        SVGAEffect effect = null;
        try {
            // Only the first element of the effect array is used. A parse failure is logged and
            // returns null, so handleGiftMsg skips that gift.
            JSONArray arrays = new JSONArray(effectJson);
            JSONObject effectObj = arrays.getJSONObject(0);

            effect = JsonModel.parseObject(effectObj, SVGAEffect.class);
        } catch (Exception e) {
            Log.error(TAG, "parseSVGAEffectOrNull error " + model, e, true);
        }

        return effect;
    }

    @Override
    public void onVisibilityChanged(boolean landscape) {
        super.onVisibilityChanged(landscape);
        this.landscape = landscape;

        // Playing effects are stopped in both containers. The new flag takes effect for the next
        // URL that pickSvgaUrl chooses.
        stopAllAnimations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending effects are cleared before the gift bus is unregistered.
        effectQueue.postClear();
        giftQueue.unregister();
    }

    /**
     * Step3, 加入队列等待播放
     */
    private void enqueueEffect(@NonNull SVGAEffect effect) {
        GiftSignalBus.Signal signal = new GiftSignalBus.Signal(effect, effectCallback);
        effectQueue.post(signal);
    }

    private void playEffect(final SVGAEffect effect) {
        String url = pickSvgaUrl(effect);

        // With no URL for the current orientation nothing can play, so the effect is completed at
        // once rather than waiting for an onFinished that will never come.
        if (StringUtil.isEmptyOrNull(url)) {
            finishCurrentEffect();
            return;
        }

        // The result is observed on the main thread so that playSvga can create and attach views
        // there. A load error completes the effect just as a finished animation does.
        svgaLoader.b(url).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onLoaded((SVGAVideoEntity) o);
                    }

                    public void onLoaded(SVGAVideoEntity videoItem) {
                        playSvga(videoItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishCurrentEffect();
                    }
                });
    }

    private String pickSvgaUrl(SVGAEffect effect) {
        return landscape ? effect.svgaLandscape : effect.svgaPortrait;
    }

    /**
     * Step4, Svga播放
     */
    private void playSvga(SVGAVideoEntity videoItem) {
        final SVGAImageView effectView = createSvgaView();
        // Recorded before the animation starts, so that release can stop this view and onFinished
        // can tell whether it is still current.
        currentEffectView = effectView;
        effectView.setImageDrawable(new SVGADrawable(videoItem));
        SvgaCallbackAdapter callback = new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                // A view that release has cleared or that a newer view has replaced stops here,
                // leaving completion to whoever cleared it.
                if (currentEffectView != effectView) {
                    return;
                }
                currentEffectView = null;
                removeEffectView(effectView);
                finishCurrentEffect();
            }
        };

        effectView.setCallback(callback);

        addEffectView(effectView);

        effectView.startAnimation();
    }

    private void addEffectView(SVGAImageView effectView) {
        // Full size, in the same container that getContainer reports.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (overlayContainer != null) {
            overlayContainer.addView(effectView, layoutParams);
        } else {
            svgaContainer.addView(effectView, layoutParams);
        }
    }

    private void removeEffectView(SVGAImageView effectView) {
        if (overlayContainer != null) {
            overlayContainer.removeView(effectView);
        }

        // This clears every child of svgaContainer, not only effectView, and it runs even when the
        // view was added to the overlay.
        svgaContainer.removeAllViews();
    }

    private void finishCurrentEffect() {
        effectQueue.postComplete();
    }

    /**
     * Uses the same precedence as addEffectView: the overlay if set, otherwise svgaContainer.
     */
    public ViewGroup getContainer() {
        return overlayContainer != null ? overlayContainer : svgaContainer;
    }
}
