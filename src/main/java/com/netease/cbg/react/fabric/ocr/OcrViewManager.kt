/*
 * Registers OcrView with React Native as AndroidOCRView and maps the props camera_show_state and
 * urs_token onto OcrView's setters; every method except getName first checks the static thunder
 * hook, letting ThunderUtil replace the call when canDrop accepts it.
 */
package com.netease.cbg.react.fabric.ocr

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

@ReactModule(name = OcrViewManager.REACT_CLASS)
class OcrViewManager : SimpleViewManager<OcrView>() {
    override fun getName(): String {
        return REACT_CLASS
    }

    /**
     * The Boolean parameter is named ursToken. For true, let calls setCameraShowState(true) and
     * returns Unit, so the elvis branch is skipped; for null, the safe call yields null and the
     * elvis branch calls setCameraShowState(false).
     */
    @ReactProp(name = "camera_show_state")
    fun setCameraShowState(view: OcrView, ursToken: Boolean?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(
                OcrView::class.java, Boolean::class.javaObjectType
            )
            val paramValues = arrayOf<Any?>(view, ursToken)
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9855)) {
                ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 9855)
                return
            }
        }
        ThunderUtil.canTrace(9855)
        ursToken?.let {
            view.setCameraShowState(it)
        } ?: view.setCameraShowState(false)
    }

    @ReactProp(name = "urs_token")
    fun setUrsToken(view: OcrView, ursToken: String?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(
                OcrView::class.java, String::class.java
            )
            val paramValues = arrayOf<Any?>(view, ursToken)
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9854)) {
                ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 9854)
                return
            }
        }
        ThunderUtil.canTrace(9854)
        // A null token is passed on; OcrView itself returns early for null.
        view.setUrsToken(ursToken)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): OcrView {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(
                ThemedReactContext::class.java
            )
            val paramValues = arrayOf<Any?>(reactContext)
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9853)) {
                return ThunderUtil.drop(
                    paramValues, paramTypes, this, thunder, false, 9853
                ) as OcrView
            }
        }
        ThunderUtil.canTrace(9853)
        // Each instance wraps the themed context; OcrView later searches it for an
        // AppCompatActivity when a token arrives.
        return OcrView(reactContext)
    }

    companion object {
        const val REACT_CLASS = "AndroidOCRView"
        @JvmField
        var thunder: Thunder? = null
    }
}
