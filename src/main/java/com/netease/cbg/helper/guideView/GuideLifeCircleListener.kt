package com.netease.cbg.helper.guideView

/** Told when the fragment that hosts a guide is destroyed. */
interface GuideLifeCircleListener {
    fun onDestroy()
}
