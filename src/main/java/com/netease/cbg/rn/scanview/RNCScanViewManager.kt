/*
 * Registers RNCScanView as CBGScanView and exposes its barcode event to JS as the onBarCodeRead
 * prop.
 */
package com.netease.cbg.rn.scanview

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.viewmanagers.CBGScanViewManagerInterface

class RNCScanViewManager : SimpleViewManager<RNCScanView>(), CBGScanViewManagerInterface<RNCScanView> {
    override fun getName(): String = "CBGScanView"

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        // Starts from the base class's event map when there is one, so inherited events are kept,
        // and then adds the native topOnBarCodeRead name.
        val export = super.getExportedCustomDirectEventTypeConstants() ?: MapBuilder.newHashMap()
        export["topOnBarCodeRead"] = MapBuilder.of("registrationName", "onBarCodeRead")
        return export
    }

    override fun createViewInstance(context: ThemedReactContext): RNCScanView {
        return RNCScanView(context)
    }

}
