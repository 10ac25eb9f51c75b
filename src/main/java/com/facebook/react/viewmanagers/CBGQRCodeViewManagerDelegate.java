/*
 * Passes the single "url" prop of a QR code view to its manager as a String, or as null when JS
 * removes it, and hands every other prop to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CBGQRCodeViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CBGQRCodeViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CBGQRCodeViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "url":
        // The String cast assumes JS sends url as a string.
        mViewManager.setUrl(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
