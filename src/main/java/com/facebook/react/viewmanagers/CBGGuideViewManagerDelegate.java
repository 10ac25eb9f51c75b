/*
 * Forwards two mask commands to a view manager that implements CBGGuideViewManagerInterface. The
 * delegate has no props of its own, so every prop goes to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CBGGuideViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CBGGuideViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CBGGuideViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    // The only case is default, so every prop name, including shared view props, goes to the base
    // class.
    switch (propName) {
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "removeAllMasks":
        mViewManager.removeAllMasks(view);
        break;
      case "addMaskTo":
        // The six numbers are read by position: index 0 through 5 become toID, x, y, width, height
        // and borderRadius, so JS must send them in that order.
        mViewManager.addMaskTo(view, args.getDouble(0), args.getDouble(1), args.getDouble(2),
          args.getDouble(3), args.getDouble(4), args.getDouble(5));
        break;
    }
  }
}
