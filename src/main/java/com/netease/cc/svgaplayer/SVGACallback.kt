package com.netease.cc.svgaplayer

/**
 * Playback events of an SVGA animation played by the CC SVGA player: start, pause, finish, each
 * repeat and frame step, cancel, and the view it plays in being attached to or detached from its
 * window.
 */
interface SVGACallback {
    fun onStart()

    fun onPause()

    fun onFinished()

    fun onRepeat()

    fun onStep(frame: Int, percentage: Double)

    fun onCancel()

    fun onAttachedToWindow()

    fun onDetachedFromWindow()
}
