/*
 * Exposes a native QR code view to React Native under the name CBGQRCodeView. The framework calls
 * createViewInstance to build each view, and the url prop reaches setUrl through the @ReactProp
 * annotation or the generated delegate. Both methods first let ThunderUtil decide whether to take
 * over the call, passing their arguments, argument types and a number unique to each method.
 */
package com.netease.cbg.react.fabric.qrcode

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.CBGQRCodeViewManagerDelegate
import com.facebook.react.viewmanagers.CBGQRCodeViewManagerInterface
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.view.CBGQRCodeView

@ReactModule(name = CBGQRCodeViewManager.REACT_CLASS)
class CBGQRCodeViewManager : SimpleViewManager<CBGQRCodeView?>(), CBGQRCodeViewManagerInterface<CBGQRCodeView?> {

override fun getName(): String {
return REACT_CLASS
}

override fun createViewInstance(reactContext: ThemedReactContext): CBGQRCodeView {
// The same arrays and number go to canDrop and drop, so a taken-over call returns drop's result
// cast to CBGQRCodeView in place of a new view.
if (thunder != null && ThunderUtil.canDrop(arrayOf(reactContext), arrayOf(ThemedReactContext::class.java), this, thunder, false, 9856)) return ThunderUtil.drop(arrayOf(reactContext), arrayOf(ThemedReactContext::class.java), this, thunder, false, 9856) as CBGQRCodeView
ThunderUtil.canTrace(9856)
return CBGQRCodeView(reactContext)
}

@ReactProp(name = "url")
override fun setUrl(view: CBGQRCodeView?, value: String?) {
if (thunder != null && ThunderUtil.canDrop(arrayOf(view, value), arrayOf(CBGQRCodeView::class.java, String::class.java), this, thunder, false, 9857)) {
ThunderUtil.dropVoid(arrayOf(view, value), arrayOf(CBGQRCodeView::class.java, String::class.java), this, thunder, false, 9857)
return
}
ThunderUtil.canTrace(9857)
// A null view is skipped, while a null value is passed on to the view unchanged.
if (view != null) {
view.setUrl(value)
}
}

override fun getDelegate(): ViewManagerDelegate<CBGQRCodeView?> {
return mDelegate
}

/**
 * The delegate is given this manager, so url updates it handles end up in setUrl above.
 */
private val mDelegate: ViewManagerDelegate<CBGQRCodeView?> = CBGQRCodeViewManagerDelegate(this)
companion object {
const val REACT_CLASS: String = "CBGQRCodeView"

// Patch hook; when set, method calls may be redirected through ThunderUtil.
@JvmField
var thunder: Thunder? = null
}
}
