package com.netease.xyqcbg.ivas.model

import android.view.View
import com.netease.cbgbase.advertise.Advertise

/**
 * One query entry of the trade-history query page (BargainHistoryFragment): its item view, the
 * number it is sorted by, the advertise it opens and whether it shows.
 */
data class QueryItem(
    val itemView: View,
    val sortNumber: Int,
    val advertise: Advertise,
    val visible: Boolean
)
