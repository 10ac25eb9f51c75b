/*
 * Implements ViewBinding for a layout with a RelativeLayout root, exposing only getRoot and no
 * child view fields.
 */
package com.netease.cbg.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutUnavailableCouponEntranceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
