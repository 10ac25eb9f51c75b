/*
 * Empty view holder that only wraps the given view.
 */
package com.netease.xyqcbg.viewholders

import android.view.View
import com.netease.cbgbase.adapter.AbsViewHolder

class CrossServerActivityViewHolder(mView: View?) : AbsViewHolder(mView) {
    companion object
}
