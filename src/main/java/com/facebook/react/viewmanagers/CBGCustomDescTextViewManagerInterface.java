/*
 * Setters and commands a custom text view manager provides for its delegate; nullable String
 * setters get null when JS clears the prop, and int setters get 0.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

public interface CBGCustomDescTextViewManagerInterface<T extends View> {
  void setPlaceholder(T view, @Nullable String value);
  void setDefaultValue(T view, @Nullable String value);
  void setPressHighlightText(T view, @Nullable String value);
  void setTextFont(T view, int value);
  void focusAtLast(T view);
  void blur(T view);
  void setPlaceholderTextColor(T view, @Nullable String value);
  void setMaxLength(T view, int value);
}
