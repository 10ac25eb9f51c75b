/*
 * Registers CbgGuideView with React Native under the name CBGGuideView. Commands from JS arrive at
 * receiveCommand, which passes them to the generated delegate. The delegate then calls addMaskTo
 * or removeAllMasks, which forward to the view's addMask and clearMasks. getCommandsMap also
 * exposes numeric ids for the same two command names. Both command methods do nothing when the
 * view is null.
 */
package com.netease.cbg.rn.guideview

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.CBGGuideViewManagerDelegate
import com.facebook.react.viewmanagers.CBGGuideViewManagerInterface

@ReactModule(name = RNCCbgGuideViewManager.NAME)
class RNCCbgGuideViewManager : ViewGroupManager<CbgGuideView>(), CBGGuideViewManagerInterface<CbgGuideView?> {
  /**
   * Created in the init block with this manager as its target, so it is available before any
   * command arrives.
   */
  private val mDelegate: ViewManagerDelegate<CbgGuideView?>
  override fun getName(): String = NAME

  override fun getDelegate(): ViewManagerDelegate<CbgGuideView?>? {
    return mDelegate
  }

  override fun createViewInstance(context: ThemedReactContext): CbgGuideView {
    return CbgGuideView(context)
  }

  override fun addMaskTo(
    view: CbgGuideView?,
    x: Double,
    y: Double,
    width: Double,
    height: Double,
    borderRadius: Double,
    padding: Double
  ) {
    view?.addMask(x, y, width, height, borderRadius, padding)
  }

  override fun receiveCommand(root: CbgGuideView, commandId: String?, args: ReadableArray?) {
    // String command ids are decoded by the delegate, which reads the arguments and calls back
    // into addMaskTo or removeAllMasks.
    mDelegate.receiveCommand(root, commandId, args)
  }

  override fun removeAllMasks(view: CbgGuideView?) {
    view?.clearMasks()
  }

  override fun getCommandsMap(): Map<String, Int> {
    return MapBuilder.of(
      "addMaskTo", ADD_MASK_TO,
      "removeAllMasks", REMOVE_ALL_MASKS
    )
  }

  companion object {
    const val NAME = "CBGGuideView"
    const val ADD_MASK_TO = 1
    const val REMOVE_ALL_MASKS = 2
  }

  init {
    mDelegate = CBGGuideViewManagerDelegate(this)
  }
}
