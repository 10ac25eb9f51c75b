package com.netease.cbg.helper.guideView

import androidx.fragment.app.Fragment

/**
 * View-less child fragment added to the fragment a guide is shown over, so the guide is taken down
 * when that fragment goes away.
 */
class GuideLifeCircleFragment() : Fragment() {
    var listener: GuideLifeCircleListener? = null

    constructor(listener: GuideLifeCircleListener) : this() {
        this.listener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.onDestroy()
    }
}
