/*
 * Routes the two props of an SVGA view, "url" and "radius", to its manager and leaves all other
 * props to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CBGSvgaViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CBGSvgaViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CBGSvgaViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "url":
        mViewManager.setUrl(view, value == null ? null : (String) value);
        break;
      case "radius":
        // A removed radius becomes NaN rather than 0, so it stays distinct from an explicit radius
        // of 0; a value such as 8.5 passes through unchanged.
        mViewManager.setRadius(view, value == null ? Double.NaN : (double) ((Double) value));
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
