/*
 * Delegate for a scan view that declares no props of its own; its switch has only a default case,
 * so every prop goes to the base delegate, which handles shared view props.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CBGScanViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CBGScanViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CBGScanViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      default:
        super.setProperty(view, propName, value);
    }
  }
}
