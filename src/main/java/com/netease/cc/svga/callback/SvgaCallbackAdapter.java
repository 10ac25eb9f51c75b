package com.netease.cc.svga.callback;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGACallback for listeners that care about some playback events only; the others are ignored.
 */
public class SvgaCallbackAdapter implements SVGACallback {

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
