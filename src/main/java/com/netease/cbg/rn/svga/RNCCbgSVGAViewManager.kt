/*
 * Exposes CbgSVGAView to React Native under the name in NAME, with one new view for each instance,
 * and passes the radius and url props straight to it. The delegate returned by getDelegate calls
 * back into the setters of this class.
 */
package com.netease.cbg.rn.svga

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.CBGSvgaViewManagerDelegate
import com.facebook.react.viewmanagers.CBGSvgaViewManagerInterface

@ReactModule(name = RNCCbgSVGAViewManager.NAME)
class RNCCbgSVGAViewManager : SimpleViewManager<CbgSVGAView>(), CBGSvgaViewManagerInterface<CbgSVGAView> {

  companion object {
    const val NAME = "CBGSvgaView"
  }

  private val delegate: ViewManagerDelegate<CbgSVGAView> = CBGSvgaViewManagerDelegate(this)

  override fun createViewInstance(context: ThemedReactContext): CbgSVGAView = CbgSVGAView(context)

  @ReactProp(name = "radius")
  override fun setRadius(view: CbgSVGAView?, value: Double) {
    // A prop that arrives with a null view is ignored.
    if (view != null) view.setRadius(value)
  }

  @ReactProp(name = "url")
  override fun setUrl(view: CbgSVGAView?, value: String?) {
    view?.setUrl(value)
  }

  override fun getDelegate(): ViewManagerDelegate<CbgSVGAView> = delegate
  override fun getName(): String = NAME

}
