/*
 * Slides a text view in from off-screen left, plays a timed fade sequence on it, and records
 * atmosphere tracking events. doAtmosphereAnim moves the view one screen width to the left and
 * posts ShowViewRunnable to make it visible. It then posts AnimateViewRunnable after delayMillis
 * to run the alpha and translation sequence. doLogAction works on its own and sends a TrackEvent
 * through PageTracker for the given view. Each entry point, including both runnables, first checks
 * its own nullable thunder field. When ThunderUtil.canDrop agrees, the call goes to
 * ThunderUtil.dropVoid and the normal body is skipped.
 */
package com.netease.xyqcbg.helper

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import com.netease.cbg.common.PageTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.util.ScreenUtils

object AtmosphereHelper {

    /**
     * Used only by the two public methods. The runnables check their own fields, and while this
     * one is null both methods always run their bodies.
     */
    @JvmField
    var thunder: Thunder? = null

    fun doAtmosphereAnim(context: Context, targetView: TextView, delayMillis: Long) {
        if (thunder != null) {
            // The types line up with argValues one by one. The primitive class is used for
            // delayMillis because the parameter is a primitive long.
            val paramTypes = arrayOf(Context::class.java, TextView::class.java, Long::class.javaPrimitiveType)
            val argValues = arrayOf(context, targetView, delayMillis)
            if (ThunderUtil.canDrop(argValues, paramTypes, this, thunder, false, 12240)) {
                ThunderUtil.dropVoid(argValues, paramTypes, this, thunder, false, 12240)
                return
            }
        }
        // Start off-screen to the left; the view slides in once the delayed animation runs
        targetView.translationX = -ScreenUtils.getScreenWidth(context).toFloat()
        // The view is made visible only after translationX has pushed it off-screen, so it does
        // not show at its laid-out position while the delay runs.
        targetView.post(ShowViewRunnable(targetView))
        // The delay counts from posting time. A delay of 0 still queues behind ShowViewRunnable on
        // the same view's queue.
        targetView.postDelayed(AnimateViewRunnable(targetView, context), delayMillis)
    }

    fun doLogAction(v: View, logType: String, value: String) {
        if (thunder != null) {
            val paramTypes = arrayOf(View::class.java, String::class.java, String::class.java)
            val argValues = arrayOf(v, logType, value)
            if (ThunderUtil.canDrop(argValues, paramTypes, this, thunder, false, 12241)) {
                ThunderUtil.dropVoid(argValues, paramTypes, this, thunder, false, 12241)
                return
            }
        }
        // The keys loc_type and value carry the caller's two strings unchanged.
        val event = TrackEvent("atmosphere_info", "氛围日志记录", true)
        event.putParam("loc_type", logType)
        event.putParam("value", value)
        // The event is tied to v, so the tracker records it against that view.
        PageTracker.getInstance().trackViewEvent(v, event)
    }

    private class ShowViewRunnable(private val view: TextView) : Runnable {

        companion object {
            @JvmField
            var thunder : Thunder? = null
        }

        override fun run() {
            if(thunder != null){
                val argValues = arrayOf<Any>()
                if(ThunderUtil.canDrop(argValues, null, this, thunder, false, 12242)){
                    ThunderUtil.dropVoid(argValues, null, this, thunder, false, 12242)
                    return
                }
            }
            view.visibility = View.VISIBLE
        }
    }


    private class AnimateViewRunnable(private val view: TextView, private val context: Context) : Runnable {

        companion object {
            @JvmField
            var thunder : Thunder? = null
        }

        override fun run() {
            if(thunder != null){
                val argValues = arrayOf<Any>()
                if(ThunderUtil.canDrop(argValues, null, this, thunder, false, 12243)){
                    ThunderUtil.dropVoid(argValues, null, this, thunder, false, 12243)
                    return
                }
            }
            // The four animators run one after another for 250 + 300 + 5000 + 500 = 6050 ms. The
            // translation jumps from the off-screen start to -10dp and ends at +10dp. The 1-to-1
            // alpha step only holds the view fully opaque for five seconds. The view ends at alpha
            // 0 but stays VISIBLE.
            val mAnimSet = android.animation.AnimatorSet()
            val animator1 = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f)
            animator1.duration = 250
            val animator = ObjectAnimator.ofFloat(view, "translationX",
                -DimenUtils.dpToPx(context, 10f).toFloat(), DimenUtils.dpToPx(context, 10f).toFloat())
            animator.duration = 300
            val animator2 = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f)
            animator2.duration = 5000
            val animator3 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            animator3.duration = 500
            mAnimSet.playSequentially(animator1, animator, animator2, animator3)
            mAnimSet.start()
        }
    }

}
