/*
 * The single prop setter required by the QR code delegate; it may receive null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

public interface CBGQRCodeViewManagerInterface<T extends View> {
  void setUrl(T view, @Nullable String value);
}
