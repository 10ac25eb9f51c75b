/*
 * Loads everything one combo effect needs and hands back a ready SVGAImageView. execute checks its
 * inputs, then loads the gift picture; once that arrives, the orientation picks the SVGA URL, the
 * loader fetches the animation, and its result is observed on the main thread. The gift bitmap is
 * bound to the animation's "icon" image slot and the finished view goes to onSuccess. Each failing
 * stage reports its own ErrorId through onFailure instead.
 */
package com.netease.ccgroomsdk.activity.comboeffect.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.netease.cc.common.log.Log;
import com.netease.cc.svga.model.SVGAEffect;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.rx.SimpleObserver;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 加载单个连击svga动画效果的任务
 */
public class SvgaEffectTask {

    private Context context;
    private com.opensource.svgaplayer.b.a_2 loader;
    private ComboEffectItem effectItem;

    /**
     * isLandscape 是否是方向为横向
     */
    private boolean landscape = false;

    /**
     * 是否取消这个任务
     */
    private boolean cancelled;
    /**
     * Set by execute; every result of this task goes to it.
     */
    private EffectTaskListener listener;

    public SvgaEffectTask(Context context, com.opensource.svgaplayer.b.a_2 loader, ComboEffectItem item, boolean isH) {

        this.context = context;
        this.loader = loader;
        this.effectItem = item;
        landscape = isH;
    }

    public void execute(EffectTaskListener listener) {

        this.listener = listener;

        if (loader == null || effectItem == null || effectItem.effect == null) {
            if (this.listener != null)
                this.listener.onFailure(ErrorId.INVALID_PARAMS);
            return;
        }

        // Success continues from the image loader's callback, so execute returns before the effect
        // is ready.
        loadGiftImage();
    }

    private void loadGiftImage() {

        // An empty or null picture URL ends the task with GIFT_PIC_IS_NULL, since the effect would
        // have no gift image to draw.
        if (StringUtil.isEmptyOrNull(effectItem.gift.picUrl) && listener != null) {
            listener.onFailure(ErrorId.GIFT_PIC_IS_NULL);
            return;
        }

        ImageLoaderUtils.loadImage2(effectItem.gift.picUrl, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (cancelled) {
                    Log.e("RoomComboSvagEffectTask", "loadGiftImage return task cancel", true);
                } else {
                    if (listener != null)
                        listener.onFailure(ErrorId.GET_GIFT_IMAGE_FAILED);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // The bitmap is carried into loadSvga and used once the animation itself has
                // loaded.
                loadSvga(loadedImage);
            }
        });
    }

    private String selectSvgaUrl(SVGAEffect effect) {
        return landscape ? effect.svgaLandscape : effect.svgaPortrait;
    }

    private void loadSvga(final Bitmap image) {
        String url = selectSvgaUrl(effectItem.effect);

        if (StringUtil.isEmptyOrNull(url)) {
            if (listener != null)
                listener.onFailure(ErrorId.SVGA_URL_INVALID);
            return;
        }

        // observeOn moves the result to the main thread, where the view is built and handed over.
        loader.b(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SVGAVideoEntity>(){

                    @Override
                    public void onNext(SVGAVideoEntity svga) {
                        onSvgaLoaded(svga, image);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null && !cancelled)
                            listener.onFailure(ErrorId.SVGA_LOAD_FAILED);
                    }
                });
    }

    private void onSvgaLoaded(SVGAVideoEntity svga, Bitmap image) {
        if (cancelled || svga == null || image == null) {
            Log.e("RoomComboSvagEffectTask", "handleLoadSvgaResourceSuccess return mIsCancel = " + true, true);
            return;
        }

        SVGAImageView view = createView();
        SVGADrawable drawable = buildDrawable(svga, image);
        view.setImageDrawable(drawable);

        if (listener != null)
            listener.onSuccess(view);
    }

    private SVGAImageView createView() {
        SVGAImageView view = new SVGAImageView(context);
        // One loop, so the animation finishes once and its onFinished callback can advance the
        // queue.
        view.setLoops(1);
        view.setTag("RoomComboSvagEffectTask");
        return view;
    }

    private SVGADrawable buildDrawable(SVGAVideoEntity svga, Bitmap image) {
        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
        // The gift picture replaces the image under the "icon" key in the SVGA file.
        dynamicItem.setDynamicImage(image, "icon");
        return new SVGADrawable(svga, dynamicItem);
    }

    /**
     * Codes passed to onFailure; SvgaEffectManager only logs them before moving on.
     */
    interface ErrorId {
        int INVALID_PARAMS = 1;
        int GIFT_PIC_IS_NULL = 2;
        int GET_GIFT_IMAGE_FAILED = 3;
        int SVGA_URL_INVALID = 4;
        int SVGA_LOAD_FAILED = 5;
    }

    /**
     * Receives the task's outcome; SvgaEffectManager implements it.
     */
    public interface EffectTaskListener {

        void onSuccess(SVGAImageView view);

        void onFailure(int errorId);
    }
}
