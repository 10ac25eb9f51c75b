/*
 * Setters for the SVGA delegate; setRadius gets NaN when the prop is unset.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

public interface CBGSvgaViewManagerInterface<T extends View> {
  void setUrl(T view, @Nullable String value);
  void setRadius(T view, double value);
}
