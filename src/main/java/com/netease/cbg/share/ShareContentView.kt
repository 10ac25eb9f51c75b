/*
 * Defines the contract for a view whose content is shown and then captured for sharing, with a
 * default for every member except getLayout. A caller inflates the layout, may adjust the
 * container with updateContainerBeforeGenerate, picks the view to capture with getSharedView, and
 * waits on waitForShareViewLoad before generating. Each default that takes arguments first asks
 * ThunderUtil.canDrop with the companion thunder, and when it agrees returns ThunderUtil.drop's
 * result instead of running its own body.
 */
package com.netease.cbg.share

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.common.Callback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.HandlerUtil

interface ShareContentView {

    fun getIdentifier(): String {
        return ""
    }

    fun getLayout(parent: ViewGroup): View

    /**
     * By default the whole container is captured. In these interface defaults the receiver goes
     * into the argument array as a ShareContentView, the target is null and the flag is true,
     * unlike the implementing class, which passes this as the target with false.
     */
    fun getSharedView(sharedContainer: View): View {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(this, sharedContainer),
                arrayOf<Class<*>>(ShareContentView::class.java, View::class.java),
                null,
                thunder,
                true,
                11505
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any>(this, sharedContainer),
                arrayOf<Class<*>>(ShareContentView::class.java, View::class.java),
                null,
                thunder,
                true,
                11505
            ) as View
        }
        return sharedContainer
    }

    /**
     * Outside the drop path this default leaves the container unchanged.
     */
    fun updateContainerBeforeGenerate(container: ViewGroup) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(this, container),
                arrayOf<Class<*>>(ShareContentView::class.java, ViewGroup::class.java),
                null,
                thunder,
                true,
                11504
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(this, container),
                arrayOf<Class<*>>(ShareContentView::class.java, ViewGroup::class.java),
                null,
                thunder,
                true,
                11504
            )
            return
        }
    }

    fun genBitmap(): Bitmap? {
        return null
    }

    /**
     * Reports success on the main thread after 10 ms without checking any content; inside the
     * Runnable, this is the Runnable itself, so that is what canDrop receives as the target.
     */
    fun waitForShareViewLoad(callback: Callback2<Boolean>) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(this, callback),
                arrayOf<Class<*>>(ShareContentView::class.java, Callback2::class.java),
                null,
                thunder,
                true,
                11506
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(this, callback),
                arrayOf<Class<*>>(ShareContentView::class.java, Callback2::class.java),
                null,
                thunder,
                true,
                11506
            )
            return
        }
        HandlerUtil.getMainHandler().postDelayed(object : Runnable {
            override fun run() {
                if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11507)) {
                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 11507)
                    return
                }
                callback.onResult(true)
            }
        }, 10)
    }

    companion object {
        var thunder: Thunder? = null
    }
}
