/*
 * Exposes a LinearLayout as the root view the ViewBinding contract requires, returned as-is from
 * the rootView field.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEquipInfoSellWhilePlayGuideEntranceBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
