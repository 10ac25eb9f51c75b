/*
 * Hosts a download bar from GameApkDownloadBarHelper inside a FrameLayout and reports its close
 * action to JavaScript. The helper is built with this view, and its bar view is added as a child
 * in init. The helper's close listener calls sendCloseEvent, which emits "topClose" through
 * RCTEventEmitter under this view's id. setScene passes a scene on to the helper. Each method
 * first lets ThunderUtil run dropVoid instead of the body when the companion thunder is set and
 * canDrop accepts.
 */
package com.netease.cbg.react.fabric.cpsdownload

import android.content.Context
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.game.GameApkDownloadBarHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class CpsDownloadView(context: Context) : FrameLayout(context) {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Created once per view with the current product; setScene can replace its scene later.
     */
    private val downloadBarHelper =
        GameApkDownloadBarHelper.create(
            this,
            ProductFactory.getCurrent(),
            ""
        )

    init {
        addView(downloadBarHelper.mView)
        downloadBarHelper.setCloseListener(object : GameApkDownloadBarHelper.CloseListener {
            override fun onClose() {
                // Here this is the listener object, not the view, so ThunderUtil receives the
                // listener as the receiver.
                val thunder = com.netease.cbg.react.fabric.cpsdownload.CpsDownloadView.Companion.thunder
                val id = 9817
                if (thunder != null
                    && ThunderUtil.canDrop(arrayOfNulls(0),
                        null, this, thunder,
                        false, id)
                ) {
                    ThunderUtil.dropVoid(arrayOfNulls(0),
                        null, this,
                        com.netease.cbg.react.fabric.cpsdownload.CpsDownloadView.Companion.thunder, false, id)
                    return
                }
                ThunderUtil.canTrace(id)
                sendCloseEvent()
            }
        })
    }

    fun setScene(scene: String?) {
        val thunder = com.netease.cbg.react.fabric.cpsdownload.CpsDownloadView.Companion.thunder
        val id = 9815
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any?>(scene),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(scene), arrayOf(String::class.java), this,
                com.netease.cbg.react.fabric.cpsdownload.CpsDownloadView.Companion.thunder, false, id)
            return
        }
        ThunderUtil.canTrace(id)
        // A null or empty scene keeps whatever scene the helper already has.
        if (!scene.isNullOrEmpty()) {
            downloadBarHelper.scene = scene
        }
    }

    private fun sendCloseEvent() {
        val thunder = com.netease.cbg.react.fabric.cpsdownload.CpsDownloadView.Companion.thunder
        val id = 9816
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOfNulls(0),
                null, this, thunder, false, id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOfNulls(0),
                null, this, com.netease.cbg.react.fabric.cpsdownload.CpsDownloadView.Companion.thunder, false, id)
            return
        }
        ThunderUtil.canTrace(id)
        // The payload map is empty. The context must be a ReactContext, or the cast throws. The
        // event name must match the one CpsDownloadViewManager exports, which maps it to onClose.
        val data = Arguments.createMap()
        (context as ReactContext).getJSModule(RCTEventEmitter::class.java).receiveEvent(this.id, "topClose", data)
    }

}
