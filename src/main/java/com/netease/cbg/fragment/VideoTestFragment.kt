/*
 * Shows a placeholder screen: a full-size black TextView with white centred text, built in code
 * instead of inflated. As an ActivityVisibilityListener, it turns the light status bar off
 * whenever notified. Both methods first offer the call to ThunderUtil through the companion
 * thunder and skip their body when drop answers.
 */
package com.netease.cbg.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

import com.netease.cbg.util.ActivityHelper as StatusBarUtil

class VideoTestFragment : CbgBaseFragment(), ActivityVisibilityListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (thunder != null) {
            val thunder = thunder
            val clazzArr = arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java, Bundle::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(inflater, container, savedInstanceState),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    6041
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(inflater, container, savedInstanceState),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    6041
                ) as View
            }
        }
        ThunderUtil.canTrace(6041)
        // Built fresh on each onCreateView call; the view's context is the fragment's context.
        return TextView(context).apply {
            setBackgroundColor(Color.BLACK)
            text = "视频测试"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            // MATCH_PARENT in both directions makes the text area fill its container, so the
            // centred text sits in the middle of the screen.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onActivityVisibilityChanged(activity: Activity, lightContent: Boolean) {
        if (thunder != null) {
            val thunder = thunder
            val clazzArr = arrayOf<Class<*>>(
                Activity::class.java,
                Boolean::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(activity, lightContent),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    6042
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(activity, lightContent),
                    clazzArr,
                    this,
                    thunder,
                    false,
                    6042
                )
                return
            }
        }
        ThunderUtil.canTrace(6042)
        // Ignores both arguments. It always passes false whatever lightContent says, and uses this
        // fragment's host activity instead of the activity argument.
        StatusBarUtil.setLightStatusBar(this.activity, false)
    }

    /**
     * While null, both methods run their normal bodies.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
