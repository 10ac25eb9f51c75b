package com.netease.cc.svga.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cc.svga.callback.SvgaCallbackAdapter;
import com.netease.cc.svga.callback.SvgaPlayCallback;
import com.netease.cc.svga.model.SvgaEffectItem;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.d;
import com.opensource.svgaplayer.n;

/**
 * The banner channel of a room: one banner animation at a time, shown in the room's banner
 * container or, while one is attached, in a container another screen lends it.
 */
public class SvgaChannelManager {

    private final Context context;
    private final FrameLayout defaultContainer;
    private ViewGroup attachedContainer;
    private SVGAImageView current;

    public SvgaChannelManager(Context context, FrameLayout container) {
        this.context = context;
        this.defaultContainer = container;
    }

    public void attach(ViewGroup container) {
        this.attachedContainer = container;
    }

    public void detach() {
        this.attachedContainer = null;
    }

    public boolean isPlaying() {
        return current != null && current.isAnimating();
    }

    /** Busy while another banner is on screen. */
    public boolean isChannelBusy(SvgaEffectItem item) {
        return isPlaying();
    }

    /** A banner needs a banner file and a place to show it. */
    public boolean canPlay(SvgaEffectItem item) {
        return item != null && item.config != null && item.config.svgaBanner != null
                && !item.config.svgaBanner.isEmpty() && container() != null;
    }

    /** Waits for the running banner: the item goes back to the head of the controller's queue. */
    public void enqueue(SvgaEffectController controller, SvgaEffectItem item) {
        controller.requeue(item);
        controller.onItemFailed();
    }

    public void play(SvgaEffectItem item, n entity, final SvgaPlayCallback callback) {
        ViewGroup target = container();
        if (target == null) {
            callback.onEnd();
            return;
        }
        stop();
        final SVGAImageView view = new SVGAImageView(context);
        view.setLoops(1);
        view.setImageDrawable(new d(entity));
        view.setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                if (current == view) {
                    current = null;
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                callback.onEnd();
            }
        });
        target.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        current = view;
        callback.onStart();
        view.startAnimation();
    }

    public void stop() {
        SVGAImageView view = current;
        current = null;
        if (view != null) {
            view.stopAnimation(true);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    private ViewGroup container() {
        return attachedContainer != null ? attachedContainer : defaultContainer;
    }
}
