/*
 * Exposes CpsDownloadView to React Native under the name "RCTCpsDownloadView". createViewInstance
 * builds one view per instance from the themed context, and the "scene" prop is passed straight to
 * CpsDownloadView.setScene. The exported event map ties the native "topClose" event to the JS
 * handler onClose. Each override first lets ThunderUtil take the call when the companion thunder
 * is set and canDrop accepts. Methods that return a value then hand back ThunderUtil.drop's
 * result, cast to their return type.
 */
package com.netease.cbg.react.fabric.cpsdownload

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class CpsDownloadViewManager : SimpleViewManager<CpsDownloadView>() {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * A null scene from JS is passed on unchanged; the view ignores null or empty values.
     */
    @ReactProp(name = "scene")
    fun setScene(view: CpsDownloadView, scene: String?) {
        val thunder = com.netease.cbg.react.fabric.cpsdownload.CpsDownloadViewManager.Companion.thunder
        val id = 9820
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any?>(view, scene),
                arrayOf(CpsDownloadView::class.java, String::class.java),
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(view, scene), arrayOf(
                    CpsDownloadView::class.java,
                    String::class.java
                ), this,
                com.netease.cbg.react.fabric.cpsdownload.CpsDownloadViewManager.Companion.thunder, false, id)
            return
        }
        ThunderUtil.canTrace(id)
        view.setScene(scene)
    }

    override fun getName(): String {
        return "RCTCpsDownloadView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): CpsDownloadView {
        val thunder = com.netease.cbg.react.fabric.cpsdownload.CpsDownloadViewManager.Companion.thunder
        val id = 9818
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any>(reactContext),
                arrayOf(ThemedReactContext::class.java),
                this, thunder, false, id
            )
        ) {
            // The cast throws ClassCastException or NullPointerException if drop returns null or
            // anything other than a CpsDownloadView.
            return ThunderUtil.drop(
                arrayOf<Any>(reactContext), arrayOf(
                    ThemedReactContext::class.java
                ), this,
                com.netease.cbg.react.fabric.cpsdownload.CpsDownloadViewManager.Companion.thunder,
                false, id) as CpsDownloadView
        }
        ThunderUtil.canTrace(id)
        // ThemedReactContext is a ReactContext, which the view's cast in sendCloseEvent relies on.
        return CpsDownloadView(reactContext)
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        val thunder = com.netease.cbg.react.fabric.cpsdownload.CpsDownloadViewManager.Companion.thunder
        val id = 9819
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOfNulls(0),
                null, this,
                thunder, false, id
            )
        ) {
            return ThunderUtil.drop(
                arrayOfNulls(0),
                null, this, com.netease.cbg.react.fabric.cpsdownload.CpsDownloadViewManager.Companion.thunder,
                false,
                id
            ) as MutableMap<String, Any>
        }
        ThunderUtil.canTrace(id)
        // Starts from the superclass map, or from a fresh HashMap when that is null, then adds the
        // close event. put replaces any topClose entry the superclass already had. The
        // registrationName value is the prop name JS uses, so an onClose handler receives the
        // event the view sends as topClose.
        return (super.getExportedCustomDirectEventTypeConstants()
            ?: MapBuilder.newHashMap()).apply {
            put("topClose", MapBuilder.of("registrationName", "onClose"))
        }
    }

}
