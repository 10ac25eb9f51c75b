/*
 * Registers RNCSearchBar as RNSearchBar and maps React props, commands and events onto the view.
 * Props arrive through the annotated setters. Commands come in either by name or by numeric id,
 * and both are resolved to the same four view calls. The view's four native event names are mapped
 * to the JS callback props here. Interface props that Android does not support are accepted and
 * discarded.
 */
package com.netease.cbg.rn.searchbar

import android.graphics.Color
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewProps
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.facebook.react.viewmanagers.RNSearchBarManagerInterface
import com.facebook.yoga.YogaConstants

@ReactModule(name = RNCSearchBarManager.NAME)
class RNCSearchBarManager : SimpleViewManager<RNCSearchBar>(), RNSearchBarManagerInterface<RNCSearchBar> {
  override fun getName(): String = NAME

  protected override fun createViewInstance(context: ThemedReactContext): RNCSearchBar {
    return RNCSearchBar(context)
  }

  /**
   * The numeric ids match the companion constants; the int form of receiveCommand reverse-looks
   * them up here.
   */
  override fun getCommandsMap(): Map<String, Int> {
    return MapBuilder.of(
      "focus", FOCUS,
      "unFocus", UN_FOCUS,
      "blur", BLUR,
      "toggleCancelButton", TOGGLE_CANCEL_BUTTON
    )
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
    // Keeps any base-class events, then maps each native top-prefixed name to its JS callback
    // prop.
    val export = super.getExportedCustomDirectEventTypeConstants() ?: MapBuilder.newHashMap()
    export["topOnSearchBarBlur"] = MapBuilder.of("registrationName", "onSearchBarBlur")
    export["topOnSearchBarFocus"] = MapBuilder.of("registrationName", "onSearchBarFocus")
    export["topOnSearchButtonPress"] = MapBuilder.of("registrationName", "onSearchButtonPress")
    export["topOnSearchTextChange"] = MapBuilder.of("registrationName", "onSearchTextChange")
    return export
  }

  @ReactPropGroup(
    names = [
      ViewProps.BORDER_RADIUS,
      ViewProps.BORDER_TOP_LEFT_RADIUS,
      ViewProps.BORDER_TOP_RIGHT_RADIUS,
      ViewProps.BORDER_BOTTOM_RIGHT_RADIUS,
      ViewProps.BORDER_BOTTOM_LEFT_RADIUS
    ], defaultFloat = YogaConstants.UNDEFINED
  )
  /**
   * Index 0 is the uniform radius; indices 1 to 4 become corners 0 to 3 in the order listed, so
   * top-left goes to corner 0. Defined values are converted to pixels, for example 8dp at density
   * 3 becomes 24px, while UNDEFINED is passed through unchanged.
   */
  fun setBorderRadius(view: RNCSearchBar, index: Int, borderRadius: Float) {
    var radius: Float = borderRadius
    if (!YogaConstants.isUndefined(radius)) {
      radius = PixelUtil.toPixelFromDIP(borderRadius)
    }
    if (index == 0) {
      view.setBorderRadius(radius)
    } else
      view.setCornerRadius(radius, index - 1)
  }

  override fun blur(view: RNCSearchBar?) {
    view?.blur()
  }

  override fun focus(view: RNCSearchBar?) {
    view?.focus()
  }

  @ReactProp(name = "placeholder")
  override fun setPlaceholder(view: RNCSearchBar?, placeholder: String?) {
    view?.setPlaceholder(placeholder)
  }

  @ReactProp(name = "text")
  override fun setText(view: RNCSearchBar?, text: String?) {
    view?.setText(text)
  }

  @ReactProp(name = "textColor")
  override fun setTextColor(view: RNCSearchBar?, text: String?) {
    view?.setTextColor(text)
  }

  @ReactProp(name = "textFieldBackgroundColor")
  override fun setTextFieldBackgroundColor(view: RNCSearchBar?, text: String?) {
    // Empty or null colours leave the current background alone.
    if (text.isNullOrEmpty()) return
    view?.setBackgroundColor(Color.parseColor(text))
  }

  override fun toggleCancelButton(view: RNCSearchBar?, flag: Boolean) {
    view?.setCancelButtonVisible(flag)
  }

  override fun unFocus(view: RNCSearchBar?) {
    view?.unfocus()
  }

  override fun receiveCommand(root: RNCSearchBar, commandId: String, args: ReadableArray?) {
    when (commandId) {
      "focus" -> focus(root)
      "unFocus" -> unFocus(root)
      "blur" -> blur(root)
      "toggleCancelButton" -> toggleCancelButton(root, args?.getBoolean(0) ?: false)
    }
  }

  override fun receiveCommand(root: RNCSearchBar, commandId: Int, args: ReadableArray?) {
    // Reverse lookup by value: id 4 resolves to "toggleCancelButton", and an id with no match
    // returns without doing anything.
    val name = getCommandsMap().entries.firstOrNull { it.value == commandId }?.key ?: return
    receiveCommand(root, name, args)
  }

  override fun setEnablesReturnKeyAutomatically(view: RNCSearchBar?, value: Boolean) {
    return  // not supported
  }

  override fun setHideBackground(view: RNCSearchBar?, value: Boolean) {
    return  // not supported
  }

  override fun setHideNavigationBack(view: RNCSearchBar?, value: Boolean) {
    return  // not supported
  }

  override fun setSearchBarStyle(view: RNCSearchBar?, value: String?) {
    return  // not supported
  }

  override fun setShowsCancelButtonWhileEditing(view: RNCSearchBar?, value: Boolean) {
    return  // not supported
  }

  companion object {
    const val NAME: String = "RNSearchBar"
    const val FOCUS: Int = 1
    const val UN_FOCUS: Int = 2
    const val BLUR: Int = 3
    const val TOGGLE_CANCEL_BUTTON: Int = 4
  }
}
