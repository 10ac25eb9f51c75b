/*
 * Turns prop updates and commands from React Native into typed calls on a view manager that
 * implements CBGCustomDescTextViewManagerInterface. setProperty matches the prop name, converts
 * the raw bridge value to the setter's type and sends any unmatched name to the base delegate.
 * receiveCommand maps two command names to no-argument methods on the manager.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CBGCustomDescTextViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CBGCustomDescTextViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CBGCustomDescTextViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    // A null value means the prop was removed on the JS side, so each case replaces null with a
    // default instead of casting it.
    switch (propName) {
      case "placeholder":
        mViewManager.setPlaceholder(view, value == null ? null : (String) value);
        break;
      case "defaultValue":
        mViewManager.setDefaultValue(view, value == null ? null : (String) value);
        break;
      case "pressHighlightText":
        mViewManager.setPressHighlightText(view, value == null ? null : (String) value);
        break;
      case "textFont":
        // JS numbers arrive as Double and intValue truncates them, so 14.7 becomes 14; a removed
        // prop becomes 0.
        mViewManager.setTextFont(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "placeholderTextColor":
        mViewManager.setPlaceholderTextColor(view, value == null ? null : (String) value);
        break;
      case "maxLength":
        mViewManager.setMaxLength(view, value == null ? 0 : ((Double) value).intValue());
        break;
      // Names not listed above, such as shared layout and style props, are handled by
      // BaseViewManagerDelegate.
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // Neither command reads args, and unknown command names fall through the switch without any
    // action.
    switch (commandName) {
      case "focusAtLast":
        mViewManager.focusAtLast(view);
        break;
      case "blur":
        mViewManager.blur(view);
        break;
    }
  }
}
