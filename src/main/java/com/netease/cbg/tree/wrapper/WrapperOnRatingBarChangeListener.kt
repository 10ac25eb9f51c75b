/*
 * Passes each rating change, including changes where fromUser is false, to the wrapped listener if
 * there is one, then passes the bar to ViewTracker.trackViewOnClick; exceptions are logged, not
 * rethrown.
 */
package com.netease.cbg.tree.wrapper

import android.widget.RatingBar
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

internal class WrapperOnRatingBarChangeListener(private val targetListener: RatingBar.OnRatingBarChangeListener?) :
    RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        try {
            targetListener?.onRatingChanged(ratingBar, rating, fromUser)
            ViewTracker.trackViewOnClick(ratingBar)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
    }
}
