package com.netease.cbg.helper.guideView

/** How far (px) the highlight grows beyond the highlighted view on each side. */
data class PaddingInfo(val left: Int, val top: Int, val right: Int, val bottom: Int)
