/*
 * Exposes a LinearLayout as the root view of a ViewBinding for a debug screen.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDebugBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored field as is, with no lookup or inflation here.
    return rootView;
  }
}
