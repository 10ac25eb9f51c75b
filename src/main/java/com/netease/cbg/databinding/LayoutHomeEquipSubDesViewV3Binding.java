/*
 * View binding for a layout whose root is a single TextView; getRoot returns that stored root view
 * typed as TextView.
 */
package com.netease.cbg.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class LayoutHomeEquipSubDesViewV3Binding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
