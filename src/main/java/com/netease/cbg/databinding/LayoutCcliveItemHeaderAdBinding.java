/*
 * Exposes a FrameLayout through ViewBinding's getRoot by returning the private rootView field, and
 * has no bind or inflate methods.
 */
package com.netease.cbg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCcliveItemHeaderAdBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
